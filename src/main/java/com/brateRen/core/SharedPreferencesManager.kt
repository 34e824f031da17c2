/*
 * Persists the app's flags, counters, settings and timestamps in one private SharedPreferences
 * file, exposing each value as a getter with a fixed default and a setter that writes it back.
 * Most writes go through the KTX edit block, which applies asynchronously, so a read right after a
 * set already sees the new value before it reaches disk. A few checks combine several keys with
 * the clock. The rewarded and promotion windows store Date.toString text and compare elapsed
 * hours, while the rating status and the daily remove-ads counters may rewrite their own keys
 * while being read. The two shown-at-start getters share the showDialog field with the private
 * date helpers, and other time gates store an absolute epoch-millisecond deadline and compare it
 * with System.currentTimeMillis.
 */
package com.brateRen.core

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.annotation.Keep
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.logDaysBetweenLaunchAndPurchase
import app.model2.FlowCategory
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Keeps the Context for the purchase-day logging extension and opens the preference file once at
 * construction. Every getter reads that file on each call, and apart from the showDialog flag no
 * value is cached in the instance.
 */
@Keep
class SharedPreferencesManager(private val context: Context) {
    /**
     * Shared result flag for dateCalculation and dateCalculationRewarded. Those helpers only ever
     * set it to true, so the two shown-at-start getters clear it first; without that reset a true
     * left by one check would leak into the next.
     */
    private var showDialog = false

