/*
 * Collects the app's shared helpers for ads, analytics, view styling, liveness checks and logging
 * as top-level extension functions, and the AdsUtils object exposes the same helpers as plain
 * functions. The ad path runs in a fixed order: initializeAdMobSdk starts the SDK,
 * setAdPaidEventListener attaches a paid-event callback to a loaded ad, and each paid event goes
 * through sendPaidEvent to Firebase Analytics, AdRevenueTracker and Adjust. The liveness helpers
 * run a callback only while an activity is not finishing or destroyed, so ad callbacks do not
 * touch a dead screen. ignoreAdClosingAction is the one piece of mutable state shared here, and
 * both the top-level functions and AdsUtils read and write it.
 */
package com.brateRen.core.utils

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

import app.model2.AnalyticsEvent
import app.model2.FlowCategory

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AdAvailabilityUtils
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager as DbSharedPreferencesManager
import com.brateRen.core.SharedPreferencesManager as CoreSharedPreferencesManager

import androidx.core.content.ContextCompat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.internal.trimSubstring

import timber.log.Timber

import java.lang.ref.WeakReference

import com.brateRen.core.utils.hide as hideView
import com.brateRen.core.utils.isAlive as isAliveTopLevel
import com.brateRen.core.utils.show as showView

const val IS_BOOKMARK_CLICKED: String = "is_bookmark_clicked"

const val IS_TTS_CLICKED: String = "is_tts_clicked"

/**
 * A global flag. stopAdClosingAction holds it true for 1.5 seconds, and
 * AdsUtils.ignoreAdClosingAction reads and writes this same variable rather than keeping its own
 * copy.
 */
var ignoreAdClosingAction: Boolean = false


/**
 * Runs the callback only while this activity is neither finishing nor destroyed. Any exception
 * from the check or from the callback is caught and printed, so it never reaches the caller.
 */
