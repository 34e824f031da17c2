/*
 * Turns Firebase Remote Config values into the ad, in-app-update and plan settings the app reads.
 * init sets up the config, reads its current values and starts a fetch, and onTaskComplete rereads
 * them once the fetch succeeds. The parsed models are swapped whole into volatile fields, so a
 * getter on any thread sees either the old object or the new one. Survey values are not cached;
 * each getter reads the raw string. Timers and discount state go to SharedPreferencesManager.
 */
package com.belrivio.firebase.utils

import android.content.Context
import android.util.Log
import com.belrivio.firebase.utils.firebaseRemoveConfig.FirebaseRemoteConfigData
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.IAPNewPlan
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteInAppUpdateSettings
import com.brateRen.core.DiscountPlansViewed
import com.brateRen.core.SharedPreferencesManager
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.lang.ref.WeakReference

/**
 * Holds the remote settings the app runs with. Until init has set the defaults and a fetch has
 * completed, every getter answers the models' own defaults, so callers never wait for the network.
 * Each JSON value is parsed once per fetch and kept; a blank or unparsable value keeps the defaults.
 */
class RemoteConfigUseCase(
    private val context: WeakReference<Context>,
    private val firebaseRemoveConfig: FirebaseRemoteConfigData,
    private val sharedPreferencesManager: SharedPreferencesManager,
) {
    /**
     * Parameter names read from Remote Config; the survey keys are read raw, while the other three
     * are parsed into models.
     */
    companion object {
        private const val TAG = "RemoteConfigUseCase"
        const val KEY_REMOTE_AD_SETTINGS = "pdf_remote_release"
        const val KEY_IN_APP_UPDATE = "in_app_update"
        const val KEY_IAP_NEW_PLAN = "iap_new_plan"
        const val KEY_SURVEY_DOC_SCANNER = "survey_doc_scanner"
        const val KEY_SURVEY_PDF_READING = "survey_pdf_reading"
        const val KEY_SURVEY_AI_SUMMARY_CHAT = "survey_ai_summary_chat"
        const val KEY_SURVEY_APP_USER_EXPERIENCE = "survey_app_user_experience"

        /**
         * A static bridge for Java callers; it only forwards to the instance method.
         */
        @JvmStatic
        fun onTaskComplete(useCase: RemoteConfigUseCase, task: Task<Boolean>) = useCase.onTaskComplete(task)
    }

    private val gson = Gson()

    /**
     * Null until init; while it is null, getString answers an empty string.
     */
    @Volatile
    private var remoteConfig: FirebaseRemoteConfig? = null

    @Volatile
    private var remoteAdSettings = RemoteAdSettings()

    @Volatile
    private var remoteInAppUpdateSettings = RemoteInAppUpdateSettings()

    @Volatile
    private var newIAPPlan = IAPNewPlan()

    /**
     * Sets the defaults, reads them at once, then fetches; the fetched values replace the defaults
     * when the fetch completes.
     */
    fun init() {
        val config = firebaseRemoveConfig.init()
        remoteConfig = config
        // Without this read, the getters would answer only the models' built-in defaults until the
        // fetch completes.
        readValues(config)
        // Task listeners added without an executor run on the main thread, so readValues then runs
        // there.
        config.fetchAndActivate().addOnCompleteListener { task -> onTaskComplete(task) }
    }

    /**
     * A failed fetch keeps what was read before. After a successful one the values are read again
     * and the launcher aliases follow the new settings.
     */
    fun onTaskComplete(task: Task<Boolean>) {
        if (!task.isSuccessful) {
            Log.w(TAG, "fetchAndActivate failed", task.exception)
            return
        }
        // Null only if init never ran, and then nothing is read.
        val config = remoteConfig ?: return
        readValues(config)
        // fetchAndActivate's result is true only when newly fetched values were activated. On
        // false the config was unchanged, so the values are reread but checkForIntentFilters is
        // not called.
        if (task.result == true) {
            context.get()?.checkForIntentFilters(remoteAdSettings)
        }
    }

    private fun readValues(config: FirebaseRemoteConfig) {
        // A null parse keeps the current object: with a blank remote value, the model built at
        // construction stays in place.
        remoteAdSettings = parse(config.getString(KEY_REMOTE_AD_SETTINGS), RemoteAdSettings::class.java) ?: remoteAdSettings
        remoteInAppUpdateSettings =
            parse(config.getString(KEY_IN_APP_UPDATE), RemoteInAppUpdateSettings::class.java) ?: remoteInAppUpdateSettings
        newIAPPlan = parse(config.getString(KEY_IAP_NEW_PLAN), IAPNewPlan::class.java) ?: newIAPPlan
    }

    private fun <T> parse(json: String, type: Class<T>): T? {
        // Remote Config answers an empty string for a key with no value, which lands here.
        if (json.isBlank()) return null
        return try {
            // fromJson returns null for the literal null, which the callers treat like a failed
            // parse.
            gson.fromJson(json, type)
        } catch (e: RuntimeException) {
            Log.w(TAG, "unparsable remote value for ${type.simpleName}", e)
            null
        }
    }

    private fun getString(key: String): String = remoteConfig?.getString(key) ?: ""

    fun getRemoteAdSettings(): RemoteAdSettings = remoteAdSettings

    fun getRemoteInAppUpdateSettings(): RemoteInAppUpdateSettings = remoteInAppUpdateSettings

    fun getExistingNewIAPPlan(): IAPNewPlan = newIAPPlan

    fun getSharedPreferencesManager(): SharedPreferencesManager = sharedPreferencesManager

    fun readPremiumStatus(): Boolean = sharedPreferencesManager.readPremiumStatus()

    /**
     * The maximum export quality is a premium feature when the remote convert-to-PDF settings say so.
     */
    fun isMaxPremiumFeature(): Boolean = remoteAdSettings.convertToPdfInterstitial.exportPremiumSize

    /**
     * The splash paywall is due again one splash-plan timer (milliseconds) from now.
     */
    fun updateSplashPremiumScreenTimer() {
        // With a timer of 86,400,000 and now at T, the stored time is T + 86,400,000.
        sharedPreferencesManager.saveSplashIAPTimeToShowAfter(System.currentTimeMillis() + newIAPPlan.splash.timer)
    }

    /**
     * The onboarding paywall is due again one onboarding-plan timer (milliseconds) from now.
     */
    fun updateOnBoardingPremiumScreenTimer() {
        sharedPreferencesManager.saveOnBoardingIAPTimeToShowAfter(System.currentTimeMillis() + newIAPPlan.onboarding.timer)
    }

    fun getDiscountPlansViewed(): DiscountPlansViewed = sharedPreferencesManager.discountPlansViewed

    fun setDiscountPlansViewed(discountPlansViewed: DiscountPlansViewed) {
        sharedPreferencesManager.setDiscountPlansViewed(discountPlansViewed)
    }

    fun setSubscriptionShownAtStart() {
        sharedPreferencesManager.setSubscriptionShownAtStart(true)
    }

    /**
     * Not parsed or cached: each call reads the current string, which is empty before init.
     */
    fun getSurveyDocScannerJson(): String = getString(KEY_SURVEY_DOC_SCANNER)

    fun getSurveyPdfReadingJson(): String = getString(KEY_SURVEY_PDF_READING)

    fun getSurveyAiSummaryChatJson(): String = getString(KEY_SURVEY_AI_SUMMARY_CHAT)

    fun getSurveyAppUserExperienceJson(): String = getString(KEY_SURVEY_APP_USER_EXPERIENCE)
}