    /**
     * Opened in MODE_PRIVATE under SHARED_PREF_NAME, so any other code that opens the same name
     * reads and writes these same keys.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)

    /**
     * Returns true when at least one whole day has passed since the time stored under
     * recentSavedData. It then overwrites that time with now whatever the outcome, so the interval
     * is measured from the previous call rather than from the last true result. With nothing
     * stored, the default is the current time, the difference is near zero and showDialog is left
     * alone.
     */
    private fun dateCalculation(): Boolean {
        try {
            // The deprecated Date(String) constructor parses the Date.toString text written at the
            // end of this method. A string it cannot parse throws, is caught below, and the stored
            // time is then left unchanged because the write is skipped.
            val mostRecentSavedData = Date(
                sharedPreferences.getString("recentSavedData", Date().toString())
            )

            val currentDate: Date = Date()

            // Calculating the difference in milliseconds
            val diffInMillisec = currentDate.time - mostRecentSavedData.time

            // DAYS.convert truncates toward zero. With 10:00 yesterday stored and 09:59 now, the
            // difference is 23h59m, which converts to 0 days, so 24 full hours are needed. A
            // stored time in the future gives a negative difference and also fails the check.
            val daysBetween =
                TimeUnit.DAYS.convert(diffInMillisec, TimeUnit.MILLISECONDS)

            println("SharedPreferencesManager: mostRecentSavedData: $mostRecentSavedData")
            println("SharedPreferencesManager: currentDate: $currentDate")
            println("SharedPreferencesManager: diff: $diffInMillisec")
            println("SharedPreferencesManager: daysBetween: $daysBetween")

            // Only ever sets true; a result under one day leaves showDialog as the caller left it.
            if (daysBetween > 0)
                showDialog = true

            println("SharedPreferencesManager: showDialog: $showDialog")

            // Date.toString keeps whole seconds only, so the next difference loses the sub-second
            // part. The write is applied without blocking.
            sharedPreferences.edit()?.putString("recentSavedData", currentDate.toString())
                ?.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // If the try block threw, this returns whatever showDialog held before the call, which
        // both callers reset to false.
        return showDialog
    }

    /**
     * Same rule as dateCalculation but keyed on recentRewardedSavedData, so the rewarded and
     * subscription checks keep separate timestamps while still sharing showDialog.
     */
    private fun dateCalculationRewarded(): Boolean {
        try {
            val mostRecentSavedData = Date(
                sharedPreferences.getString("recentRewardedSavedData", Date().toString())
            )

            val currentDate: Date = Date()

            // Calculating the difference in milliseconds
            val diffInMillisec = currentDate.time - mostRecentSavedData.time

            val daysBetween =
                TimeUnit.DAYS.convert(diffInMillisec, TimeUnit.MILLISECONDS)

            if (daysBetween > 0)
                showDialog = true

            // Written even when less than a day has passed, which pushes the next 24-hour window
            // forward from this call.
            sharedPreferences.edit()?.putString("recentRewardedSavedData", currentDate.toString())
                ?.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return showDialog
    }

    /**
     * Stores an absolute deadline rather than the time of showing, so isItTimeToShowRemoveAdDialog
     * needs a single comparison.
     */
    fun saveRemoveAdDialogShown() {
        // Next appearance one day from now
        val nextAppearanceTime = System.currentTimeMillis() + 86400000
        sharedPreferences.edit { putLong("remove_ad_dialog", nextAppearanceTime) }
    }

    /**
     * With nothing stored the deadline reads as 0, so the dialog is due on first use. After
     * saveRemoveAdDialogShown it stays false for the next 24 hours.
     */
    fun isItTimeToShowRemoveAdDialog(): Boolean {
        return sharedPreferences.getLong("remove_ad_dialog", 0L) <= System.currentTimeMillis()
    }


    /**
     * Returns true when no promotion time has been recorded, or when more than duration days,
     * counted in whole hours, have passed since setPromotionTimes. For duration 3 the limit is 72
     * hours: 72 elapsed hours gives false and 73 gives true. A stored string that fails to parse
     * ends in the catch and returns false.
     */
    fun getPromotionPopupShow(duration: Int): Boolean {

        try {
            val promotionTimes = promotionTimes
            // No stored time means setPromotionTimes has never run, which counts as due.
            if (promotionTimes == null) return true
            // Parsed with the deprecated Date(String), matching the Date.toString text that
            // setPromotionTimes writes.
            val mostRecentSavedData =
                Date(promotionTimes)
            val currentDate: Date = Date()

            // Calculating the difference in milliseconds
            val diffInMillisec = currentDate.time - mostRecentSavedData.time

            // This value is in whole hours, truncated, so 71h59m counts as 71.
            val daysBetween =
                TimeUnit.HOURS.convert(diffInMillisec, TimeUnit.MILLISECONDS)

            println("SharedPreferencesManager: getPromotionTimes  mostRecentSavedData: $mostRecentSavedData")
            println("SharedPreferencesManager: getPromotionTimes  currentDate: $currentDate")
            println("SharedPreferencesManager: getPromotionTimes  diff: $diffInMillisec")
            println("SharedPreferencesManager: getPromotionTimes  daysBetween: $daysBetween")

            // Duration 0 gives a limit of 0, so any stored time at least one full hour old returns
            // true.
            val rewardedTotalTime = duration * 24
            println("SharedPreferencesManager: getPromotionTimes  rewardedTotalTime: $rewardedTotalTime and DaysBetween:$daysBetween")
            return daysBetween > rewardedTotalTime

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false

    }

    /**
     * Raw Date.toString text written by setPromotionTimes, or null if it was never set.
     */
    val promotionTimes: String?
        get() = sharedPreferences.getString("promotionTimes", null)

    /**
     * Reports whether a reward granted through setRewarded is still inside its period, and once it
     * has expired clears isRewardedGranted as a side effect of reading. Example: setRewarded(2)
     * gives a 48-hour window, so 47 elapsed hours returns true, while 48 returns false and stores
     * the flag as false. Without the granted flag it returns false at once.
     */
    val userIsRewarded: Boolean
        get() {
            try {
                if (rewardedGranted) {
                    val mostRecentSavedData =
                        Date(rewardedTimes ?: Date().toString())
                    val currentDate: Date = Date()

                    // Calculating the difference in milliseconds
                    val diffInMillisec = currentDate.time - mostRecentSavedData.time

                    val daysBetween =
                        TimeUnit.HOURS.convert(diffInMillisec, TimeUnit.MILLISECONDS)


                    println("SharedPreferencesManager: getUserIsRewarded  mostRecentSavedData: $mostRecentSavedData")
                    println("SharedPreferencesManager: getUserIsRewarded  currentDate: $currentDate")
                    println("SharedPreferencesManager: getUserIsRewarded  diff: $diffInMillisec")
                    println("SharedPreferencesManager: getUserIsRewarded  daysBetween: $daysBetween")

                    // rewardedTotalTimes defaults to 1, so a grant with no stored length lasts 24
                    // hours.
                    val rewardedTotalTime: Int = getRewardedTotalTimes * 24
                    println("SharedPreferencesManager: getUserIsRewarded  rewardedTotalTime: $rewardedTotalTime")


                    // Uses >=, unlike the > in getPromotionPopupShow, so the window closes exactly
                    // at the limit hour.
                    if (daysBetween >= rewardedTotalTime) {
                        // Reading the property writes the preference, so later reads return false
                        // through the rewardedGranted check without any date work.
                        setRewardedGranted(false)
                        return false
                    } else return true
                } else
                    println("SharedPreferencesManager: getUserIsRewarded  isRewarded: $rewardedGranted")
            } catch (e: Exception) {
                // A parse failure lands here and returns false without clearing the granted flag,
                // so the next read tries again.
                e.printStackTrace()
            }


            return false
        }

    /**
     * Length of the reward in days as set by setRewardedTotalTimes; userIsRewarded multiplies it
     * by 24.
     */
    val getRewardedTotalTimes: Int
        get() = sharedPreferences.getInt("rewardedTotalTimes", 1)

    val rewardedGranted: Boolean
        get() = sharedPreferences.getBoolean("isRewardedGranted", false)

    /**
     * Date.toString text written by setRewardedTimes, or null if never set.
     */
    val rewardedTimes: String?
        get() = sharedPreferences.getString("rewardedTimes", null)

    fun setQueryCount(count: Int) {
        sharedPreferences.edit { putInt("QUERY_COUNT", count) }
    }

    fun setResponseCount(count: Int) {
        sharedPreferences.edit { putInt("RESPONSE_COUNT", count) }
    }

    fun setRandomID(deviceId: String) {
        sharedPreferences.edit { putString("DEVICE_ID", deviceId) }
    }

    /**
     * Three separate applied edits: the granted flag, the length in days read through
     * getRewardedTotalTimes, and the start time set to now.
     */
    fun setRewarded(days: Int) {
        setRewardedGranted(true)
        setRewardedTotalTimes(days)
        setRewardedTimes()
    }

    /**
     * Stored as Date.toString text because getPromotionPopupShow parses it back with Date(String).
     */
    fun setPromotionTimes() {
        val currentDate: Date = Date()
        sharedPreferences.edit { putString("promotionTimes", currentDate.toString()) }
    }

    /**
     * Stored as Date.toString text because userIsRewarded parses it back with Date(String).
     */
    fun setRewardedTimes() {
        val currentDate: Date = Date()
        sharedPreferences.edit { putString("rewardedTimes", currentDate.toString()) }
    }

    fun setRewardedGranted(isGranted: Boolean) {
        sharedPreferences.edit { putBoolean("isRewardedGranted", isGranted) }
    }

    fun setRewardedTotalTimes(days: Int) {
        sharedPreferences.edit {
            putInt("rewardedTotalTimes", days)
        }
    }

    fun setRewardedShownAtStart(isShown: Boolean) {
        sharedPreferences.edit { putBoolean("isRewardedShownAtStart", isShown) }
    }


    /**
     * Returns false whenever the stored shown-at-start flag is false. Otherwise it returns true
     * only while less than a full day has passed since the previous read of this getter.
     * dateCalculationRewarded runs in both cases, so every read also moves the stored rewarded
     * timestamp to now.
     */
    val isRewardedShownAtStart: Boolean
        get() {
            // Cleared first because dateCalculationRewarded can only turn showDialog on.
            showDialog = false
            val rewardedShownAtStart: Boolean =
                sharedPreferences.getBoolean("isRewardedShownAtStart", false)

            // Negated: a true from the helper means a full day has passed, which makes this getter
            // report false.
            val dateCalculationRewarded: Boolean = !dateCalculationRewarded()

            if (!rewardedShownAtStart) {
                return rewardedShownAtStart
            } else {
                return dateCalculationRewarded
            }
        }

    fun setSubscriptionShownAtStart(isShown: Boolean) {
        sharedPreferences.edit { putBoolean("isSubscriptionShownAtStart", isShown) }
    }

    /**
     * Same logic as isRewardedShownAtStart, but with the isSubscriptionShownAtStart flag and the
     * recentSavedData timestamp. Example: with the flag true and the last read 30 hours ago it
     * returns false, and a second read a minute later returns true because the first read just
     * rewrote the timestamp.
     */
    val isSubscriptionShownAtStart: Boolean
        get() {
            showDialog = false
            println("SharedPreferencesManager: showDialog value: $showDialog")
            val subscriptionShownAtStart: Boolean =
                sharedPreferences.getBoolean("isSubscriptionShownAtStart", false)

            val dateCalculation: Boolean = !dateCalculation()

            println("SharedPreferencesManager: isSubscriptionShownAtStart: $subscriptionShownAtStart")
            println("SharedPreferencesManager: dateCalculation: $dateCalculation")

            if (!subscriptionShownAtStart) {
                return subscriptionShownAtStart
            } else {
                return dateCalculation
            }
        }

    fun setAppLastOpenDateTime(value: Long) {
        sharedPreferences.edit { putLong("app_last_open_date_time", value) }
    }

    /**
     * A missing value reads as the current time, so a caller measuring elapsed time from it sees
     * almost none.
     */
    val appLastOpenDateTime: Long
        get() = sharedPreferences.getLong("app_last_open_date_time", System.currentTimeMillis())


    fun saveInitialSetupStatus(isInitialSetupDone: Boolean) {
        sharedPreferences.edit { putBoolean("isInitialSetupDone", isInitialSetupDone) }
    }

    fun updatePermissionRequestStatus() {
        sharedPreferences.edit { putBoolean("storage_permission", true) }
    }

    fun requestedStoragePermission(): Boolean {
        return sharedPreferences.getBoolean("storage_permission", false)
    }

    fun saveGoogleConsentStatus(isGoogleConsentDone: Boolean) {
        sharedPreferences.edit { putBoolean("gathered_consent", isGoogleConsentDone) }
    }

    fun readPremiumStatus(): Boolean {
        return sharedPreferences.getBoolean("isPurchased", false)
    }

    /**
     * The purchase-day logging runs before the flag is written and only when isPurchased is true;
     * call appears only in the log line.
     */
    fun savePremiumStatus(isPurchased: Boolean, call: String) {
        if (isPurchased) {
            context.logDaysBetweenLaunchAndPurchase()
        }
        Log.i(TAG, "savePremiumStatus: $isPurchased == call $call")
        sharedPreferences.edit { putBoolean("isPurchased", isPurchased) }
    }

    /**
     * toString() turns the nullable lookup into a String; an ID that was never set reads as empty.
     */
    val randomID: String
        get() = sharedPreferences.getString("DEVICE_ID", "").toString()


    val responseCount: Int
        get() = sharedPreferences.getInt("RESPONSE_COUNT", 0)


    val queryCount: Int
        get() = sharedPreferences.getInt("QUERY_COUNT", 0)


    /**
     * Defaults to en when no accent has been chosen.
     */
    val audioAccentLangCode: String
        get() = sharedPreferences.getString("CURRENT_AUDIO_ACCENT", "en").toString()

    fun setAudioAccentLangCode(value: String) {
        sharedPreferences
            .edit { putString("CURRENT_AUDIO_ACCENT", value) }
    }

    fun readInitialSetupStatus(): Boolean {
        return sharedPreferences.getBoolean("isInitialSetupDone", false)
    }

    val isLanguageScreenSeen: Boolean
        get() = sharedPreferences.getBoolean("APP_LANGUAGE_SCREEN_SHOWN", false)

    fun setLanguageScreenSeen(value: Boolean) {
        sharedPreferences.edit { putBoolean("APP_LANGUAGE_SCREEN_SHOWN", value) }
    }

    fun readGoogleConsentStatus(): Boolean {
        return sharedPreferences.getBoolean("gathered_consent", false)
    }

    val hasUserWatchedPDFTutorial: Boolean
        get() = sharedPreferences.getBoolean("tutorial", false)

    fun setHasUserWatchedPDFTutorial(value: Boolean) {
        sharedPreferences.edit { putBoolean("tutorial", value) }
    }

    fun saveRatingStatus(isRated: Boolean) {
        sharedPreferences.edit { putBoolean("isRated", isRated) }
    }

    /**
     * Returns the stored isRated flag, except that a rating of 3 stars or fewer expires, and this
     * includes the -1 default when no stars were saved. Once is7daysPastRating holds, it logs
     * RATE_US_7_DAYS with the star count, clears isRated and returns false, so shouldShowRating
     * can offer the prompt again. Ratings above 3 never expire here.
     */
    fun readRatingStatus(): Boolean {
        val isRated = sharedPreferences.getBoolean("isRated", false)
        val readRatingStars = readRatingStars()
        if (isRated) {
            // This local takes the value of is7daysPastRating, not is24HoursPastRating.
            val is24HoursPastRating = is7daysPastRating
            // More than 3 stars falls through the empty branch to the final return, which yields
            // true here.
            if (readRatingStars > 3) {
            } else {
                if (is24HoursPastRating) {
                    AdsUtils.logEvent(
                        "RATE_US_7_DAYS",
                        "STARS_$readRatingStars",
                        FlowCategory.APPS_FLOW
                    )
                    saveRatingStatus(false)
                    return false
                } else {
                    return true
                }
            }
        }
        // Reached when isRated is false or when more than 3 stars were saved.
        return isRated
    }

    fun setRatingTime() {
        // Rating becomes due one day from now
        val time = System.currentTimeMillis() + 86400000
        sharedPreferences.edit {
            putLong(
                "time_rating",
                time
            )
        }
    }

    fun setDefaultRatingShow(value: Boolean) {
        sharedPreferences.edit { putBoolean("isDefaultRatingShow", value) }
    }

    val isDefaultRatingShow: Boolean
        get() = sharedPreferences.getBoolean("isDefaultRatingShow", false)


    /**
     * A zero or missing time reads as now, so until setRatingTime stores a value,
     * is24HoursPastRating is true and is7daysPastRating is false.
     */
    val ratingTime: Long
        get() {
            val timeRating = sharedPreferences.getLong("time_rating", 0)
            if (timeRating == 0L) {
                return System.currentTimeMillis()
            } else {
                return timeRating
            }
        }

    /**
     * True once the stored due time has arrived; with nothing stored it is true at once because
     * ratingTime returns the current time.
     */
    val is24HoursPastRating: Boolean
        get() {
            if (ratingTime <= System.currentTimeMillis()) {
                return true
            } else {
                return false
            }
        }

    // Six days after the stored rating time
    val ratingTimex7: Long
        get() {
            return this.ratingTime + 518400000
        }

    /**
     * Example: setRatingTime at time T stores T plus one day and ratingTimex7 adds six more, so
     * this turns true seven days after setRatingTime. With nothing stored it stays false, because
     * the base moves with the clock.
     */
    val is7daysPastRating: Boolean
        get() {
            if (this.ratingTimex7 <= System.currentTimeMillis()) {
                return true
            } else {
                return false
            }
        }

    /**
     * readRatingStatus runs first and may clear isRated and log an event; the 24-hour check is
     * evaluated only when it returns false.
     */
    fun shouldShowRating(): Boolean {
        return !readRatingStatus() && is24HoursPastRating
    }

    /**
     * -1 means no star count has been saved; readRatingStatus treats it like a rating of 3 or
     * fewer.
     */
    fun readRatingStars(): Int {
        return sharedPreferences.getInt("rating_star", -1)
    }

    fun saveRatingStars(isRated: Int) {
        sharedPreferences.edit { putInt("rating_star", isRated) }
    }

    val notificationCountNewFile: Int
        get() = sharedPreferences.getInt("notificationCountNewFile", 0)

    fun setNotificationCountNewFile(counter: Int) {
        sharedPreferences.edit { putInt("notificationCountNewFile", counter) }
    }

    fun setTextReadingTheme(isDark: Boolean) {
        sharedPreferences.edit { putBoolean("text_reading_theme", isDark) }
    }

    fun getTextReadingTheme(): Boolean {
        return sharedPreferences.getBoolean("text_reading_theme", false)
    }

    fun setWordReadingTheme(isDark: Boolean) {
        sharedPreferences.edit { putBoolean("word_reading_theme", isDark) }
    }

    fun getWordReadingTheme(): Boolean {
        return sharedPreferences.getBoolean("word_reading_theme", false)
    }

    fun setExcelReadingTheme(isDark: Boolean) {
        sharedPreferences.edit { putBoolean("excel_reading_theme", isDark) }
    }

    fun getExcelReadingTheme(): Boolean {
        return sharedPreferences.getBoolean("excel_reading_theme", false)
    }

    fun setPPTReadingTheme(isDark: Boolean) {
        sharedPreferences.edit { putBoolean("ppt_reading_theme", isDark) }
    }

    fun getPptReadingTheme(): Boolean {
        return sharedPreferences.getBoolean("ppt_reading_theme", false)
    }

    fun setOtherReadingTheme(isDark: Boolean) {
        sharedPreferences.edit { putBoolean("other_reading_theme", isDark) }
    }

    fun getOtherReadingTheme(): Boolean {
        return sharedPreferences.getBoolean("other_reading_theme", false)
    }

    fun setPdfPreviewStatus(isEnabled: Boolean) {
        sharedPreferences.edit { putBoolean("pdf_preview", isEnabled) }
    }

    val isPdfPreviewEnabled: Boolean
        get() = sharedPreferences.getBoolean("pdf_preview", false)

    fun setPageByPageStatus(isSwipeHorizontal: Boolean) {
        sharedPreferences.edit { putBoolean("isSwipeHorizontal", isSwipeHorizontal) }
    }

    /**
     * Reads isSwipeHorizontal, a different key from the IsPageByPageEnabled key used by
     * saveIsPageByPageEnabled, so the two values are stored independently.
     */
    val pageByPageStatus: Boolean
        get() = sharedPreferences.getBoolean("isSwipeHorizontal", false)

    fun getLastFileDatePDF(): Long {
        return sharedPreferences.getLong("last_file_date", 0)
    }

    fun setLastFileDatePDF(value: Long) {
        sharedPreferences.edit { putLong("last_file_date", value) }
    }

    fun getLastFileDateExcel(): Long {
        return sharedPreferences.getLong("last_file_date_excel", 0)
    }

    fun setLastFileDateExcel(value: Long) {
        sharedPreferences.edit { putLong("last_file_date_excel", value) }
    }

    fun getLastFileDateWord(): Long {
        return sharedPreferences.getLong("last_file_date_word", 0)
    }

    fun setLastFileDateWord(value: Long) {
        sharedPreferences.edit { putLong("last_file_date_word", value) }
    }

    fun getLastFileDateALL(): Long {
        return sharedPreferences.getLong("last_file_date_all", 0)
    }

    fun getLastFileDatePPT(): Long {
        return sharedPreferences.getLong("last_file_date_ppt", 0)
    }

    fun setLastFileDatePPT(value: Long) {
        sharedPreferences.edit { putLong("last_file_date_ppt", value) }
    }

    fun getLastFileDateTXT(): Long {
        return sharedPreferences.getLong("last_file_date_txt", 0)
    }

    fun setLastFileDateTXT(value: Long) {
        sharedPreferences.edit { putLong("last_file_date_txt", value) }
    }

    fun getLastFileDateOther(): Long {
        return sharedPreferences.getLong("last_file_date_other", 0)
    }

    fun setLastFileDateOther(value: Long) {
        sharedPreferences.edit { putLong("last_file_date_other", value) }
    }

    fun setLastFileDateALL(value: Long) {
        sharedPreferences.edit { putLong("last_file_date_all", value) }
    }

    fun getLastFileAddedDate(): Long {
        return sharedPreferences.getLong("lastFileAddedDate", 0)
    }

    fun setLastFileAddedDate(dateAdded: Long) {
        sharedPreferences.edit { putLong("lastFileAddedDate", dateAdded) }
    }

    val fileOnClickCounter: Long
        get() = sharedPreferences.getLong("file_onclick_counter", 0)

    fun setFileOnClickCounter(value: Long) {
        sharedPreferences.edit { putLong("file_onclick_counter", value) }
    }

    val fileOnClickAdShown: Boolean
        get() = sharedPreferences.getBoolean("file_onclick_ad", false)

    fun setFileOnClickAdShown(value: Boolean) {
        sharedPreferences.edit { putBoolean("file_onclick_ad", value) }
    }

    val fileOnClickDay: Int
        get() = sharedPreferences.getInt("file_onclick_day", 0)

    fun setFileOnClickDay(value: Int) {
        sharedPreferences.edit { putInt("file_onclick_day", value) }
    }

    val readerOpenIntCounter: Long
        get() = sharedPreferences.getLong("reader_open_int_counter", 0)

    fun setReaderOpenIntCounter(value: Long) {
        sharedPreferences.edit { putLong("reader_open_int_counter", value) }
    }

    val readerOnClickAdShown: Boolean
        get() = sharedPreferences.getBoolean("reader_onclick_ad", false)

    fun setReaderOnClickAdShown(value: Boolean) {
        sharedPreferences.edit { putBoolean("reader_onclick_ad", value) }
    }

    /**
     * Stored under reader_open_day, so this value pairs with setReaderOnClickDay and not with any
     * reader_onclick key.
     */
    val readerOnClickDay: Int
        get() = sharedPreferences.getInt("reader_open_day", 0)

    fun setReaderOnClickDay(value: Int) {
        sharedPreferences.edit { putInt("reader_open_day", value) }
    }

    val readerBackPressIntCounter: Long
        get() = sharedPreferences.getLong("reader_back_press_int_counter", 0)

    fun setReaderBackPressIntCounter(value: Long) {
        sharedPreferences!!.edit { putLong("reader_back_press_int_counter", value) }
    }

    val readerBackPressAdShown: Boolean
        get() = sharedPreferences.getBoolean("reader_back_press_ad", false)

    fun setReaderBackPressAdShown(value: Boolean) {
        sharedPreferences.edit { putBoolean("reader_back_press_ad", value) }
    }

    val readerBackPressDay: Int
        get() = sharedPreferences.getInt("reader_back_press_day", 0)

    fun setReaderBackPressDay(value: Int) {
        sharedPreferences.edit { putInt("reader_back_press_day", value) }
    }

    val readerIntentBackPressIntCounter: Long
        get() = sharedPreferences.getLong("reader_intent_back_press_int_counter", 0)

    fun setReaderIntentBackPressIntCounter(value: Long) {
        sharedPreferences.edit { putLong("reader_intent_back_press_int_counter", value) }
    }

    val readerIntentBackPressAdShown: Boolean
        get() = sharedPreferences.getBoolean("reader_intent_back_press_ad", false)

    fun setReaderIntentBackPressAdShown(value: Boolean) {
        sharedPreferences.edit { putBoolean("reader_intent_back_press_ad", value) }
    }

    val readerIntentBackPressDay: Int
        get() = sharedPreferences.getInt("reader_intent_back_press_day", 0)

    fun setReaderIntentBackPressDay(value: Int) {
        sharedPreferences.edit { putInt("reader_intent_back_press_day", value) }
    }

    /**
     * Defaults to 1 rather than 0 when never written, as does pdfSelectionCompleteCounter.
     */
    val convertToPDfCompleteCounter: Long
        get() = sharedPreferences.getLong("convertToPDfCompleteCounter", 1)

    fun setConvertToPDfCompleteCounter(value: Long) {
        sharedPreferences.edit { putLong("convertToPDfCompleteCounter", value) }
    }

    val pdfSelectionCompleteCounter: Long
        get() = sharedPreferences.getLong("pdfSelectionCompleteCounter", 1)

    fun setPdfSelectionCompleteCounter(value: Long) {
        sharedPreferences.edit { putLong("pdfSelectionCompleteCounter", value) }
    }

    fun setSetContinueReadingCounter(value: Int) {
        sharedPreferences!!.edit { putInt("set_continue_reading_counter", value) }
    }

    val setContinueReadingCounter: Int
        get() = sharedPreferences!!.getInt("set_continue_reading_counter", 0)

    fun setPromotionSessionCount(count: Int) {
        sharedPreferences!!.edit { putInt("promotionSessionCount", count) }
    }

    val promotionSessionCount: Int
        get() = sharedPreferences!!.getInt("promotionSessionCount", 0)

    fun setSubscriptionSessionCount(count: Int) {
        sharedPreferences.edit { putInt("subscriptionSessionCount", count) }
    }

    val subscriptionSessionCount: Int
        get() = sharedPreferences.getInt("subscriptionSessionCount", 0)

    /**
     * Defaults to true when never written.
     */
    val isSpotLightShown: Boolean
        get() = sharedPreferences.getBoolean("isSpotLightShown", true)

    fun setSpotLightShown(value: Boolean) {
        sharedPreferences.edit { putBoolean("isSpotLightShown", value) }
    }

    /**
     * Kept under reading_theme, separate from the per-format theme keys above, so changing one
     * does not change the others.
     */
    val pdfReadingTheme: Boolean
        get() = sharedPreferences!!.getBoolean("reading_theme", false)

    fun setPdfReadingTheme(isDark: Boolean) {
        sharedPreferences!!.edit { putBoolean("reading_theme", isDark) }
    }

    val isFullscreenEnable: Boolean
        get() = sharedPreferences!!.getBoolean("fullscreen", false)

    fun setFullscreen(enabled: Boolean) {
        sharedPreferences!!.edit { putBoolean("fullscreen", enabled) }
    }

    /**
     * Defaults to true, so the screen-on setting starts enabled until setScreenOn(false) is
     * stored.
     */
    val isScreenOnEnable: Boolean
        get() = sharedPreferences!!.getBoolean("screen_on", true)

    fun setScreenOn(enabled: Boolean) {
        sharedPreferences!!.edit { putBoolean("screen_on", enabled) }
    }

    val isVolumeNavigationEnable: Boolean
        get() = sharedPreferences!!.getBoolean("volumeBtnUsage", false)

    fun setVolumeNavigation(enabled: Boolean) {
        sharedPreferences!!.edit { putBoolean("volumeBtnUsage", enabled) }
    }

    val isReorderTipShown: Boolean
        get() = sharedPreferences!!.getBoolean("is_reorder_tip_showed", false)

    fun setReorderTipShown(value: Boolean) {
        sharedPreferences!!.edit { putBoolean("is_reorder_tip_showed", value) }
    }

    val isApplyAllFilterTipShown: Boolean
        get() = sharedPreferences!!.getBoolean("apply_all_filter_tip_showed", false)

    fun setApplyAllFilterTipShown(value: Boolean) {
        sharedPreferences!!.edit { putBoolean("apply_all_filter_tip_showed", value) }
    }

    fun getSettingsCount(): Int {
        return sharedPreferences!!.getInt("settings_count", 0)
    }

    fun setSettingsCount(value: Int) {
        sharedPreferences!!.edit { putInt("settings_count", value) }
    }

    fun saveIsPageByPageEnabled(isEnabled: Boolean) {
        sharedPreferences!!.edit { putBoolean("IsPageByPageEnabled", isEnabled) }
    }

    fun readIsPageByPageEnabled(): Boolean {
        return sharedPreferences!!.getBoolean("IsPageByPageEnabled", false)
    }

    fun saveIsEyeProtectEnabled(isEnabled: Boolean) {
        sharedPreferences!!.edit { putBoolean("IsEyeProtectEnabled", isEnabled) }
    }

    fun readIsEyeProtectEnabled(): Boolean {
        return sharedPreferences!!.getBoolean("IsEyeProtectEnabled", false)
    }

    fun saveIsHorizontalModeEnabled(isHorizontalModeEnabled: Boolean) {
        sharedPreferences!!.edit {
            putBoolean(
                "isHorizontalModeEnabled",
                isHorizontalModeEnabled
            )
        }
    }

    fun readIsHorizontalModeEnabled(): Boolean {
        return sharedPreferences!!.getBoolean("isHorizontalModeEnabled", false)
    }

    fun setFeedbackAlreadyShown(value: Boolean) {
        sharedPreferences!!.edit { putBoolean("is_feedback_Shown", value) }
    }

    val isFeedbackAlreadyShown: Boolean
        get() = sharedPreferences!!.getBoolean("is_feedback_Shown", false)

    fun setReaderPdfFeedbackAlreadyShown(value: Boolean) {
        sharedPreferences!!.edit { putBoolean("is_reader_pdf_feedback_Shown", value) }
    }

    val isReaderPdfFeedbackAlreadyShown: Boolean
        get() = sharedPreferences!!.getBoolean("is_reader_pdf_feedback_Shown", false)

    fun setScannerDocFeedbackAlreadyShown(value: Boolean) {
        sharedPreferences!!.edit { putBoolean("is_scab_doc_feedback_Shown", value) }
    }

    val isScannerDocFeedbackAlreadyShown: Boolean
        get() = sharedPreferences.getBoolean("is_scab_doc_feedback_Shown", false)

    val isChatAiAlreadyShown: Boolean
        get() = sharedPreferences!!.getBoolean("is_chat_ai_feedback_Shown", false)

    fun setChatAiAlreadyShown(value: Boolean) {
        sharedPreferences!!.edit { putBoolean("is_chat_ai_feedback_Shown", value) }
    }

    fun setHomeSessionCount(value: Int) {
        sharedPreferences!!.edit { putInt("home_sessions_count", value) }
    }

    fun getHomeSessionCount(): Int {
        return sharedPreferences.getInt("home_sessions_count", 0)
    }

    fun setReadPdfSessionCount(value: Int) {
        sharedPreferences!!.edit { putInt("read_pdf_sessions_count", value) }
    }

    fun getReadPdfSessionCount(): Int {
        return sharedPreferences.getInt("read_pdf_sessions_count", 0)
    }

    fun setScanPdfSessionCount(value: Int) {
        sharedPreferences!!.edit { putInt("scan_pdf_sessions_count", value) }
    }

    fun getScanPdfSessionCount(): Int {
        return sharedPreferences.getInt("scan_pdf_sessions_count", 0)
    }

    fun setChatAiSessionCount(value: Int) {
        sharedPreferences!!.edit { putInt("chat_ai_sessions_count", value) }
    }

    fun getChatAiSessionCount(): Int {
        return sharedPreferences.getInt("chat_ai_sessions_count", 0)
    }

    /**
     * The caller's screen string is the key itself, in the same file as every other key here, so a
     * screen name equal to an existing key would share that key's value.
     */
    fun getScreenCounter(screen: String): Long {
        return sharedPreferences!!.getLong(screen, 0)
    }

    /**
     * Read and write happen in two steps, with the write applied asynchronously; an unseen screen
     * goes from 0 to 1.
     */
    fun updateScreenCounter(screen: String) {
        sharedPreferences.edit { putLong(screen, getScreenCounter(screen) + 1) }
    }

    /**
     * Takes an absolute epoch-millisecond time, not a delay; isSplashIAPTimeToShow compares it
     * with the current time.
     */
    fun saveSplashIAPTimeToShowAfter(time: Long) {
        sharedPreferences!!.edit {
            putLong(
                "splash_iap_time",
                time
            )
        }
    }

    val isOnBoardingSeen: Boolean
        get() = sharedPreferences.getBoolean("is_on_boarding_seen", false)

    fun setOnBoardingSeen(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_on_boarding_seen", value) }
    }

    /**
     * Decodes the JSON written by setDiscountPlansViewed into a new object on every read. A
     * missing, blank or malformed string, or JSON that decodes to null, all yield a fresh
     * DiscountPlansViewed(). Changes to the returned object are therefore kept only after passing
     * it back to setDiscountPlansViewed.
     */
    val discountPlansViewed: DiscountPlansViewed
        get() {
            val discountPlansViewedJson = sharedPreferences.getString("discount_plan_index", null)
            // isNullOrBlank also covers a stored empty string, which would otherwise reach Gson.
            if (discountPlansViewedJson.isNullOrBlank()) {
                return DiscountPlansViewed()
            }

            val discountPlansViewed = try {
                Gson().fromJson(
                    discountPlansViewedJson,
                    DiscountPlansViewed::class.java
                ) ?: DiscountPlansViewed()
            } catch (_: JsonSyntaxException) {
                DiscountPlansViewed()
            }

            return discountPlansViewed
        }

    fun setDiscountPlansViewed(value: DiscountPlansViewed) {
        sharedPreferences.edit {
            // Serialised with a new default Gson instance, matching the default Gson used by the
            // getter to decode it.
            putString("discount_plan_index", Gson().toJson(value))
        }
    }

    /**
     * No lower bound: decrementing from 0 stores -1, which keeps
     * hasReachedInterstitialAdsThreshold false for one more counted ad.
     */
    fun decrementInterstitialAdCounterForRemoveAdsDialog() {
        val counter = getInterstitialAdsSinceLastRemoveAdsDialog()
        setInterstitialAdsSinceLastRemoveAdsDialog(counter - 1)
    }

    /**
     * Read and write are separate calls; each call adds one to the count that
     * hasReachedInterstitialAdsThreshold compares.
     */
    fun incrementInterstitialAdCounterForRemoveAdsDialog() {
        val counter = getInterstitialAdsSinceLastRemoveAdsDialog()
        setInterstitialAdsSinceLastRemoveAdsDialog(counter + 1)
    }

    fun resetInterstitialAdCounterForRemoveAdsDialog() {
        setInterstitialAdsSinceLastRemoveAdsDialog(0)
    }

    fun getInterstitialAdsSinceLastRemoveAdsDialog(): Int {
        return sharedPreferences.getInt("interstitial_ads_since_remove_dialog", 0)
    }

    fun setInterstitialAdsSinceLastRemoveAdsDialog(value: Int) {
        sharedPreferences.edit {
            putInt("interstitial_ads_since_remove_dialog", value)
        }
    }

    /**
     * Does not run the daily reset, so until canShowRemoveAdsDialogToday or
     * incrementRemoveAdsDialogShownToday runs on a new day, it still sees the previous day's
     * count. Example: a threshold of 3 with 3 counted ads returns true.
     */
    fun hasReachedInterstitialAdsThreshold(adsBeforeDialog: Int): Boolean {
        return getInterstitialAdsSinceLastRemoveAdsDialog() >= adsBeforeDialog
    }

    fun getRemoveAdsDialogShownTodayCount(): Int {
        return sharedPreferences.getInt("remove_ads_dialog_shown_today", 0)
    }

    /**
     * Runs the new-day reset before comparing, so the first check of a day sees a count of 0. A
     * maxPerDay of 0 or less always yields false.
     */
    fun canShowRemoveAdsDialogToday(maxPerDay: Int): Boolean {
        resetRemoveAdsDialogDailyCounterIfNewDay()
        return getRemoveAdsDialogShownTodayCount() < maxPerDay
    }

    /**
     * Resetting first makes the first show of a new day store 1 instead of adding to the previous
     * day's total.
     */
    fun incrementRemoveAdsDialogShownToday() {
        resetRemoveAdsDialogDailyCounterIfNewDay()
        val count = getRemoveAdsDialogShownTodayCount()
        setRemoveAdsDialogShownTodayCount(count + 1)
    }

    fun isRemoveAdsDialogHiddenByClick(): Boolean {
        return sharedPreferences.getBoolean("is_remove_ads_hidden_for_today", false)
    }

    fun setRemoveAdsDialogHiddenByClick(value: Boolean) {
        sharedPreferences.edit {
            putBoolean("is_remove_ads_hidden_for_today", value)
        }
    }

    /**
     * Clears the interstitial counter, the daily shown count and the hidden-by-click flag when the
     * stored day differs from today's day of year. The stored default 0 never matches a real day
     * number (1 to 366), so the very first call always resets. Calendar.getInstance uses the
     * device's default time zone, so the day changes at local midnight.
     */
    fun resetRemoveAdsDialogDailyCounterIfNewDay() {
        val currentDayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val lastResetDay = getRemoveAdsDialogLastResetDay()
        if (lastResetDay != currentDayOfYear) {
            // The interstitial counter is zeroed here too, so hasReachedInterstitialAdsThreshold
            // starts over each day once this runs.
            setRemoveAdsDialogLastResetDay(currentDayOfYear)
            resetInterstitialAdCounterForRemoveAdsDialog()
            setRemoveAdsDialogShownTodayCount(0)
            setRemoveAdsDialogHiddenByClick(false)
        }
    }

    fun getRemoveAdsDialogLastResetDay(): Int {
        return sharedPreferences.getInt("remove_ads_dialog_reset_day", 0)
    }

    fun setRemoveAdsDialogLastResetDay(value: Int) {
        sharedPreferences.edit {
            putInt("remove_ads_dialog_reset_day", value)
        }
    }

    fun setRemoveAdsDialogShownTodayCount(value: Int) {
        sharedPreferences.edit {
            putInt("remove_ads_dialog_shown_today", value)
        }
    }

    /**
     * Exposes the underlying instance. Writes made through it bypass this class's defaults and
     * side effects but share the same keys.
     */
    fun getSharedPreferences(): SharedPreferences {
        return sharedPreferences
    }

    val isBookMarkClicked: Boolean
        get() = sharedPreferences.getBoolean("is_bookmark_clicked", false)

    fun saveBookMarkClicked(isBookMarkClicked: Boolean) {
        sharedPreferences.edit { putBoolean("is_bookmark_clicked", isBookMarkClicked) }
    }

    val isTtsClicked: Boolean
        get() = sharedPreferences.getBoolean("is_tts_clicked", false)

    fun saveTTSClicked(isTtsClicked: Boolean) {
        sharedPreferences.edit { putBoolean("is_tts_clicked", isTtsClicked) }
    }

    val isEyeProtectionSnackbarDisabled: Boolean
        get() = sharedPreferences.getBoolean("is_eye_protection_snack_bar_disabled_permanently", false)

    fun setEyeProtectionSnackbarDisabled(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_eye_protection_snack_bar_disabled_permanently", value) }
    }

    val isBookmarkSnackBarDisabled: Boolean
        get() = sharedPreferences.getBoolean("is_bookmark_snack_bar_disabled_permanently", false)

    fun setBookmarkSnackBarDisabled(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_bookmark_snack_bar_disabled_permanently", value) }
    }

    val isContinueReadingSnackBarDisabled: Boolean
        get() = sharedPreferences.getBoolean("is_continue_reading_snack_bar_disabled_permanently", false)

    fun setContinueReadingSnackBarDisabled(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_continue_reading_snack_bar_disabled_permanently", value) }
    }

    fun getFirstOpenTime(): Long {
        return sharedPreferences.getLong("first_open_time", 0)
    }

    fun setFirstOpenTime(value: Long) {
        return sharedPreferences.edit { putLong("first_open_time", value) }
    }

    val isFirstOpen: Boolean
        get() = sharedPreferences.getBoolean("is_first_open", true)

    fun setFirstOpen(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_first_open", value) }
    }

    /**
     * This counter and the other snackbar counters below store whatever value the caller passes;
     * nothing here increments them.
     */
    val bookmarkSnackBarCounter: Int
        get() = sharedPreferences.getInt("bookmark_counter", 0)

    fun updateBookmarkSnackBarCounter(value: Int) {
        sharedPreferences.edit { putInt("bookmark_counter", value) }
    }

    val bookmarkSnackBarClosedCounter: Int
        get() = sharedPreferences.getInt("bookmark_closed_counter", 0)

    fun updateBookmarkSnackBarClosedCounter(value: Int) {
        sharedPreferences.edit { putInt("bookmark_closed_counter", value) }
    }

    val continueReadingSnackBarCounter: Int
        get() = sharedPreferences.getInt("continue_reading_counter", 0)

    fun updateContinueReadingSnackBarCounter(value: Int) {
        sharedPreferences.edit { putInt("continue_reading_counter", value) }
    }

    val continueReadingSnackBarClosedCounter: Int
        get() = sharedPreferences.getInt("continue_reading_closed_counter", 0)

    fun updateContinueReadingSnackBarClosedCounter(value: Int) {
        sharedPreferences.edit { putInt("continue_reading_closed_counter", value) }
    }

    val eyeProtectionSnackBarCounter: Int
        get() = sharedPreferences.getInt("eye_protect_counter", 0)

    fun updateEyeProtectionSnackBarCounter(value: Int) {
        sharedPreferences.edit { putInt("eye_protect_counter", value) }
    }

    val eyeProtectionSnackBarClosedCounter: Int
        get() = sharedPreferences.getInt("eye_protect_closed_counter", 0)

    fun updateEyeProtectionSnackBarClosedCounter(value: Int) {
        sharedPreferences.edit { putInt("eye_protect_closed_counter", value) }
    }


    /**
     * Defaults to true, so the dot shows until setMoreDot(false) is stored; the discovery dot and
     * tooltip flags below follow the same rule.
     */
    fun showMoreDot(): Boolean {
        return sharedPreferences.getBoolean("more_dot_", true)
    }

    fun setMoreDot(show: Boolean) {
        sharedPreferences.edit { putBoolean("more_dot_", show) }
    }


    fun showListenPdfDiscoveryDot(): Boolean {
        return sharedPreferences.getBoolean("listen_pdf_discovery_pref", true)
    }

    fun setListenPdfDiscoveryDot(show: Boolean) {
        sharedPreferences.edit { putBoolean("listen_pdf_discovery_pref", show) }
    }

    fun showListenPdfDiscoveryTooltip(): Boolean {
        return sharedPreferences.getBoolean("listen_pdf_discovery_tooltip_pref", true)
    }

    fun setListenPdfDiscoveryTooltip(show: Boolean) {
        sharedPreferences.edit { putBoolean("listen_pdf_discovery_tooltip_pref", show) }
    }

    fun showListenPdfPipDiscoveryDot(): Boolean {
        return sharedPreferences.getBoolean("listen_pdf_pip_discovery_pref", true)
    }

    fun setListenPdfPipDiscoveryDot(show: Boolean) {
        sharedPreferences.edit { putBoolean("listen_pdf_pip_discovery_pref", show) }
    }

    fun showListenPdfPipDiscoveryTooltip(): Boolean {
        return sharedPreferences.getBoolean("listen_pdf_pip_discovery_tooltip_pref", true)
    }

    fun setListenPdfPipDiscoveryTooltip(show: Boolean) {
        sharedPreferences.edit { putBoolean("listen_pdf_pip_discovery_tooltip_pref", show) }
    }

    /**
     * Defaults to continue when no type is stored; the any fallback applies only if getString
     * itself yields null.
     */
    fun getNotifType(): String {
        return sharedPreferences.getString("notif_cycle_type", "continue") ?: "any"
    }

    fun setNotifType(value: String) {
        sharedPreferences.edit { putString("notif_cycle_type", value) }
    }

    fun getNotifCycleStartTime(): Long {
        return sharedPreferences.getLong("notif_cycle_start_time", 0L)
    }

    fun setNotifCycleStartTime(value: Long) {
        sharedPreferences.edit { putLong("notif_cycle_start_time", value) }
    }

    fun isTooltipShown(): Boolean {
        return sharedPreferences.getBoolean("is_tooltip_shown", false)
    }

    fun setTooltipShown(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_tooltip_shown", value) }
    }

    fun setFirstOpenHomeSpotLight(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_first_home_spot_light", value) }
    }

    fun isFirstOpenHomeSpotLight(): Boolean {
        // Defaults to true, so a key that was never written counts as the first open.
        return sharedPreferences.getBoolean("is_first_home_spot_light", true)
    }

    fun setFirstOpenReaderSpotLight(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_first_reader_spot_light", value) }
    }

    fun isFirstOpenReaderSpotLight(): Boolean {
        return sharedPreferences.getBoolean("is_first_reader_spot_light", true)
    }

    fun setAppNotificationCheck(value: Boolean) {
        sharedPreferences.edit { putBoolean("app_notification_check", value) }
    }

    fun getAppNotificationCheck(): Boolean {
        return sharedPreferences.getBoolean("app_notification_check", true)
    }

    fun setChooseFileActivitySpotLight(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_choose_file_spot_light", value) }
    }

    fun isChooseFileActivitySpotLight(): Boolean {
        return sharedPreferences.getBoolean("is_choose_file_spot_light", true)
    }


    fun getOnBoardingIAPTimeToShow(): Long {
        return sharedPreferences.getLong("onboarding_iap_time", 0L)
    }

    /**
     * True when the stored time has passed, or when none is stored since the default is 0.
     */
    fun isOnBoardingIAPTimeToShow(): Boolean {
        return getOnBoardingIAPTimeToShow() <= System.currentTimeMillis()
    }

    fun saveOnBoardingIAPTimeToShowAfter(time: Long) {
        sharedPreferences.edit { putLong("onboarding_iap_time", time) }
    }

    fun getSplashIAPTimeToShow(): Long {
        return sharedPreferences.getLong("splash_iap_time", 0L)
    }

    /**
     * True when the stored deadline has passed, or when none is stored since the default is 0; the
     * result is also logged under TAG.
     */
    val isSplashIAPTimeToShow: Boolean
        get() {
            val timeToShow = getSplashIAPTimeToShow()
            val currentTime = System.currentTimeMillis()
            val isNowTimeToShow = timeToShow <= currentTime
            Log.i(TAG, "isSplashIAPTimeToShow: $isNowTimeToShow")
            return isNowTimeToShow
        }

    fun getAppCounter(): Int {
        return sharedPreferences.getInt("app_counter", 0)
    }

    fun setCameraLiveDetectionEnable(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_camera_live_detection_enable", value) }
    }

    fun isCameraLiveDetectionEnable(): Boolean {
        return sharedPreferences.getBoolean("is_camera_live_detection_enable", true)
    }

    fun setBookmarkDialogDisabledPermanently(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_bookmark_dialog_disabled_permanently", value) }
    }

    fun isBookmarkDialogDisabledPermanently(): Boolean {
        return sharedPreferences.getBoolean("is_bookmark_dialog_disabled_permanently", false)
    }

    fun setContinueReadingCurrentPage(value: Int) {
        sharedPreferences.edit { putInt("continue_reading_current_page", value) }
    }

    /**
     * -1 means no page position has been saved; getContinueReadingTotalPages uses the same
     * default.
     */
    fun getContinueReadingCurrentPage(): Int {
        return sharedPreferences.getInt("continue_reading_current_page", -1)
    }

    fun setContinueReadingTotalPages(value: Int) {
        sharedPreferences.edit { putInt("continue_reading_total_pages", value) }
    }

    fun getContinueReadingTotalPages(): Int {
        return sharedPreferences.getInt("continue_reading_total_pages", -1)
    }

    fun setContinueReadingPath(value: String) {
        sharedPreferences.edit { putString("continue_reading_path", value) }
    }

    /**
     * An unset path reads as an empty string, never null.
     */
    fun getContinueReadingPath(): String {
        return sharedPreferences.getString("continue_reading_path", "").toString()
    }

    fun setContinueReadingCurrentFileSize(value: Long) {
        sharedPreferences.edit { putLong("continue_reading_file_size", value) }
    }

    fun getContinueReadingCurrentFileSize(): Long {
        return sharedPreferences.getLong("continue_reading_file_size", 0L)
    }

    fun setContinueReadingDisabledPermanently(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_continue_reading_disabled_permanently", value) }
    }

    fun isContinueReadingDisabledPermanently(): Boolean {
        return sharedPreferences.getBoolean("is_continue_reading_disabled_permanently", false)
    }

    fun setTimeContinueReading(value: Long) {
        sharedPreferences.edit { putLong("time_continue_reading", value) }
    }

    fun getTimeContinueReading(): Long {
        // A missing value reads as the current time, so elapsed time measured from it starts near
        // zero.
        return sharedPreferences.getLong("time_continue_reading", System.currentTimeMillis())
    }

    fun setTimeContinueReadingSnackbarShown(value: Long) {
        sharedPreferences.edit { putLong("time_continue_reading_snackbar_shown", value) }
    }

    fun getTimeContinueReadingSnackbarShown(): Long {
        return sharedPreferences.getLong("time_continue_reading_snackbar_shown", 0)
    }

    fun setToolsChatClicked(value: Boolean) {
        sharedPreferences.edit { putBoolean("tools_chat_clicked", value) }
    }

    fun setToolBsChatClicked(value: Boolean) {
        sharedPreferences.edit { putBoolean("tools_bs_chat_clicked", value) }
    }

    fun getToolsChatClicked(): Boolean {
        return sharedPreferences.getBoolean("tools_chat_clicked", false)
    }

    fun getToolBsChatClicked(): Boolean {
        return sharedPreferences.getBoolean("tools_bs_chat_clicked", false)
    }

    fun setToolsScannerClicked(value: Boolean) {
        sharedPreferences.edit { putBoolean("tools_scanner_clicked", value) }
    }

    fun setToolBsScannerClicked(value: Boolean) {
        sharedPreferences.edit { putBoolean("tools_bs_scanner_clicked", value) }
    }

    fun getToolsScannerClicked(): Boolean {
        return sharedPreferences.getBoolean("tools_scanner_clicked", false)
    }

    fun getToolBsScannerClicked(): Boolean {
        return sharedPreferences.getBoolean("tools_bs_scanner_clicked", false)
    }

    fun setToolsAiClicked(value: Boolean) {
        sharedPreferences.edit { putBoolean("tools_ai_clicked", value) }
    }

    fun setToolBsAiClicked(value: Boolean) {
        sharedPreferences.edit { putBoolean("tools_bs_ai_clicked", value) }
    }

    fun getToolsAiClicked(): Boolean {
        return sharedPreferences.getBoolean("tools_ai_clicked", false)
    }

    fun getToolBsAiClicked(): Boolean {
        return sharedPreferences.getBoolean("tools_bs_ai_clicked", false)
    }

    fun setFirstOpenToolsSpotLight(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_first_open_tools_spot_light", value) }
    }

    fun isFirstOpenToolsSpotLight(): Boolean {
        return sharedPreferences.getBoolean("is_first_open_tools_spot_light", true)
    }

    fun setNotifPermShowedInSession(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_notif_perm_showed", value) }
    }

    /**
     * Defaults to true when never written.
     */
    fun isNotifPermShowedInSession(): Boolean {
        return sharedPreferences.getBoolean("is_notif_perm_showed", true)
    }

    /**
     * Uses an explicit editor and apply instead of the edit block; it increments the same count
     * that getShowShowCameraRational checks.
     */
    fun incrementShowCameraRational() {
        val endTime = sharedPreferences.edit()
        endTime.putInt("should_show_camera_rational", getRationalCount() + 1)
        endTime.apply()
    }

    fun getRationalCount(): Int {
        return sharedPreferences.getInt("should_show_camera_rational", 0)
    }

    /**
     * True from the third call of incrementShowCameraRational onward, once the stored count
     * exceeds 2.
     */
    fun getShowShowCameraRational(): Boolean {
        return sharedPreferences.getInt("should_show_camera_rational", 0) > 2
    }

    fun setLastNotificationPermDeniedTime(value: Long) {
        sharedPreferences.edit { putLong("last_notification_perm_denied_time", value) }
    }

    fun getLastNotificationPermDeniedTime(): Long {
        return sharedPreferences.getLong("last_notification_perm_denied_time", 0)
    }

    fun setSummarizeFileLastNotificationDateTime(value: Long) {
        sharedPreferences.edit { putLong("summarize_file_last_notification_date_time", value) }
    }

    fun getSummarizeFileLastNotificationDateTime(): Long {
        return sharedPreferences.getLong("summarize_file_last_notification_date_time", 0)
    }

    fun setContinueReadingLastNotificationDateTime(value: Long) {
        sharedPreferences.edit { putLong("continue_reading_last_notification_date_time", value) }
    }

    fun getContinueReadingLastNotificationDateTime(): Long {
        return sharedPreferences.getLong("continue_reading_last_notification_date_time", 0)
    }

    fun setContinueSummaryPath(value: String) {
        sharedPreferences.edit { putString("continue_summary_path", value) }
    }

    fun getContinueSummaryPath(): String {
        return sharedPreferences.getString("continue_summary_path", "").toString()
    }


    fun setLastPdfReadAt(value: Long) {
        sharedPreferences.edit { putLong("last_pdf_read_at", value) }
    }

    fun getLastPdfReadAt(): Long {
        return sharedPreferences.getLong("last_pdf_read_at", 0)
    }

    fun setShowReadingNotificationAfterNHours(value: Int) {
        sharedPreferences.edit { putInt("show_reading_notification_after_n_hours", value) }
    }

    /**
     * Defaults to 0 hours when never set.
     */
    fun getShowReadingNotificationAfterNHours(): Int {
        return sharedPreferences.getInt("show_reading_notification_after_n_hours", 0)
    }

    fun setLastContinueReadNotificationShownAt(value: Long) {
        sharedPreferences.edit { putLong("last_continue_read_notification_shown_at", value) }
    }

    fun getLastContinueReadNotificationShownAt(): Long {
        return sharedPreferences.getLong("last_continue_read_notification_shown_at", 0)
    }

    fun updateAppCounter(value: Int) {
        sharedPreferences.edit { putInt("app_counter", value) }
    }

    fun getAiViewCount(): Int {
        return sharedPreferences.getInt("AI_VIEW_COUNT", 0)
    }

    fun setAiViewCount(count: Int) {
        sharedPreferences.edit { putInt("AI_VIEW_COUNT", count) }
    }

    fun isAiEnabled(): Boolean {
        return sharedPreferences.getBoolean("IS_AI_ENABLED", true)
    }

    fun setAiEnabled(enabled: Boolean) {
        sharedPreferences.edit { putBoolean("IS_AI_ENABLED", enabled) }
    }

    fun isAiAssistantToolTipDisabled(): Boolean {
        return sharedPreferences.getBoolean("is_ai_tooltip_disabled", false)
    }

    fun setAiAssistantToolTipDisabled(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_ai_tooltip_disabled", value) }
    }

    fun getAiAssistantToolTipContentIndex(): Int {
        return sharedPreferences.getInt("ai_tooltip_content_index", 0)
    }

    fun setAiAssistantToolTipContentIndex(value: Int) {
        // Stored modulo 3, so the index cycles 0, 1, 2, and rotating from 2 writes 3 % 3 = 0.
        // Kotlin's % keeps the sign of the dividend, so a negative argument such as -1 is stored
        // as -1.
        sharedPreferences.edit { putInt("ai_tooltip_content_index", value % 3) }
    }

    fun rotateAiToolTipContent() {
        setAiAssistantToolTipContentIndex(getAiAssistantToolTipContentIndex() + 1)
    }

    fun getAiToolTipShownCount(): Int {
        return sharedPreferences.getInt("ai_tooltip_shown_count", 0)
    }

    fun updateAiToolTipShownCount(value: Int) {
        sharedPreferences.edit { putInt("ai_tooltip_shown_count", value) }
    }

    fun getAiToolTipDismissedCount(): Int {
        return sharedPreferences.getInt("ai_tooltip_dismissed_count", 0)
    }

    fun updateAiToolTipDismissedCount(value: Int) {
        sharedPreferences.edit { putInt("ai_tooltip_dismissed_count", value) }
    }

    fun setLastTimeAppUpdateBsShown(value: Long) {
        sharedPreferences.edit { putLong("last_time_app_update_bs_opened", value) }
    }

    fun getLastTimeAppUpdateBsShown(): Long {
        return sharedPreferences.getLong("last_time_app_update_bs_opened", 0)
    }

    fun setAiBsChatBadgeShown(value: Boolean) {
        sharedPreferences.edit { putBoolean("is_ai_bs_chat_bs_shown", value) }
    }

    fun isAiBsChatBadgeShown(): Boolean {
        return sharedPreferences.getBoolean("is_ai_bs_chat_bs_shown", false)
    }

    fun updateFirstTimeDialog(isTtsClicked: Int) {
        sharedPreferences.edit { putInt("first_time", isTtsClicked) }
    }

    fun firstTimeDialog(): Int {
        return sharedPreferences.getInt("first_time", 0)
    }

    fun setDefaultAppDialogTimer() {
        // Resets the read counter and postpones the dialog by two days
        sharedPreferences.edit {
            // Both writes share one editor, so the counter reset and the new deadline are applied
            // together.
            putInt("read_file_counter", 0)
            putLong("defaultAppDialogTimer", System.currentTimeMillis() + 172800000)
        }
    }

    /**
     * With no timer stored the deadline reads as 0, so the dialog is due at once.
     */
    fun shouldShowDefaultAppDialogTimer(): Boolean {
        return sharedPreferences.getLong("defaultAppDialogTimer", 0L) <= System.currentTimeMillis()
    }

    fun getReadFileCounter(): Int {
        return sharedPreferences.getInt("read_file_counter", 0)
    }

    /**
     * Reads and then writes in two steps; setDefaultAppDialogTimer sets this count back to 0.
     */
    fun updateReadFileCounter() {
        sharedPreferences.edit { putInt("read_file_counter", getReadFileCounter() + 1) }
    }


    /**
     * SHARED_PREF_NAME is public so other code can open the same file; TAG labels this class's Log
     * calls.
     */
    companion object {
        const val SHARED_PREF_NAME: String = "AppSharedPreferences"
        private const val TAG = "SharedPreferencesManage"
    }
}