fun Activity.isAlive(callback: (Activity) -> Unit) {
    try {
        if (!isFinishing && !isDestroyed) {
            callback.invoke(this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.isAlive(callback: (Activity) -> Unit) {
    try {
        // Only an AppCompatActivity gets through this cast. An application or service context
        // throws ClassCastException, which the catch below swallows, so for those contexts the
        // callback silently never runs.
        val activity = this as AppCompatActivity
        if (!activity.isFinishing && !activity.isDestroyed) {
            callback.invoke(activity)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun AppCompatActivity.initializeAdMobSdk(callback: () -> Unit) {
    // The launch is tied to the activity's lifecycleScope. If the activity is destroyed before the
    // SDK reports back, the Main-dispatched callback is cancelled with the scope and does not run.
    lifecycleScope.launch(Dispatchers.IO) {
        try {
            val context = applicationContext

            MobileAds.initialize(context) { status ->
                log("AdsManager", "initialized AdMob SDK")

                // Muting and zero volume are set inside the completion listener, so they apply
                // only after the SDK reports it has initialized.
                MobileAds.setAppMuted(true)
                MobileAds.setAppVolume(0.0f)

                lifecycleScope.launch(Dispatchers.Main) {
                    callback.invoke()
                }
            }
        } catch (_: OutOfMemoryError) {
            lifecycleScope.launch(Dispatchers.Main) {
                callback.invoke()
            }
        } catch (_: Exception) {
            lifecycleScope.launch(Dispatchers.Main) {
                callback.invoke()
            }
        }
    }
}

/**
 * Same pattern as initializeAdMobSdk but for the Yandex SDK. There is no catch here, so the
 * callback runs only from the SDK's completion listener.
 */
fun AppCompatActivity.initializeYandexSdk(callback: () -> Unit) {
    lifecycleScope.launch(Dispatchers.IO) {
        val context = applicationContext
        com.yandex.mobile.ads.common.MobileAds.initialize(context) {
            log("AdsManager", "initialized Yandex SDK")
            lifecycleScope.launch(Dispatchers.Main) {
                callback.invoke()
            }
        }
    }
}


@Suppress("DEPRECATION")
fun Activity.issActivityAlive(callback: () -> Unit) {
    try {
        if (!isFinishing && !isDestroyed) {
            callback.invoke()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

@Suppress("DEPRECATION")
fun Activity.isActivityAlive(callback: (Activity) -> Unit) {
    try {
        if (!isFinishing && !isDestroyed) {
            callback.invoke(this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Returns true only when the activity is neither finishing nor destroyed. If the check throws, it
 * returns false.
 */
fun Activity.isActivityAlive(): Boolean {
    try {
        if (!isFinishing && !isDestroyed) {
            return true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}

/**
 * The activity may already have been collected, in which case get() returns null and the callback
 * is skipped. There is no try/catch here, unlike the other checks.
 */
fun WeakReference<Activity>.isActivityAliveWeak(callback: (Activity) -> Unit) {
    val activity = this.get()
    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
        callback.invoke(activity)
    }
}

/**
 * A fragment counts as alive only while it is attached (activity non-null, isAdded, not detached)
 * and its host activity also passes isActivityAlive.
 */
fun Fragment.isAlive(callback: (Activity) -> Unit) {
    if (this.activity != null && this.isAdded && !this.isDetached) {
        activity?.isActivityAlive(callback)
    }
}

fun Fragment.isAlive(): Boolean {
    if (this.activity != null && this.isAdded && !this.isDetached) {
        // alive is null only if activity became null between the outer check and this call. That
        // case falls through to false.
        val alive = activity?.isActivityAlive()
        if (alive != null) {
            return alive
        }
    }
    return false
}

fun Fragment.isAliveWeak(callback: (Activity) -> Unit) {
    if (this.activity != null && this.isAdded && !this.isDetached) {
        activity?.apply {
            // The callback reads the activity back through the weak reference instead of using the
            // captured lambda parameter, and skips the callback if get() returns null.
            val weakRef = WeakReference(this)
            isActivityAlive { activity ->
                weakRef.get()?.let { callback.invoke(it) }
            }
        }
    }
}

/**
 * Counts the device as online when the active network has Wi-Fi, Ethernet or cellular transport.
 * Any other transport, or no active network, gives false. When DeviceInfo.isAndroid10OrQ() is
 * false it falls back to the older NetworkInfo API.
 */
fun Context.isInternetConnected(): Boolean {
    val manager = this.getSystemService(Context.CONNECTIVITY_SERVICE)
    // A safe type check instead of a cast, so a missing or unexpected service gives false rather
    // than throwing.
    val connectivityManager: ConnectivityManager? = if (manager is ConnectivityManager) {
        manager
    } else {
        null
    }
    return if (connectivityManager == null) {
        false
    } else if (DeviceInfo.isAndroid10OrQ()) {
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return false
        when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            else -> false
        }
    } else {
        val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        return activeNetworkInfo?.isConnectedOrConnecting == true
    }
}

@Suppress("DEPRECATION")
fun Context.isInternetConnectedOld(): Boolean {
    // Unlike isInternetConnected, this casts directly, so a null service would throw instead of
    // returning false.
    val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return if (DeviceInfo.isAndroid10OrQ()) {
        val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return false
        when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            else -> false
        }
    } else {
        if (connectivityManager.activeNetworkInfo != null) {
            // activeNetworkInfo is read a second time here, so ni is checked for null again.
            val ni = connectivityManager.activeNetworkInfo
            ni != null && ni.isConnectedOrConnecting
        } else {
            false
        }
    }
}

/**
 * Builds an anchored adaptive banner as wide, in dp, as the given view. A view not yet laid out
 * has width 0 and falls back to the full screen width. For example, 1080 px at density 2.75 gives
 * 392 dp. A non-activity context or a null view gets the fixed FULL_BANNER size.
 */
fun Context.adSize(selectedView: View?): AdSize {
    if (this is Activity && selectedView != null) {
        // defaultDisplay and getMetrics are deprecated APIs, but they still give the full screen
        // metrics used for the fallback width.
        val display = this.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        var pixels = selectedView.width.toFloat()
        if (pixels == 0f) {
            pixels = widthPixels
        }
        val adWidth = (pixels / outMetrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }
    return AdSize.FULL_BANNER
}


/**
 * INVISIBLE keeps the view's layout space, unlike hide, which uses GONE and frees it.
 */
fun View.disappear() {
    this.visibility = View.INVISIBLE
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.background(@DrawableRes drawableId: Int) {
    this.background = ContextCompat.getDrawable(context, drawableId)
}

fun View.backgroundColor(@ColorRes colorId: Int) {
    this.setBackgroundColor(ContextCompat.getColor(context, colorId))
}

fun TextView.textColor(@ColorRes colorId: Int) {
    this.setTextColor(ContextCompat.getColor(context, colorId))
}

fun CardView.backgroundColor(@ColorRes colorId: Int) {
    this.setCardBackgroundColor(ContextCompat.getColor(context, colorId))
}

fun ImageView.colorFilter(@ColorRes colorId: Int) {
    this.setColorFilter(ContextCompat.getColor(context, colorId))
}

/**
 * Negative numbers are clamped to 0. The badge is always shown in red with white text, and its
 * text is capped at three characters.
 */
fun BottomNavigationView.showBadge(context: Context, @IdRes id: Int, number: Int = 0) {
    val badge = getOrCreateBadge(id)
    badge.isVisible = true
    badge.number = if (number <= 0) 0 else number
    badge.backgroundColor = ContextCompat.getColor(
        context,
        android.R.color.holo_red_dark
    )
    badge.badgeTextColor = Color.WHITE
    badge.maxCharacterCount = 3
}

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.toast(@StringRes stringId: Int) {
    // The string is resolved through the application context's resources before being shown.
    val string = applicationContext.resources.getString(stringId)
    toast(string)
}

/** The same toasts, called with the context as the first argument. */
@JvmName("toastOf")
fun toast(context: Context, message: String) = context.toast(message)

/**
 * This shares its JVM name with the String overload above. The differing parameter types keep the
 * two signatures distinct.
 */
@JvmName("toastOf")
fun toast(context: Context, @StringRes stringId: Int) = context.toast(stringId)

/** The fragment's toast, shown only while it has a context. */
fun Fragment.toast(message: String) {
    context?.toast(message)
}

fun Fragment.toast(@StringRes stringId: Int) {
    context?.toast(stringId)
}

/**
 * Hands the system bar insets to block each time insets are dispatched. It can wait until the view
 * is attached, because requestApplyInsets has no effect on a detached view. By default it also
 * requests a fresh dispatch so block runs without waiting for the next layout change.
 */
fun View.viewInsets(
    doOnAttachedToWindow: Boolean = true,
    insetsRequest: Boolean = true,
    block: (View, Insets) -> Unit = { _, _ -> }
) {
    fun viewInsetsViewCompat(block: (View, Insets) -> Unit, view: View) {
        // setOnApplyWindowInsetsListener keeps a single listener per view, so calling this again
        // replaces the earlier block.
        ViewCompat.setOnApplyWindowInsetsListener(view) { targetView: View, inset: WindowInsetsCompat ->
            val insetCompat = inset.getInsets(WindowInsetsCompat.Type.systemBars())
            block.invoke(targetView, insetCompat)
            // The insets are returned unconsumed, so child views still receive them.
            inset
        }
    }

    if (doOnAttachedToWindow) {
        if (isAttachedToWindow) {
            viewInsetsViewCompat(block, this)

            if (insetsRequest) {
                ViewCompat.requestApplyInsets(this)
            }
        } else {
            this.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    // The listener removes itself on the first attach, so later re-attachments do
                    // not register the insets listener again.
                    removeOnAttachStateChangeListener(this)
                    viewInsetsViewCompat(block, view)

                    if (insetsRequest) {
                        ViewCompat.requestApplyInsets(view)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {

                }
            })
        }
    } else {
        viewInsetsViewCompat(block, this)

        if (insetsRequest) {
            ViewCompat.requestApplyInsets(this)
        }
    }

}

/**
 * The reified safe cast returns null both when no fragment has the tag and when the fragment found
 * is not of type T.
 */
inline fun <reified T> AppCompatActivity.findFragment(fragmentTag: String): T? {
    return supportFragmentManager.findFragmentByTag(fragmentTag) as? T
}

/**
 * Lists of different sizes count as not moved and return false. Otherwise it compares the
 * first-occurrence index of each item. For example, old [a,b,c] and new [a,c,b] give true, because
 * b sits at 1 and then 2. An item missing from newList has index -1 there, which also returns
 * true.
 */
fun <T : Any?> hasUserMovedIndex(oldList: List<T>, newList: List<T>): Boolean {
    if (oldList.size != newList.size) {
        return false
    } else {
        oldList.forEach { item ->
            if (oldList.indexOf(item) != newList.indexOf(item)) {
                return true
            }
        }
    }
    return false
}

/// Common extensions
fun String.capitalizeFirstLetter(): String {
    // Only the first character is uppercased and the rest is kept as is, so "pdf viewer" becomes
    // "Pdf viewer". An empty string is returned unchanged.
    return if (this.isNotEmpty()) {
        this[0].uppercaseChar() + this.drop(1)
    } else {
        this
    }
}

fun BottomNavigationView.hideBadge(id: Int) {
    removeBadge(id)
}

/**
 * Reorders list by the receiver's indexes. Indexes out of range are dropped, and elements not
 * picked are appended in their original order. For example, indexes [2,0,5] on [a,b,c] give
 * [c,a,b]. A repeated index repeats its element: [0,0] gives [a,a,b,c]. A null list comes back
 * null, and an empty index list returns list unchanged.
 */
fun <T : Any> List<Int>.sortListByIndexes(list: List<T>?): List<T>? {
    list ?: return list
    if (this.isEmpty()) return list
    val mappedData = this.mapNotNull { i ->
        list.getOrNull(i)
    }
    val doubleEntered = mappedData.toSet()
    val missingElements = list.filter { element ->
        !doubleEntered.contains(element)
    }
    return mappedData + missingElements
}

/**
 * Writes to Timber at info level only when enabled is true. With the default false, calls that
 * omit it print nothing.
 */
fun log(tag: String, message: String, enabled: Boolean = false) {
    if (enabled){
        Timber.tag(tag).i(message)
    }
}

fun log(tag: Any, message: Any, enabled: Boolean = false) {
    if (enabled) {
        Timber.tag(tag.toString()).i(message.toString())
    }
}

fun log(message: String, enabled: Boolean = false) {
    if (enabled) {
        // The message doubles as its own tag.
        Timber.tag(message).i(message)
    }
}



/**
 * The category picks the Timber level: APPS_FLOW logs verbose and passes params as format
 * arguments, SCREEN_FLOW logs warning and HAZEL_TEAM logs debug. Only APPS_FLOW uses params. The
 * log line before it is silent, since it does not pass enabled.
 */
fun logEvent(tag: Any, message: Any, eventType: FlowCategory = FlowCategory.APPS_FLOW, vararg params: Any?) {
    log("logEvent", "tag: $tag :: message: $message")
    when (eventType) {
        FlowCategory.APPS_FLOW -> Timber.tag(tag.toString()).v(message.toString(), *params)
        FlowCategory.SCREEN_FLOW -> Timber.tag(tag.toString()).w(message.toString())
        FlowCategory.HAZEL_TEAM -> Timber.tag(tag.toString()).d(message.toString())
    }
}

/**
 * The same event written with the tag first, as in AnalyticsEvent.SORT.underscore(SHOWN).logEvent(1).
 */
@JvmName("logEventForTag")
fun Any.logEvent(message: Any, eventType: FlowCategory = FlowCategory.APPS_FLOW, vararg params: Any?) =
    logEvent(this, message, eventType, *params)

/**
 * Each call posts its own reset. So if it is called again before 1.5 seconds pass, the first
 * call's reset still clears the flag 1.5 seconds after that first call.
 */
fun stopAdClosingAction() {
    ignoreAdClosingAction = true

    delay(1500L) {
        ignoreAdClosingAction = false
    }
}

/**
 * Runs on the main looper after the delay, 500 ms by default. The Handler is returned so a caller
 * can cancel with removeCallbacks.
 */
fun delay(delayInMillis: Long = 500, runnable: Runnable): Handler {
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed(runnable, delayInMillis)
    return handler
}

fun isLandscape(shouldLog: Boolean = false): Boolean {
    if (shouldLog) {
        log("LogsLogs", "widthPixels: ${Resources.getSystem().displayMetrics.widthPixels}")
        log(
            "LogsLogs",
            "heightPixels: ${Resources.getSystem().displayMetrics.heightPixels}"
        )
    }
    // Uses the system-wide display metrics rather than an activity's. A square display, where
    // width equals height, counts as not landscape.
    return (Resources.getSystem().displayMetrics.widthPixels - Resources.getSystem().displayMetrics.heightPixels) > 0
}

fun Activity.clearAllNotifications() {
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.cancelAll()
}

/**
 * Fans one paid event out in order: a Firebase event named after adType, a Firebase "impression"
 * event, paid_ad_impression, AdRevenueTracker, then Adjust. Revenue is valueMicros divided by
 * 1,000,000, so 25000 micros is reported as 0.025.
 */
fun Any.sendPaidEvent(
    context: Context,
    adType: String,
    adUnitId: String,
    placement: String,
    adValue: AdValue
) {
    var responseInfo: AdapterResponseInfo? = null
    // The loaded adapter's info is used only to name the ad network for Adjust. For other receiver
    // types it stays null and no network is set.
    when (this@sendPaidEvent) {
        is NativeAd -> {
            responseInfo = this@sendPaidEvent.responseInfo?.loadedAdapterResponseInfo
        }

        is InterstitialAd -> {
            responseInfo = this@sendPaidEvent.responseInfo.loadedAdapterResponseInfo
        }

        is AdView -> {
            responseInfo = this@sendPaidEvent.responseInfo?.loadedAdapterResponseInfo
        }

        is AppOpenAd -> {
            responseInfo = this@sendPaidEvent.responseInfo.loadedAdapterResponseInfo
        }

        is RewardedAd -> {
            responseInfo = this@sendPaidEvent.responseInfo.loadedAdapterResponseInfo
        }
    }
    context.sendFirebaseEvent(
        adType,
        placement,
        adValue.valueMicros.toDouble() / 1000000
    )
    context.sendFirebaseEvent(
        "impression",
        adType,
        adValue.valueMicros.toDouble() / 1000000
    )
    logPaidAdImpression(this@sendPaidEvent, adUnitId, adValue)

    AdRevenueTracker.getInstance(context).trackAdRevenue(adValue)

    // Adjust takes the revenue together with the ad's own currency code, and the placement string
    // is passed through unchanged.
    val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
    adjustAdRevenue.setRevenue(adValue.valueMicros.toDouble() / 1000000, adValue.currencyCode)
    if (responseInfo != null) {
        adjustAdRevenue.setAdRevenueNetwork(responseInfo.adSourceName)
    }
    adjustAdRevenue.setAdRevenuePlacement(placement)
    Adjust.trackAdRevenue(adjustAdRevenue)
}

/**
 * Attaches a listener that calls sendPaidEvent for each paid event of a native, interstitial,
 * banner, app-open or rewarded ad. Any other receiver gets no listener, and the call does nothing.
 */
fun Any.setAdPaidEventListener(
    context: Context,
    admobId: String,
    adType: String,
    placement: String
) {
    when (this) {
        is NativeAd -> {
            this.setOnPaidEventListener {
                sendPaidEvent(context, adType, admobId, placement, it)
            }
        }

        is InterstitialAd -> {
            this.setOnPaidEventListener {
                sendPaidEvent(context, adType, admobId, placement, it)
            }
        }

        is AdView -> {
            this.setOnPaidEventListener {
                sendPaidEvent(context, adType, admobId, placement, it)
            }
        }

        is AppOpenAd -> {
            this.setOnPaidEventListener {
                sendPaidEvent(context, adType, admobId, placement, it)
            }
        }

        is RewardedAd -> {
            this.setOnPaidEventListener {
                sendPaidEvent(context, adType, admobId, placement, it)
            }
        }
    }
}

/**
 * Logs a paid_ad_impression event with the value, currency, precision and mediation details.
 * Banner, interstitial, native and app-open ads supply response info; any other type, RewardedAd
 * included, leaves every source and mediation field as an empty string.
 */
fun logPaidAdImpression(
    any: Any?,
    adUnitId: String?,
    adValue: AdValue
) {
    var responseInfo: ResponseInfo? = null

    when (any) {
        is AdView -> responseInfo = any.responseInfo
        is InterstitialAd -> responseInfo = any.responseInfo
        is NativeAd -> responseInfo = any.responseInfo
        is AppOpenAd -> responseInfo = any.responseInfo
    }

    val loadedAdapterResponseInfo = responseInfo?.loadedAdapterResponseInfo

    val adSourceName: String
    val adSourceId: String
    val adSourceInstanceName: String
    val adSourceInstanceId: String
    val adapterClassName: String

    if (loadedAdapterResponseInfo != null) {
        adSourceName = loadedAdapterResponseInfo.adSourceName
        adSourceId = loadedAdapterResponseInfo.adSourceId
        adSourceInstanceName = loadedAdapterResponseInfo.adSourceInstanceName
        adSourceInstanceId = loadedAdapterResponseInfo.adSourceInstanceId
        adapterClassName = loadedAdapterResponseInfo.adapterClassName
    } else {
        adSourceName = ""
        adSourceId = ""
        adSourceInstanceName = ""
        adSourceInstanceId = ""
        adapterClassName = ""
    }

    val responseExtras = responseInfo?.responseExtras

    // Missing extras or missing keys become empty strings, so the Bundle always carries every key.
    val mediationGroupName: String = responseExtras?.getString("mediation_group_name") ?: ""
    val mediationAbTestName: String = responseExtras?.getString("mediation_ab_test_name") ?: ""
    val mediationAbTestVariant: String = responseExtras?.getString("mediation_ab_test_variant") ?: ""

    val params = Bundle().apply {
        putDouble("value", adValue.valueMicros.toDouble() / 1000000)
        putString("currency", adValue.currencyCode)
        putInt("precision", adValue.precisionType)
        putString("adUnitId", adUnitId)
        putString("adSourceName", adSourceName)
        putString("adSourceId", adSourceId)
        putString("adSourceInstanceName", adSourceInstanceName)
        putString("adSourceInstanceId", adSourceInstanceId)
        putString("mediationGroupName", mediationGroupName)
        putString("mediationABTestName", mediationAbTestName)
        putString("mediationABTestVariant", mediationAbTestVariant)
        // "network" holds the adapter class name, not adSourceName.
        putString("network", adapterClassName)
    }
    Firebase.analytics.logEvent("paid_ad_impression", params)
}

/**
 * Prefixes eventName with the campaign type, so campaign "unknown" and "banner" give
 * "unknown_banner". The value is added only when it is above zero, so the default -1.0 and a zero
 * revenue omit it. Any exception is printed and swallowed.
 */
fun Context.sendFirebaseEvent(eventName: String, eventDescription: String, value: Double = -1.0) {
    try {
        var name: String = "${getCampaignType()}_${eventName}"
        printAdsLog("NewEventLog: eventName: $name, description: $eventDescription, value: $value")
        // Analytics event names are limited to 40 characters
        if (name.length > 40) {
            // trimSubstring keeps characters before index 39 and strips surrounding whitespace, so
            // the name ends up at most 39 characters.
            name = name.trimSubstring(endIndex = 39)
        }
        val bundle = Bundle().apply {
            putString("item_name", eventDescription)
            if (value > 0) {
                putDouble("value", value)
            }
        }
        Firebase.analytics.logEvent(name, bundle)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun printAdsLog(message: String) {
}

fun Context.toastAds(message: String) {
}

fun Context.getScreenWidthHeight(): Pair<Int, Int> {
    // These are this context's display metrics, whereas isLandscape reads the system-wide ones.
    val width = resources.displayMetrics.widthPixels
    val height = resources.displayMetrics.heightPixels
    return Pair(width, height)
}

fun Context.getInstallType(): String {
    // Reads the same private preferences file as getCampaignType. A missing key gives an empty
    // string.
    return getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE).getString(
        "install_type",
        ""
    ) ?: ""
}

fun Context.getCampaignType(): String {
    // A missing key gives "unknown", and that becomes the prefix of every sendFirebaseEvent name.
    return getSharedPreferences("AppSharedPreferences", Context.MODE_PRIVATE).getString(
        "campaign_type",
        "unknown"
    ) ?: "unknown"
}

/// Common extensions for events

fun String.underscore(eventKeys: String): String {
    // Joins with one underscore: "SORT".underscore("SHOWN") gives "SORT_SHOWN". The AnalyticsEvent
    // overloads use the event's name in its place.
    return "${this}_$eventKeys"
}

fun String.doubleUnderscore(eventKeys: String): String {
    // Joins with two underscores: "SORT".doubleUnderscore("SHOWN") gives "SORT__SHOWN".
    return "${this}__$eventKeys"
}

fun String.underscore(eventKeys: AnalyticsEvent): String {
    return "${this}_${eventKeys.name}"
}

fun AnalyticsEvent.underscore(eventKeys: String): String {
    return "${this.name}_$eventKeys"
}

fun AnalyticsEvent.underscore(eventKeys: AnalyticsEvent): String {
    return "${this.name}_${eventKeys.name}"
}

/// The same joins in the two-argument form most screens call them in.

@JvmName("underscoreOf")
fun underscore(text: String, eventKeys: String): String = text.underscore(eventKeys)

/**
 * All four overloads share one JVM name. Their parameter types keep the signatures apart.
 */
@JvmName("underscoreOf")
fun underscore(text: String, eventKeys: AnalyticsEvent): String = text.underscore(eventKeys)

@JvmName("underscoreOf")
fun underscore(event: AnalyticsEvent, eventKeys: String): String = event.underscore(eventKeys)

@JvmName("underscoreOf")
fun underscore(event: AnalyticsEvent, eventKeys: AnalyticsEvent): String = event.underscore(eventKeys)

/**
 * The helpers above, reached as AdsUtils.name(receiver, ...): the form most screens call them in.
 * Each member hands on to the top-level function of the same name.
 */
object AdsUtils {
    // Has no backing field. It reads and writes the top-level ignoreAdClosingAction, so both
    // access paths see the same flag.
    var ignoreAdClosingAction: Boolean
        get() = com.brateRen.core.utils.ignoreAdClosingAction
        set(value) {
            com.brateRen.core.utils.ignoreAdClosingAction = value
        }

    fun underscore(text: String, eventKeys: String) = text.underscore(eventKeys)
    fun underscore(text: String, eventKeys: AnalyticsEvent) = text.underscore(eventKeys)
    fun underscore(event: AnalyticsEvent, eventKeys: String) = event.underscore(eventKeys)
    fun underscore(event: AnalyticsEvent, eventKeys: AnalyticsEvent) = event.underscore(eventKeys)
    fun doubleUnderscore(text: String, eventKeys: String) = text.doubleUnderscore(eventKeys)

    fun log(tag: String, message: String, enabled: Boolean = false) = com.brateRen.core.utils.log(tag, message, enabled)
    fun log(tag: Any, message: Any, enabled: Boolean = false) = com.brateRen.core.utils.log(tag, message, enabled)
    fun log(message: String, enabled: Boolean = false) = com.brateRen.core.utils.log(message, enabled)
    fun logEvent(tag: Any, message: Any, eventType: FlowCategory = FlowCategory.APPS_FLOW, vararg params: Any?) =
        com.brateRen.core.utils.logEvent(tag, message, eventType, *params)
    // Goes to the top-level logEvent with no params, so APPS_FLOW logs the message with no format
    // arguments.
    fun logEvent(event: String, obj: Any, category: FlowCategory) = com.brateRen.core.utils.logEvent(event, obj, category)
    fun printAdsLog(message: String) = com.brateRen.core.utils.printAdsLog(message)

    fun backgroundColor(view: View, @ColorRes colorId: Int) = view.backgroundColor(colorId)
    fun textColor(view: TextView, @ColorRes colorId: Int) = view.textColor(colorId)
    fun hide(view: View) = view.hide()
    fun show(view: View) = view.show()
    // The JvmName keeps this receiver form from clashing with hide(view) at the JVM level. The
    // alias hideView points to the top-level extension, not to this member.
    @JvmName("hideReceiver")
    fun View.hide() = hideView()
    @JvmName("showReceiver")
    fun View.show() = showView()

    fun isAlive(activity: Activity, callback: (Activity) -> Unit) = activity.isAliveTopLevel(callback)
    fun isAlive(context: Context, callback: (Activity) -> Unit) = context.isAliveTopLevel(callback)
    fun isAlive(fragment: Fragment, callback: (Activity) -> Unit) = fragment.isAlive(callback)
    @JvmName("isAliveReceiver")
    fun Fragment.isAlive(callback: (Activity) -> Unit) = isAliveTopLevel(callback)
    fun isActivityAlive(activity: Activity, callback: (Activity) -> Unit) = activity.isActivityAlive(callback)

    fun isInternetConnected(context: Context) = context.isInternetConnected()
    fun initializeAdMobSdk(activity: AppCompatActivity, callback: () -> Unit) = activity.initializeAdMobSdk(callback)
    fun isLandscape(shouldLog: Boolean = false) = com.brateRen.core.utils.isLandscape(shouldLog)
    fun getScreenWidthHeight(context: Context) = context.getScreenWidthHeight()
    fun getCampaignType(context: Context) = context.getCampaignType()
    fun capitalizeFirstLetter(text: String) = text.capitalizeFirstLetter()
    fun stopAdClosingAction() = com.brateRen.core.utils.stopAdClosingAction()
    fun delay(delayInMillis: Long = 500, runnable: Runnable) = com.brateRen.core.utils.delay(delayInMillis, runnable)

    fun viewInsets(
        view: View,
        doOnAttachedToWindow: Boolean = true,
        insetsRequest: Boolean = true,
        block: (View, Insets) -> Unit = { _, _ -> }
    ) = view.viewInsets(doOnAttachedToWindow, insetsRequest, block)

    // The arguments are renamed on the way through: adUnitId becomes admobId, analyticsID becomes
    // adType and screen becomes placement.
    fun setAdPaidEventListener(openAd: Any, context: Context, adUnitId: String, analyticsID: String, screen: String) =
        openAd.setAdPaidEventListener(context, adUnitId, analyticsID, screen)

    // There are two overloads, one per preferences manager type and config type. Both hand off to
    // AdAvailabilityUtils.isAdEnabled unchanged.
    fun isAdEnabled(context: Context?, sharedPref: CoreSharedPreferencesManager, remoteAdDetails: adconfig.AdConfig) =
        AdAvailabilityUtils.isAdEnabled(context, sharedPref, remoteAdDetails)
    fun isAdEnabled(context: Context?, sharedPref: DbSharedPreferencesManager, remoteAdDetails: RemoteAdDetails) =
        AdAvailabilityUtils.isAdEnabled(context, sharedPref, remoteAdDetails)
}
