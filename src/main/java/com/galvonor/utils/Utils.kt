/*
 * Collects shared helpers for the billing screens: Timber logging wrappers chosen by flow type or
 * a debug flag, string formatting and event-name joining, view visibility toggles, offer-tag
 * lookup for subscriptions, and immersive fullscreen for activities and dialogs. The HTML path
 * starts with setTextViewHTML, which parses markup with fromHtml and hands each link to
 * makeLinkClickable, whose span calls browse on tap. browse either opens the subscription details
 * dialog for a fixed sentinel URL or fires a view intent, and the details dialog's callback
 * reapplies Dialog.goFullScreen. None of these helpers keep state between calls.
 */
package com.galvonor.utils

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.android.billingclient.api.ProductDetails
import com.galvonor.view.showSubscriptionDetailsDialog
import com.brateRen.core.utils.DeviceInfo

import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

import timber.log.Timber

const val TAG = "BillingClient"

fun logEvent(
    tag: Any,
    message: Any,
    eventType: FlowSource,
    vararg params: Any?
) {
    // Only APPS_FLOW passes params on as format arguments, to a verbose log; SCREEN_FLOW logs at
    // warn level and HAZEL_TEAM at debug level with the message alone.
    when (eventType) {
        FlowSource.APPS_FLOW -> {
            Timber.tag(tag.toString()).v(message.toString(), *params)
        }
        FlowSource.SCREEN_FLOW -> {
            Timber.tag(tag.toString()).w(message.toString())
        }
        FlowSource.HAZEL_TEAM -> {
            Timber.tag(tag.toString()).d(message.toString())
        }
    }
}

/**
 * Logs nothing unless isDebug is true, so callers that omit it stay silent; this overload uses the
 * message as its own tag.
 */
fun log(message: String, isDebug: Boolean = false) {
    if (!isDebug) return
    Timber.tag(message).i(message)
}

fun log(tag: String, message: String, isDebug: Boolean = false) {
    if (!isDebug) return
    Timber.tag(tag).i(message)
}

/**
 * Joins two enum names with an underscore, so a receiver named X and an argument named Y give X_Y.
 */
fun BillingEvent.underscore(eventKeys: BillingEvent): String {
    return "${name}_${eventKeys.name}"
}

fun BillingEvent.underscore(eventKeys: String): String {
    return "${name}_$eventKeys"
}

fun String.underscore(eventKeys: BillingEvent): String {
    return "${this}_${eventKeys.name}"
}

/**
 * Locale.US keeps number output stable, so "%.2f" with 1.5 gives 1.50 on every device, whereas
 * formatString below follows the device locale and may give 1,50.
 */
fun format(format: String, vararg args: Any?): String {
    return String.format(Locale.US, format, *args)
}

fun formatString(format: String, vararg params: Any?): String {
    return String.format(Locale.getDefault(), format, *params)
}

@Suppress("UNUSED")
fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun ProductDetails.toOfferToken(): String {
    try {
        // Takes the first tag of the first subscription offer; a null or blank tag, or an empty
        // offer list whose get(0) throws, falls back to adsfree.
        val offerToken = subscriptionOfferDetails?.get(0)?.offerTags?.firstOrNull()
        if (offerToken.isNullOrBlank()) {
            return "adsfree"
        }
        return offerToken
    } catch (e: Exception) {
        e.printStackTrace()
        return "adsfree"
    }
}

fun String.toOfferToken(): String {
    // Maps two known product ids to offer tags; any other id yields an empty string.
    return if (this == "annual_sub") {
        "pdfreader-adsfree"
    } else if (this == "onemonth_sub") {
        "adsfree"
    } else {
        ""
    }
}

@Suppress("UNUSED")
fun Activity.exitFullScreen() {
    // Only reads the current window state; no flags are changed.
    window?.decorView?.systemUiVisibility
    window?.decorView
}

@Suppress("UNUSED")
fun Activity.goFullScreen() {
    var uiOptions: Int? = null
    var newUiOptions: Int?

    window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

    if (DeviceInfo.isAndroid9OrPie()) {
        // Let the content extend into the display cutout area.
        window?.attributes?.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }

    // ORs the immersive sticky, hide-navigation and fullscreen flags onto the current visibility
    // bits rather than replacing them, and writes back only when the window has a decor view.
    uiOptions = window?.decorView?.systemUiVisibility
    if (window?.decorView != null && uiOptions != null) {
        newUiOptions = uiOptions
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_LOW_PROFILE
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_FULLSCREEN
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        uiOptions = newUiOptions
        window?.decorView?.systemUiVisibility = uiOptions
    }
}

