/*
 * Maps subscription period lengths and names to string resource ids, turns HTML text into Spanned,
 * and wraps Bundle reads so callers get typed Parcelable and string lists. Each Bundle helper
 * branches on the same DeviceInfo check, using the class-typed getter when it passes and the
 * deprecated untyped getter otherwise, with the reified type parameter supplying the class.
 */
package com.galvonor.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.Spanned
import com.brateRen.core.utils.DeviceInfo
import app.res.StringResources

@PublishedApi
internal const val PREMIUM_LISTENER : String = "premium_listener"

/**
 * Maps a month count to a duration label: 0 means weekly, 3, 6 and 12 get their own labels, and
 * any other value, 1 included, falls back to the monthly label.
 */
fun Int.getDurationString(): Int {
    return when (this) {
        0 -> StringResources.weekly
        3 -> StringResources.month_3
        6 -> StringResources.six_month
        12 -> StringResources.per_year
        else -> StringResources.month
    }
}

/**
 * Uses the same month-count keys as getDurationString, but for price labels: 6 gives
 * pricing_bi_annually, while 5 or 1 give pricing_monthly.
 */
fun Int.getPriceString(): Int {
    return when (this) {
        0 -> StringResources.pricing_weekly
        3 -> StringResources.pricing_quarterly
        6 -> StringResources.pricing_bi_annually
        12 -> StringResources.pricing_annually
        else -> StringResources.pricing_monthly
    }
}


fun String.implementSpannableString() : Spanned {
    // The flagged fromHtml overload used here exists only from API 24 on.
    return  Html.fromHtml(this,Html.FROM_HTML_MODE_LEGACY)
}


/**
 * Reified T lets T::class.java resolve at the call site, and the Intent is started with no extras
 * or flags.
 */
inline fun <reified T> Context.openActivity() = startActivity(Intent(this, T::class.java))

fun printLine(message: String) {
    // Logging is a no-op here
}

inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = when {
    DeviceInfo.isAndroid13OrTiramisu() -> getParcelable(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelable(key)
}



inline fun <reified T : Parcelable> Bundle.parcelableArrayList(key: String): ArrayList<T>? = when {
    DeviceInfo.isAndroid13OrTiramisu() -> getParcelableArrayList(key, T::class.java)
    else -> @Suppress("DEPRECATION") getParcelableArrayList(key)
}

/**
 * Copies the list into a read-only List, and a missing key stays null through the safe calls.
 */
inline fun <reified T : Parcelable> Bundle.parcelableList(key: String): List<T>? = when {
    DeviceInfo.isAndroid13OrTiramisu() -> getParcelableArrayList(key, T::class.java)?.toList()
    else -> @Suppress("DEPRECATION") getParcelableArrayList<T>(key)?.toList()
}

// For non-parcelable types like strings
public fun Bundle.stringArrayList(key: String): ArrayList<String>? = when {
    DeviceInfo.isAndroid13OrTiramisu() -> getStringArrayList(key)
    else -> @Suppress("DEPRECATION") getStringArrayList(key)
}
/**
 * Matching is exact and case-sensitive, so "Month" or "12 months" fall through to the yearly
 * label, the same as "year".
 */
fun String.toLocalizeString():Int {
    return when (this) {
        "week" -> StringResources.weekly_subscription
        "month" -> StringResources.one_month_subscription
        "3 month","3 months","quarter" -> StringResources.quarterly_subscription
        "6 month","6 months" -> StringResources.six_months_subscription
        "year" -> StringResources.yearly_subscription
        else -> StringResources.yearly_subscription
    }
}
