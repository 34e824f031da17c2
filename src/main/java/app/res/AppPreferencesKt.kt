/*
 * Context extensions that store and read list ordering, sort type, install type and campaign type
 * in one private shared preferences file, AppSharedPreferences. Setters put one key and call
 * apply(), which updates memory at once and writes to disk in the background, so an immediate get
 * sees the new value. Each getter falls back to its own default when the key is absent.
 */
package app.res

import android.content.Context

import com.brateRen.core.enums.SortType

import java.util.Locale

fun Context.setOrderBy(ascending: Boolean) {
    val editor = getSharedPreferences(
        "AppSharedPreferences",
        Context.MODE_PRIVATE
    ).edit()
    editor.putBoolean("order", ascending)
    editor.apply()
}

fun Context.getOrderBy(): Boolean {
    val orderBy = getSharedPreferences(
        "AppSharedPreferences",
        Context.MODE_PRIVATE
    ).getBoolean("order", false)
    return orderBy
}

fun Context.setSortType(sort: SortType) {
    val editor = getSharedPreferences(
        "AppSharedPreferences",
        Context.MODE_PRIVATE
    ).edit()
    editor.putString("sort", sort.name)
    editor.apply()
}

fun Context.getSortType(): SortType {
    val sortType = getSharedPreferences(
        "AppSharedPreferences",
        Context.MODE_PRIVATE
    ).getString("sort", "DATE")?.let {
        // The enum is stored by name and read back uppercased; a missing key falls to DATE, and a
        // stored name matching no SortType constant makes valueOf throw.
        SortType.valueOf(it.uppercase(Locale.getDefault()))
    } ?: SortType.DATE
    return sortType
}

fun Context.setInstallType(type: String) {
    val editor = getSharedPreferences(
        "AppSharedPreferences",
        Context.MODE_PRIVATE
    ).edit()
    editor.putString("install_type", type)
    editor.apply()
}

fun Context.getInstallType(): String {
    val installSource = getSharedPreferences(
        "AppSharedPreferences",
        Context.MODE_PRIVATE
    ).getString("install_type", "")
    return installSource ?: ""
}

fun Context.setCampaignType(type: String) {
    val editor = getSharedPreferences(
        "AppSharedPreferences",
        Context.MODE_PRIVATE
    ).edit()
    editor.putString("campaign_type", type)
    editor.apply()
}

fun Context.getCampaignType(): String {
    val campaignType = getSharedPreferences(
        "AppSharedPreferences",
        Context.MODE_PRIVATE
    ).getString("campaign_type", "unknown")
    return campaignType ?: "unknown"
}
