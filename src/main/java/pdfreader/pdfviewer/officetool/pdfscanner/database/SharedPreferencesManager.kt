/*
 * Keeps the app's persisted settings in one private SharedPreferences file and exposes them as
 * typed getters and setters: viewer flags, counters, reading themes, rating state, subscription
 * and reward timing, and shortcut paths. Most pairs read and write a single key, and the getter's
 * default decides what a fresh install sees. Time checks either store epoch milliseconds and
 * compare them with System.currentTimeMillis(), or store Date.toString() text and parse it back
 * with Date(String). The two "shown at start" checks reset the shared showDialog field and then
 * call a private date helper that may set it and that always rewrites its stored date. Writes go
 * through apply(), so later reads in the same process see them at once while the disk write
 * finishes in the background.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.database

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.Keep
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.model2.FlowCategory as AnalyticsCategory
import com.brateRen.core.utils.AdsUtils as AdEventLogger

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * All state lives either in the preferences file or in the showDialog field. Within a process,
 * instances built with the same file name share one SharedPreferences object, so each instance
 * sees the others' writes.
 */
@Keep
class SharedPreferencesManager(context: Context) {
    /**
     * Every key below lives in this one file, including the free-form screen names used by
     * updateScreenCounter.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
    /**
     * Only dateCalculation and dateCalculationRewarded set this to true, and neither resets it.
     * isSubscriptionShownAtStart and isRewardedShownAtStart clear it before calling them.
     * getPromotionPopupShow declares a local of the same name, which hides this field.
     */
    private var showDialog = false

