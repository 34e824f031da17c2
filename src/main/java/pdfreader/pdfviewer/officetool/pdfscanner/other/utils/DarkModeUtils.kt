/*
 * Decides whether the app is dark and colours the system bars to match. Every dark-mode check ends
 * in Context.isDarkModeEnabled, which reads the theme setting. The other overloads only change the
 * receiver or give Java a static name, and the ads variants return the same answer.
 * setStatusBarColor uses that answer as its default icon shade, so callers that pass nothing get
 * bar icons that match the app theme.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.app.Activity
import android.content.Context

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.THEME_DARK_MODE
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.THEME_LIGHT_MODE
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.getSelectedTheme
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.isDefaultThemeDark

/**
 * True when the app runs dark: the theme chosen in settings decides, and "system default"
 * follows the device's night mode.
 */
fun Context.isDarkModeEnabled(): Boolean = when (getSelectedTheme()) {
    THEME_DARK_MODE -> true
    THEME_LIGHT_MODE -> false
    else -> isDefaultThemeDark()
}

/**
 * Without this name the plain function and the Context extension would both compile to
 * isDarkModeEnabled(Context) in one class and clash; the same holds for the other renamed
 * wrappers.
 */
@JvmName("isDarkModeEnabledOf")
fun isDarkModeEnabled(context: Context): Boolean = context.isDarkModeEnabled()

/**
 * A fragment with no context reports false, so a detached fragment is treated as light.
 */
fun Fragment.isDarkModeEnabled(): Boolean = context?.isDarkModeEnabled() == true

/**
 * Ads are styled after the same dark-mode state as the rest of the app.
 */
fun Context.isDarkModeEnabledForAds(): Boolean = isDarkModeEnabled()

@JvmName("isDarkModeEnabledForAdsOf")
fun isDarkModeEnabledForAds(context: Context): Boolean = context.isDarkModeEnabled()

fun Fragment.isDarkModeEnabledForAds(): Boolean = isDarkModeEnabled()

/**
 * Colours the status bar (and the navigation bar when [includeNavigationBar] is set). On a dark
 * background the bar icons are drawn light, otherwise dark.
 */
fun Activity.setStatusBarColor(
    @ColorRes colorId: Int,
    isBackgroundDark: Boolean = isDarkModeEnabled(),
    includeNavigationBar: Boolean = false
) {
    val color = ContextCompat.getColor(this, colorId)
    window.statusBarColor = color
    // isAppearanceLight… set to true draws dark icons for a light bar, so the flag is the negation
    // of isBackgroundDark.
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    controller.isAppearanceLightStatusBars = !isBackgroundDark
    if (includeNavigationBar) {
        window.navigationBarColor = color
        controller.isAppearanceLightNavigationBars = !isBackgroundDark
    }
}

@JvmName("setStatusBarColorOf")
fun setStatusBarColor(
    activity: Activity,
    @ColorRes colorId: Int,
    isBackgroundDark: Boolean = activity.isDarkModeEnabled(),
    includeNavigationBar: Boolean = false
) = activity.setStatusBarColor(colorId, isBackgroundDark, includeNavigationBar)