private fun Dialog.browse(url: String, newTask: Boolean = false, appsFlowBillingLayoutTypes: Int): Boolean {
    return try {
        // This sentinel URL opens the in-app details dialog instead of a browser, and the dialog's
        // callback restores fullscreen on this dialog.
        if (url == "show_details_dialog") {
            // Prefers the owner FragmentActivity, and falls back to the dialog context when no
            // owner is set or the owner is not a FragmentActivity.
            val activity = ownerActivity as? FragmentActivity
            if (activity != null) {
                activity.showSubscriptionDetailsDialog(appsFlowBillingLayoutTypes) {
                    goFullScreen()
                }
            } else {
                context.showSubscriptionDetailsDialog(appsFlowBillingLayoutTypes) {
                    goFullScreen()
                }
            }
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
        // Returns false only when no app can handle the intent; any other exception propagates to
        // the caller.
        true
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        false
    }
}

/**
 * Applies the same flag changes as Activity.goFullScreen to the dialog's own window, so the dialog
 * stays immersive.
 */
internal fun Dialog.goFullScreen() {
    var uiOptions: Int? = null
    var newUiOptions: Int? = null

    window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

    if (DeviceInfo.isAndroid9OrPie()) {
        // Let the content extend into the display cutout area.
        window?.attributes?.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }

    uiOptions = window?.decorView?.systemUiVisibility
    if (window?.decorView != null
        && uiOptions != null
    ) {
        newUiOptions = uiOptions
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_LOW_PROFILE
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_FULLSCREEN
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE
        newUiOptions = newUiOptions or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        uiOptions = newUiOptions
        window?.decorView?.systemUiVisibility = uiOptions
    }
}

/**
 * Reads the Y, W and D fields of an ISO 8601 style duration prefix as days: P1Y2W3D gives 365 + 14
 * + 3 = 382, while P1M matches only the P and gives 0.
 */
fun String.parseDuration(): Int {
    val p: Pattern = Pattern.compile("""^P((\d+)Y)?((\d+)W)?((\d+)D)?""")
    val m: Matcher = p.matcher(this)
    var res = 0
    // The pattern is anchored at the start, so find succeeds at most once and the loop body runs
    // once or not at all.
    while (m != null && m.find()) {
        res = if (m.group(1) != null) res + (m.group(2)?.toInt() ?: 0) * 365 else res
        res = if (m.group(3) != null) res + (m.group(4)?.toInt() ?: 0) * 7 else res
        res = if (m.group(5) != null) res + (m.group(6)?.toInt() ?: 0) else res
    }
    return res
}

private const val REGEX = """^P((\d+)Y)?((\d+)W)?((\d+)D)?"""

@Throws(ClassNotFoundException::class)
fun Context.getClassByName(className: String): Class<*>? {
    // Loads through the class loader of the receiver's runtime class, returns null when that
    // loader is null, and throws ClassNotFoundException for an unknown name.
    val classLoader: ClassLoader? = javaClass.classLoader
    return classLoader?.loadClass(className)
}

fun Dialog.setTextViewHTML(text: TextView, html: String, layoutType: Int) {
    val sequence: CharSequence = fromHtml(html)
    val strBuilder = SpannableStringBuilder(sequence)
    // Each link span is swapped for a clickable one that routes through browse; the
    // LinkMovementMethod set at the end is what lets taps reach those spans.
    val urls: Array<URLSpan> = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
    for (span: URLSpan in urls) {
        makeLinkClickable(strBuilder, span, layoutType)
    }
    text.text = strBuilder
    text.movementMethod = LinkMovementMethod.getInstance()
}

private fun Dialog.makeLinkClickable(
    strBuilder: SpannableStringBuilder,
    span: URLSpan,
    layoutType: Int
) {
    // Start, end and flags are read before the URLSpan is removed, because a removed span no
    // longer reports its position; the new span reuses the same range and flags.
    val start = strBuilder.getSpanStart(span)
    val end = strBuilder.getSpanEnd(span)
    val flags = strBuilder.getSpanFlags(span)
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            try {
                browse(span.url, false, layoutType)
                // Reset the pressed/selected state of the clicked view.
                view.post {
                    view.isPressed = false
                    view.isSelected = false
                    view.invalidate()
                    view.clearFocus()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    strBuilder.setSpan(clickableSpan, start, end, flags)
    strBuilder.removeSpan(span)
}

/**
 * Null input yields an empty Spanned; on Android 7 and later the legacy mode flag is passed, and
 * earlier versions use the deprecated single-argument call.
 */
fun encodeFromHtml(html: String?): Spanned {
    return if (html == null) {
        SpannableString("")
    } else {
        if (DeviceInfo.isAndroid7OrNougat()) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
    }
}

/**
 * Behaves the same as encodeFromHtml; setTextViewHTML uses this one to parse its markup.
 */
fun fromHtml(source: String?): Spanned {
    return if (source == null) {
        SpannableString("")
    } else {
        if (DeviceInfo.isAndroid7OrNougat()) {
            Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(source)
        }
    }
}