    /**
     * Returns true when at least one whole day has passed since the time stored under
     * "recentSavedData", then stores the current time. Example: stored Mon 10:00, now Tue 09:59
     * gives 0 days, so the field keeps its value; at Tue 10:00 it gives 1 day and the field
     * becomes true. Because the stamp is rewritten on every call, the gap is measured from the
     * previous call.
     */
    private fun dateCalculation(): Boolean {
        try {
            val currentDateString: String = Date().toString()
            // On the first call the key is absent and the default is "now", so the gap is about
            // zero and no day is counted.
            val string =
                sharedPreferences.getString("recentSavedData", currentDateString)
            // Date(String) parses the format that Date.toString() produces. That format has no
            // milliseconds, so stored times are truncated to whole seconds. A string that cannot
            // be parsed throws, the catch skips the re-stamp, and the current field value is
            // returned.
            val mostRecentSavedData = Date(string)
            val currentDate = Date()
            println("SharedPreferencesManager: mostRecentSavedData: $mostRecentSavedData")
            println("SharedPreferencesManager: currentDate: $currentDate")

            // Calculate the difference in milliseconds
            val diffMillis = currentDate.time - mostRecentSavedData.time
            // convert() truncates toward zero, so 47 hours count as 1 day. A negative difference,
            // such as after the clock is moved back, never passes the > 0 test.
            val daysBetween = TimeUnit.DAYS.convert(diffMillis, TimeUnit.MILLISECONDS)
            println("SharedPreferencesManager: diff: $diffMillis")
            println("SharedPreferencesManager: daysBetween: $daysBetween")
            if (daysBetween > 0) {
                showDialog = true
            }
            println("SharedPreferencesManager: showDialog: $showDialog")
            val editor = sharedPreferences.edit()
            // The stamp is written after the comparison and whether or not a day passed, so every
            // call restarts the one-day window.
            editor?.putString("recentSavedData", currentDate.toString())?.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return showDialog
    }

    /**
     * Same logic as dateCalculation, but it keeps its own stamp under "recentRewardedSavedData"
     * and does not log. Subscription checks and reward checks therefore do not move each other's
     * windows.
     */
    private fun dateCalculationRewarded(): Boolean {
        try {
            val currentDateString: String = Date().toString()
            val string =
                sharedPreferences.getString("recentRewardedSavedData", currentDateString)
            val mostRecentSavedData = Date(string)
            val currentDate = Date()

            // Calculate the difference in milliseconds
            val diffMillis = currentDate.time - mostRecentSavedData.time
            val daysBetween = TimeUnit.DAYS.convert(diffMillis, TimeUnit.MILLISECONDS)

            if (daysBetween > 0) {
                showDialog = true
            }

            val editor = sharedPreferences.edit()
            editor?.putString("recentRewardedSavedData", currentDate.toString())?.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return showDialog
    }

    // View Counters
    fun updateReadFileCounter() {
        // Reads the current count and stores it plus one. An absent key counts as 0, so the first
        // call stores 1.
        val editor = sharedPreferences.edit()
        editor.putInt("read_file_counter", getReadFileCounter() + 1).apply()
    }

    fun updateStorageReadFileCounter() {
        val editor = sharedPreferences.edit()
        // Same read-then-increment pattern on the storage counter. setDefaultAppDialogTimer resets
        // this counter and the one above together.
        editor.putInt("read_storage_file_counter", getStorageReadFileCounter() + 1).apply()
    }

    /**
     * Zeroes both file counters and sets a deadline 48 hours ahead. All three writes share one
     * editor, so a single apply() publishes them together.
     */
    fun setDefaultAppDialogTimer() {
        val editor = sharedPreferences.edit()
        editor.putInt("read_file_counter", 0)
        editor.putInt("read_storage_file_counter", 0)
        // 48 * 60 * 60 * 1000 = 172,800,000, which still fits in an Int before toLong().
        val intervalMillis = (48 * 60 * 60 * 1000).toLong() // Store the waiting time in milliseconds
        val timerEnd = System.currentTimeMillis() + intervalMillis
        editor.putLong("defaultAppDialogTimer", timerEnd)
        editor.apply()
    }

    /**
     * True once the stored deadline is reached. When no deadline was ever set the default 0 is
     * always in the past, so a fresh install gets true.
     */
    fun shouldShowDefaultAppDialogTimer(): Boolean {
        val currentTime = System.currentTimeMillis()
        val defaultAppTimer = sharedPreferences.getLong("defaultAppDialogTimer", 0)
        return defaultAppTimer <= currentTime
    }

    fun getReadFileCounter() = sharedPreferences.getInt("read_file_counter", 0)
    fun getStorageReadFileCounter() = sharedPreferences.getInt("read_storage_file_counter", 0)

    fun requestedStoragePermission(): Boolean {
        return sharedPreferences.getBoolean("storage_permission", false)
    }

    fun updatePermissionRequestStatus() {
        sharedPreferences.edit { putBoolean("storage_permission", true) }
    }

    /**
     * Defaults to true when never written, so a fresh install reads true until the setter below
     * stores false. The other spotlight getters follow the same pattern.
     */
    fun isChooseFileActivitySpotLight(): Boolean {
        return sharedPreferences.getBoolean("is_choose_file_spot_light", true)
    }

    fun setChooseFileActivitySpotLight(value: Boolean) {
        val editor = sharedPreferences.edit()
        editor?.putBoolean("is_choose_file_spot_light", value)?.apply()
    }

    fun isFirstOpenReaderSpotLight(): Boolean {
        return sharedPreferences.getBoolean("is_first_reader_spot_light", true)
    }

    fun setFirstOpenReaderSpotLight(value: Boolean) {
        val editor = sharedPreferences.edit()
        editor?.putBoolean("is_first_reader_spot_light", value)?.apply()
    }

    fun isFirstOpenToolsSpotLight(): Boolean {
        return sharedPreferences.getBoolean("is_first_open_tools_spot_light", true)
    }

    fun setFirstOpenToolsSpotLight(value: Boolean) {
        val editor = sharedPreferences.edit()
        editor?.putBoolean("is_first_open_tools_spot_light", value)?.apply()
    }

    fun isFirstOpenHomeSpotLight(): Boolean {
        return sharedPreferences.getBoolean("is_first_home_spot_light", true)
    }

    fun setFirstOpenHomeSpotLight(value: Boolean) {
        val editor = sharedPreferences.edit()
        editor?.putBoolean("is_first_home_spot_light", value)?.apply()
    }

    fun isSpotLightShown(): Boolean {
        // The key here is camel-case, unlike the other spotlight keys. Setters and getters must
        // use the same literal.
        return sharedPreferences.getBoolean("isSpotLightShown", true)
    }

    fun setSpotLightShown(value: Boolean) {
        val editor = sharedPreferences.edit()
        editor?.putBoolean("isSpotLightShown", value)?.apply()
    }

    fun isBookMarkClicked(): Boolean {
        return sharedPreferences.getBoolean("is_bookmark_clicked", false)
    }

    fun saveBookMarkClicked(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_bookmark_clicked", value) }
    }

    fun isTtsClicked(): Boolean {
        return sharedPreferences.getBoolean("is_tts_clicked", false)
    }

    fun saveTTSClicked(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_tts_clicked", value) }
    }

    /**
     * When nothing was saved this returns the current time, so the elapsed time since "last open"
     * comes out as zero rather than the whole epoch.
     */
    fun getAppLastOpenDateTime() = sharedPreferences.getLong("app_last_open_date_time", System.currentTimeMillis())
    fun setAppLastOpenDateTime(value: Long) {
        val editor = sharedPreferences.edit()
        editor?.putLong("app_last_open_date_time", value)?.apply()
    }

    fun isFirstOpen(): Boolean {
        return sharedPreferences.getBoolean("is_first_open", true)
    }

    /**
     * The parameter is named like isFirstOpen() but is simply stored, so callers pass false to end
     * first-open handling.
     */
    fun setFirstOpen(isFirstOpen: Boolean) {
        val editor = sharedPreferences.edit()
        editor?.putBoolean("is_first_open", isFirstOpen)?.apply()
    }

    fun saveInitialSetupStatus(isSetupDone: Boolean) {
        sharedPreferences.edit { putBoolean("isInitialSetupDone", isSetupDone) }
    }

    fun readInitialSetupStatus() = sharedPreferences.getBoolean("isInitialSetupDone", false)

    fun setLastFileAddedDate(date: Long) {
        sharedPreferences.edit { putLong("lastFileAddedDate", date) }
    }

    fun getLastFileAddedDate(): Long {
        return sharedPreferences.getLong("lastFileAddedDate", 0L)
    }

    fun setNotificationCountNewFile(count: Int) {
        sharedPreferences.edit { putInt("notificationCountNewFile", count) }
    }

    fun getNotificationCountNewFile(): Int {
        return sharedPreferences.getInt("notificationCountNewFile", 0)
    }

    fun updateFirstTimeDialog(count: Int) {
        val editor = sharedPreferences.edit()
        // Stores the caller's count as given. firstTimeDialog() returns 0 until this is called.
        editor.putInt("first_time", count).apply()
    }

    fun firstTimeDialog(): Int {
        return sharedPreferences.getInt("first_time", 0)
    }

    fun setAudioAccentLangCode(value: String) {
        val editor = sharedPreferences.edit()
        editor?.putString("CURRENT_AUDIO_ACCENT", value)?.apply()
    }

    fun getAudioAccentLangCode(): String {
        // getString returns "en" when the key is absent. toString() turns the nullable result into
        // a non-null String.
        return sharedPreferences.getString("CURRENT_AUDIO_ACCENT", "en").toString()
    }

    fun getPageByPageStatus(): Boolean {
        return sharedPreferences.getBoolean("isSwipeHorizontal", false)
    }

    fun setPageByPageStatus(isSwipeHorizontal: Boolean) {
        sharedPreferences.edit { putBoolean("isSwipeHorizontal", isSwipeHorizontal) }
    }

    /**
     * Writes "reading_theme", the key that getPdfReadingTheme further down reads. Each file type
     * has its own key.
     */
    fun setPdfReadingTheme(isNightMode: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("reading_theme", isNightMode).apply()
    }

    /**
     * Counters in this ad-related group are stored as Long while the day markers are Int. The
     * matching setter must use the same type, because SharedPreferences typed getters do not
     * convert between types.
     */
    fun getFileOnClickCounter(): Long {
        return sharedPreferences.getLong("file_onclick_counter", 0)
    }

    fun setFileOnClickCounter(value: Long) {
        val editor = sharedPreferences.edit()
        editor?.putLong("file_onclick_counter", value)?.apply()
    }

    fun getFileOnClickAdShown(): Boolean {
        return sharedPreferences.getBoolean("file_onclick_ad", false)
    }

    fun setFileOnClickAdShown(value: Boolean) {
        val editor = sharedPreferences.edit()
        editor?.putBoolean("file_onclick_ad", value)?.apply()
    }
    /**
     * Reads "reader_open_day", which only setReaderOnClickDay writes.
     */
    fun getReaderOnClickDay(): Int {
        return sharedPreferences.getInt("reader_open_day", 0)
    }

    fun getFileOnClickDay(): Int {
        return sharedPreferences.getInt("file_onclick_day", 0)
    }

    fun setFileOnClickDay(value: Int) {
        val editor = sharedPreferences.edit()
        editor?.putInt("file_onclick_day", value)?.apply()
    }
    fun getReaderBackPressIntCounter(): Long {
        return sharedPreferences.getLong("reader_back_press_int_counter", 0)
    }
    fun getReaderOnClickAdShown(): Boolean {
        return sharedPreferences.getBoolean("reader_onclick_ad", false)
    }
    fun setReaderOnClickDay(value: Int) {
        val editor = sharedPreferences.edit()
        editor?.putInt("reader_open_day", value)?.apply()
    }
    fun getReaderOpenIntCounter(): Long {
        return sharedPreferences.getLong("reader_open_int_counter", 0)
    }

    fun setReaderOpenIntCounter(value: Long) {
        val editor = sharedPreferences.edit()
        editor?.putLong("reader_open_int_counter", value)?.apply()
    }
    fun setReaderBackPressIntCounter(value: Long) {
        val editor = sharedPreferences.edit()
        editor?.putLong("reader_back_press_int_counter", value)?.apply()
    }
    fun setReaderOnClickAdShown(value: Boolean) {
        val editor = sharedPreferences.edit()
        editor?.putBoolean("reader_onclick_ad", value)?.apply()
    }
    fun getAppNotificationCheck(): Boolean {
        // Defaults to true, so the check is on until explicitly turned off.
        return sharedPreferences.getBoolean("app_notification_check", true)
    }

    fun setAppNotificationCheck(value: Boolean) {
        val editor = sharedPreferences.edit()
        editor?.putBoolean("app_notification_check", value)?.apply()
    }
    fun getContinueReadingLastNotificationDateTime(): Long {
        return sharedPreferences.getLong("continue_reading_last_notification_date_time", 0)
    }

    fun setContinueReadingLastNotificationDateTime(value: Long) {
        val editor = sharedPreferences.edit()
        editor?.putLong("continue_reading_last_notification_date_time", value)?.apply()
    }
    fun getSetContinueReadingCounter(): Int {
        return sharedPreferences.getInt("set_continue_reading_counter", 0)
    }

    fun setSetContinueReadingCounter(value: Int) {
        val editor = sharedPreferences.edit()
        editor?.putInt("set_continue_reading_counter", value)?.apply()
    }
    fun getContinueReadingPath(): String {
        return sharedPreferences.getString("continue_reading_path", "").toString()
    }

    fun setContinueReadingPath(value: String) {
        val editor = sharedPreferences.edit()
        editor?.putString("continue_reading_path", value)?.apply()
    }
    fun getShowReadingNotificationAfterNHours(): Int {
        return sharedPreferences.getInt("show_reading_notification_after_n_hours", 0)
    }

    fun setShowReadingNotificationAfterNHours(value: Int) {
        val editor = sharedPreferences.edit()
        editor?.putInt("show_reading_notification_after_n_hours", value)?.apply()
    }
    fun getAppCounter(): Int {
        return sharedPreferences.getInt("app_counter", 0)
    }

    /**
     * Overwrites the counter with the caller's value instead of incrementing it. Callers read it
     * with getAppCounter() and add to it themselves.
     */
    fun updateAppCounter(count: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt("app_counter", count)
        editor.apply()
    }
    fun getPdfReadingTheme(): Boolean {
        return sharedPreferences.getBoolean("reading_theme", false)
    }

    fun getOtherReadingTheme(): Boolean {
        return sharedPreferences.getBoolean("other_reading_theme", false)
    }

    fun setOtherReadingTheme(isNightMode: Boolean) {
        sharedPreferences.edit { putBoolean("other_reading_theme", isNightMode) }
    }

    fun getWordReadingTheme(): Boolean {
        return sharedPreferences.getBoolean("word_reading_theme", false)
    }

    fun setWordReadingTheme(isNightMode: Boolean) {
        sharedPreferences.edit { putBoolean("word_reading_theme", isNightMode) }
    }

    fun getPptReadingTheme(): Boolean {
        return sharedPreferences.getBoolean("ppt_reading_theme", false)
    }

    fun setPPTReadingTheme(isNightMode: Boolean) {
        sharedPreferences.edit { putBoolean("ppt_reading_theme", isNightMode) }
    }

    fun getTextReadingTheme(): Boolean {
        return sharedPreferences.getBoolean("text_reading_theme", false)
    }

    fun setTextReadingTheme(isNightMode: Boolean) {
        sharedPreferences.edit { putBoolean("text_reading_theme", isNightMode) }
    }

    fun getExcelReadingTheme(): Boolean {
        return sharedPreferences.getBoolean("excel_reading_theme", false)
    }
    fun setExcelReadingTheme(isNightMode: Boolean) {
        sharedPreferences.edit { putBoolean("excel_reading_theme", isNightMode) }
    }
    fun setPdfPreviewStatus(show: Boolean) {
        sharedPreferences.edit { putBoolean("pdf_preview", show) }
    }
    fun isPdfPreviewEnabled(): Boolean {
        return sharedPreferences.getBoolean("pdf_preview", false)
    }
    fun getRandomID(): String {
        return sharedPreferences.getString("DEVICE_ID", "").toString()
    }
    fun setRandomID(deviceId: String) {
        val editor = sharedPreferences.edit()
        editor.putString("DEVICE_ID", deviceId)
        editor.apply()
    }

    /**
     * The screen string itself is the key, in the same file as every other setting, and its value
     * is kept as a Long. getScreenCounter reads 0 for a screen that was never counted, so the
     * first call stores 1.
     */
    fun updateScreenCounter(screen: String) {
        sharedPreferences.edit {
            putLong(screen, getScreenCounter(screen) + 1)
        }
    }

    fun getScreenCounter(screen: String) = sharedPreferences.getLong(screen, 0)
    fun setHasUserWatchedPDFTutorial(value: Boolean) {
        val editor = sharedPreferences.edit()
        editor?.putBoolean("tutorial", value)?.apply()
    }

    fun getHasUserWatchedPDFTutorial(): Boolean {
        return sharedPreferences.getBoolean("tutorial", false)
    }

    fun isLanguageScreenSeen(): Boolean {
        return sharedPreferences.getBoolean("APP_LANGUAGE_SCREEN_SHOWN", false)
    }

    fun setLanguageScreenSeen(isSeen: Boolean) {
        val editor = sharedPreferences.edit()
        editor?.putBoolean("APP_LANGUAGE_SCREEN_SHOWN", isSeen)?.apply()
    }

    fun isOnBoardingSeen(): Boolean {
        return sharedPreferences.getBoolean("is_on_boarding_seen", false)
    }

    fun setOnBoardingSeen(isSeen: Boolean) {
        val editor = sharedPreferences.edit()
        editor?.putBoolean("is_on_boarding_seen", isSeen)?.apply()
    }

    fun readPremiumStatus(): Boolean {
        return sharedPreferences.getBoolean("isPurchased", false)
    }

    fun savePremiumStatus(isPurchased: Boolean) {
        sharedPreferences.edit { putBoolean("isPurchased", isPurchased) }
    }

    fun setScreenOn(isScreenOn: Boolean) {
        // Uses a plain editor with apply(), which behaves like the edit { } extension used
        // elsewhere; that extension also calls apply() by default.
        sharedPreferences.edit().putBoolean("screen_on", isScreenOn).apply()
    }

    fun setFullscreen(isFullscreen: Boolean) {
        sharedPreferences.edit().putBoolean("fullscreen", isFullscreen).apply()
    }

    // is full screen enable
    fun isFullscreenEnable(): Boolean {
        return sharedPreferences.getBoolean("fullscreen", false)
    }
    // is volume navigation enable
    fun isVolumeNavigationEnable(): Boolean {
        return sharedPreferences.getBoolean("volumeBtnUsage", false)
    }
    // is screen on enable
    fun isScreenOnEnable(): Boolean {
        // Unlike fullscreen and volume navigation, keeping the screen on defaults to enabled.
        return sharedPreferences.getBoolean("screen_on", true)
    }

    fun setMoreDot(isSeen: Boolean) {
        sharedPreferences.edit { putBoolean("more_dot", isSeen) }
    }
    fun showMoreDot(): Boolean {
        // Defaults to true until setMoreDot(false) is stored.
        return sharedPreferences.getBoolean("more_dot", true)
    }
    fun setVolumeNavigation(isVolumeNavigationEnable: Boolean) {
        sharedPreferences.edit().putBoolean("volumeBtnUsage", isVolumeNavigationEnable).apply()
    }

    /**
     * When the user has rated, gave 3 stars or fewer, and six days have passed since the stored
     * rating time, this logs the star count, clears isRated and returns false so the prompt can
     * come back. A missing star value reads as -1, which also counts as 3 or fewer. Example: rated
     * with 2 stars and time_rating at day 1; from day 7 the first call logs "STARS_2", and that
     * call and every later one return false.
     */
    fun readRatingStatus(): Boolean {
        if (sharedPreferences.getBoolean("isRated", false)) {
            return if (readRatingStars() <= 3 && is7daysPastRating()) {
                // notify the user to review the app next time
                val d = "STARS_" + readRatingStars().toString()
                AdEventLogger.logEvent(
                    "RATE_US_7_DAYS",
                    d,
                    AnalyticsCategory.APPS_FLOW
                )
                // Clearing the flag means this branch runs once. Later calls take the early return
                // false below.
                saveRatingStatus(false)
                false
            } else {
                true
            }
        }
        return false
    }

    /**
     * A stored 0 means "no rating time yet", and the current time is returned instead. With that,
     * is24HoursPastRating is true at once and is7daysPastRating stays false.
     */
    fun getRatingTime() = (sharedPreferences.getLong("time_rating", 0) ?: 0L).let {
        if (it == 0L) {
            System.currentTimeMillis()
        } else {
            it
        }
    }

    /**
     * Adds 6 days, 518,400,000 ms, to the rating time. setRatingTime already puts that time one
     * day in the future, so the window closes 7 days after setRatingTime.
     */
    fun getRatingTimex7() = getRatingTime() + (6L * 24L * 60L * 60L * 1000L)

    fun setRatingTime() {
        // 24 * 60 * 60 * 1000 = 86,400,000 fits in an Int. The prompt may start one day after this
        // call.
        val timeToStartRating = System.currentTimeMillis() + (24 * 60 * 60 * 1000)
        sharedPreferences.edit { putLong("time_rating", timeToStartRating) }
    }

    fun saveRatingStatus(isRated: Boolean) {
        sharedPreferences.edit { putBoolean("isRated", isRated) }
    }

    fun is24HoursPastRating() = getRatingTime() <= System.currentTimeMillis()
    fun is7daysPastRating() = getRatingTimex7() <= System.currentTimeMillis()

    /**
     * readRatingStatus can log an event and clear isRated, so calling this has side effects.
     */
    fun shouldShowRating() = !readRatingStatus() && is24HoursPastRating()

    fun readRatingStars(): Int {
        // -1 means no stars saved, and readRatingStatus treats that as 3 or fewer.
        return sharedPreferences.getInt("rating_star", -1)
    }

    fun saveRatingStars(rating: Int) {
        sharedPreferences.edit {
            putInt("rating_star", rating)
        }
    }

    fun setQueryCount(count: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt("QUERY_COUNT", count)
        editor.apply()
    }

    fun getQueryCount(): Int {
        return sharedPreferences.getInt("QUERY_COUNT", 0)
    }

    fun setResponseCount(count: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt("RESPONSE_COUNT", count)
        editor.apply()
    }

    fun getResponseCount(): Int {
        return sharedPreferences.getInt("RESPONSE_COUNT", 0)
    }

    fun setAiViewCount(count: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt("AI_VIEW_COUNT", count)
        editor.apply()
    }

    fun getAiViewCount(): Int {
        return sharedPreferences.getInt("AI_VIEW_COUNT", 0)
    }

    fun setAiEnabled(isEnabled: Boolean) {
        sharedPreferences.edit { putBoolean("IS_AI_ENABLED", isEnabled) }
    }

    fun isAiEnabled(): Boolean {
        // AI features default to enabled until turned off.
        return sharedPreferences.getBoolean("IS_AI_ENABLED", true)
    }

    fun setPromotionTimes() {
        val recentSavedData = Date()
        val editor = sharedPreferences.edit()
        // Stored as Date.toString() text, to second precision, for getPromotionPopupShow to parse
        // back.
        editor.putString("promotionTimes", recentSavedData.toString()).apply()
    }

    fun getPromotionTimes(): String? {
        return sharedPreferences.getString("promotionTimes", null)
    }

    fun setPromotionSessionCount(count: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt("promotionSessionCount", count).apply()
    }

    fun getPromotionSessionCount(): Int {
        return sharedPreferences.getInt("promotionSessionCount", 0)
    }

    fun isSubscriptionShownAtStart(): Boolean {
        // Clears the shared field so that a true left by an earlier helper call cannot leak into
        // this result.
        showDialog = false
        println("SharedPreferencesManager: showDialog value: $showDialog")
        val isSubscriptionAtStart =
            sharedPreferences.getBoolean("isSubscriptionShownAtStart", false)
        // This runs before the flag is looked at, so the "recentSavedData" stamp moves on every
        // call, even when the flag is false.
        val dateExpired = !dateCalculation()
        println("SharedPreferencesManager: isSubscriptionShownAtStart: $isSubscriptionAtStart")
        println("SharedPreferencesManager: dateCalculation: $dateExpired")
        // When the flag is false, returns false. When it is true, returns true only if less than
        // one day passed since the previous call. Example: previous call 3 hours ago gives 0 days,
        // so the helper returns false and this returns true; two days later the helper returns
        // true and this returns false.
        return if (!isSubscriptionAtStart) {
            isSubscriptionAtStart
        } else {
            dateExpired
        }
    }

    fun setSubscriptionSessionCount(count: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt("subscriptionSessionCount", count).apply()
    }

    fun getSubscriptionSessionCount(): Int {
        return sharedPreferences.getInt("subscriptionSessionCount", 0)
    }

    fun setSubscriptionShownAtStart(isSubscriptionShow: Boolean) {
        sharedPreferences.edit {
            putBoolean(
                "isSubscriptionShownAtStart",
                isSubscriptionShow
            )
        }
    }

    /**
     * With no stored promotion time, returns true. Otherwise returns true only when the whole
     * hours since that time exceed rewardedTotalTime * 24. Example: rewardedTotalTime 2 gives a
     * limit of 48; 48h30m counts as 48, so false; 49h gives true. A parse failure leaves the local
     * false.
     */
    fun getPromotionPopupShow(rewardedTotalTime: Int): Boolean {
        var showDialog = false
        try {
            val promotionTimes = getPromotionTimes()
            if (promotionTimes != null) {
                val currentDate = Date()
                val storedDate = getPromotionTimes() ?: currentDate.toString()
                val rewardedTimes = Date(storedDate)
                println("SharedPreferencesManager: getPromotionTimes  mostRecentSavedData: $rewardedTimes")
                println("SharedPreferencesManager: getPromotionTimes  currentDate: $currentDate")

                // Calculate the difference in milliseconds
                val diffMillis = currentDate.time - rewardedTimes.time
                // Despite its name, this holds whole hours, truncated toward zero, and is compared
                // against a day count times 24.
                val daysBetween = TimeUnit.HOURS.convert(diffMillis, TimeUnit.MILLISECONDS)
                println("SharedPreferencesManager: getPromotionTimes  diff: $diffMillis")
                println("SharedPreferencesManager: getPromotionTimes  daysBetween: $daysBetween")

                val rewardedTotalTimes = rewardedTotalTime * 24
                println("SharedPreferencesManager: getPromotionTimes  rewardedTotalTime: $rewardedTotalTimes and DaysBetween:$daysBetween")
                // The test is strict, so reaching exactly the limit is not enough.
                showDialog = daysBetween > rewardedTotalTimes
            } else {
                showDialog = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return showDialog
    }

    fun setRewardedShownAtStart(isRewardedShow: Boolean) {
        sharedPreferences.edit { putBoolean("isRewardedShownAtStart", isRewardedShow) }
    }

    fun isRewardedShownAtStart(): Boolean {
        // Same reset-then-check pattern as isSubscriptionShownAtStart, using the rewarded flag and
        // the dateCalculationRewarded stamp, which moves on every call.
        showDialog = false
        val isRewardedAtStart = sharedPreferences.getBoolean("isRewardedShownAtStart", false)
        val dateExpired = !dateCalculationRewarded()
        return if (!isRewardedAtStart) {
            isRewardedAtStart
        } else {
            dateExpired
        }
    }

    /**
     * Stores the grant flag, its length in days and the start time. getUserIsRewarded reads all
     * three, and the start time is taken at this call.
     */
    fun setRewarded(rewardedTotalTime: Int) {
        setRewardedGranted(true)
        setRewardedTotalTimes(rewardedTotalTime)
        setRewardedTimes()
    }

    fun setRewardedGranted(isRewarded: Boolean) {
        sharedPreferences.edit { putBoolean("isRewardedGranted", isRewarded) }
    }

    fun setRewardedTotalTimes(totalTime: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt("rewardedTotalTimes", totalTime).apply()
    }

    /**
     * Defaults to 1 day, so a grant without a stored length lasts 24 hours.
     */
    fun getGetRewardedTotalTimes() = sharedPreferences.getInt("rewardedTotalTimes", 1)

    fun setRewardedTimes() {
        val recentSavedData = Date()
        val editor = sharedPreferences.edit()
        // Stored as Date.toString() text, to second precision, for getUserIsRewarded to parse
        // back.
        editor.putString("rewardedTimes", recentSavedData.toString()).apply()
    }

    fun getRewardedTimes(): String? {
        return sharedPreferences.getString("rewardedTimes", null)
    }

    fun getRewardedGranted(): Boolean {
        return sharedPreferences.getBoolean("isRewardedGranted", false)
    }

    /**
     * True while a reward is granted and fewer than getGetRewardedTotalTimes() * 24 whole hours
     * have passed since setRewardedTimes. Example: 3 days gives 72 hours; at 71h it returns true,
     * and at 72h it clears the grant and returns false. After that, later calls skip the date
     * math.
     */
    fun getUserIsRewarded(): Boolean {
        var getDay = false
        try {
            val rewardedGranted = getRewardedGranted()
            if (rewardedGranted) {
                val rewardedTimes = getRewardedTimes()
                // A grant with no stored time falls back to now, which gives 0 hours, so the
                // reward counts as active.
                val storedTimes = rewardedTimes ?: Date().toString()
                val rewardedDate = Date(storedTimes)
                val currentDate = Date()
                println("SharedPreferencesManager: getUserIsRewarded  mostRecentSavedData: $rewardedDate")
                println("SharedPreferencesManager: getUserIsRewarded  currentDate: $currentDate")

                // Calculate the difference in milliseconds
                val diffMillis = currentDate.time - rewardedDate.time
                val daysBetween = TimeUnit.HOURS.convert(diffMillis, TimeUnit.MILLISECONDS)
                println("SharedPreferencesManager: getUserIsRewarded  diff: $diffMillis")
                println("SharedPreferencesManager: getUserIsRewarded  daysBetween: $daysBetween")

                val rewardedTotalTimes = getGetRewardedTotalTimes() * 24
                println("SharedPreferencesManager: getUserIsRewarded  rewardedTotalTime: $rewardedTotalTimes")
                // once daysBetween reaches rewardedTotalTimes the reward expires
                if (daysBetween >= rewardedTotalTimes) {
                    setRewardedGranted(false)
                } else {
                    getDay = true
                }
            } else {
                println("SharedPreferencesManager: getUserIsRewarded  isRewarded: $rewardedGranted")
            }
        } catch (e: Exception) {
            // A parse failure returns false but leaves the grant flag set, so the next call parses
            // again.
            e.printStackTrace()
        }

        return getDay
    }

    fun saveGoogleConsentStatus(isConsentGathered: Boolean) {
        sharedPreferences.edit { putBoolean("gathered_consent", isConsentGathered) }
    }

    fun readGoogleConsentStatus(): Boolean {
        return sharedPreferences.getBoolean("gathered_consent", false)
    }

    fun saveIsHorizontalModeEnabled(isHorizontal: Boolean) {
        sharedPreferences.edit { putBoolean("isHorizontalModeEnabled", isHorizontal) }
    }

    fun readIsHorizontalModeEnabled(): Boolean {
        return sharedPreferences.getBoolean("isHorizontalModeEnabled", false)
    }

    fun saveIsEyeProtectEnabled(isEnabled: Boolean) {
        sharedPreferences.edit { putBoolean("IsEyeProtectEnabled", isEnabled) }
    }

    fun readIsEyeProtectEnabled(): Boolean {
        return sharedPreferences.getBoolean("IsEyeProtectEnabled", false)
    }

    fun saveIsPageByPageEnabled(isEnabled: Boolean) {
        sharedPreferences.edit { putBoolean("IsPageByPageEnabled", isEnabled) }
    }

    fun readIsPageByPageEnabled(): Boolean {
        return sharedPreferences.getBoolean("IsPageByPageEnabled", false)
    }

    /** The file a shortcut is being pinned for, until the launcher confirms it (ShortcutBroadCastReceiver). */
    fun saveShortcutFilePath(path: String) {
        sharedPreferences.edit { putString("shortcutFilePath", path) }
    }

    fun readShortcutFilePath(): String? = sharedPreferences.getString("shortcutFilePath", null)

    /** Paths of the files pinned as home-screen shortcuts, kept as a JSON list. */
    fun saveShortcutsList(paths: ArrayList<String>?) {
        // A null list is stored as an empty JSON array, so after any save the read below returns a
        // list, not null.
        sharedPreferences.edit { putString("shortcutsList", Gson().toJson(paths ?: ArrayList<String>())) }
    }

    /**
     * Returns null only when nothing was ever saved. The TypeToken carries the generic type,
     * because fromJson cannot see ArrayList<String> through erasure.
     */
    fun readShortcutsList(): ArrayList<String>? = sharedPreferences.getString("shortcutsList", null)?.let {
        Gson().fromJson(it, object : TypeToken<ArrayList<String>>() {}.type)
    }

    fun setDefaultRatingShow(rate: Boolean) {
        val editor = sharedPreferences.edit()
        // This key only controls the default-rating flag. It is separate from isRated and
        // rating_star above.
        editor?.putBoolean("isDefaultRatingShow", rate)?.apply()
    }

    fun isDefaultRatingShow(): Boolean {
        return sharedPreferences.getBoolean("isDefaultRatingShow", false)
    }

    companion object {
        /**
         * Every instance opens this same file name, so all of them read and write one shared
         * store.
         */
        private const val SHARED_PREF_NAME = "AppSharedPreferences"
    }
}
