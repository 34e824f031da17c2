package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import res.ArrayResources

/**
 * Application Common Theme codes to be used with different operations.
 * Also, [ThemeSelectionDialog] can benefit from this sheet.
 */

/**
 * A Codename for Light Mode.
 */
const val THEME_LIGHT_MODE = "lm"

/**
 * A Codename for Dark Mode.
 */
const val THEME_DARK_MODE = "dm"

/**
 * A Codename for System Default.
 */
const val THEME_SYSTEM_DEFAULT = "sd"

/**
 * Represents Preference Name to store and access application theme value.
 */
private const val THEME_PREF = "theme_pref"

/**
 * Represents Preference Key to store and access application theme value.
 */
private const val THEME_CODE = "theme_code"

/**
 * A helping method to get currently active app-theme code from the Preferences.
 * Use THEME_* constant names from the Top.
 */
fun Context.getSelectedTheme(): String {
    // A missing or null value falls back to the system default code.
    return getSharedPreferences(THEME_PREF, Context.MODE_PRIVATE)
        ?.getString(THEME_CODE, THEME_SYSTEM_DEFAULT) ?: THEME_SYSTEM_DEFAULT
}

/**
 * A helping method to get a text value of selected app-theme from the Saved Code value.
 */
fun Context.getSelectedThemeName(themeCode: String): String {
    // Indices 0, 1 and 2 must match the order of app_themes: system default, light, dark. Unknown
    // codes show the system default name.
    resources.run {
        return when (themeCode) {
            THEME_DARK_MODE -> {
                getStringArray(ArrayResources.app_themes)[2]
            }
            THEME_LIGHT_MODE -> {
                getStringArray(ArrayResources.app_themes)[1]
            }
            THEME_SYSTEM_DEFAULT -> {
                getStringArray(ArrayResources.app_themes)[0]
            }
            else -> {
                getStringArray(ArrayResources.app_themes)[0]
            }
        }
    }
}


/**
 * Check if Theme in Background is Dark.
 */
fun isDefaultThemeDark(): Boolean {
    // Reads the device configuration rather than this app's, so the answer ignores any night mode
    // the app has forced. Undefined night modes count as light.
    return when (Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_YES -> {
            true
        }
        Configuration.UI_MODE_NIGHT_NO -> {
            false
        }
        else -> false
    }
}

/**
 * Set the app theme to user settings.
 * @param code Unique code to identify app theme.
 * You can get this code from constants starting with THEME_* from the Top.
 */
internal fun Context.setSelectedTheme(code: String) {
    // apply writes to disk in the background; the in-memory value is visible to getSelectedTheme
    // at once.
    getSharedPreferences(THEME_PREF, Context.MODE_PRIVATE).edit().putString(THEME_CODE, code).apply()
}
