/*
 * Robolectric tests of the remote-config use case, run against the real FirebaseRemoteConfig
 * singleton and the app's shared preferences. One test checks that the stored defaults are what
 * the getters return until onTaskComplete reports a fetch. The other checks that recording a shown
 * splash paywall moves its next due time into the future. Because the config instance is shared,
 * restoreDefaults rewrites the defaults after each test.
 */
package com.belrivio.firebase.utils

import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.belrivio.firebase.utils.firebaseRemoveConfig.FirebaseRemoteConfigData
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.IAPNewPlan
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteConfigUseCaseTest {

    private val context = RuntimeEnvironment.getApplication()
    private val preferences = SharedPreferencesManager(context)
    /**
     * Nothing is mocked: the use case gets the application context, a fresh
     * FirebaseRemoteConfigData and the same preferences the second test inspects.
     */
    private val useCase = RemoteConfigUseCase(WeakReference(context), FirebaseRemoteConfigData(), preferences)

    @After
    fun restoreDefaults() {
        // Writing the defaults again keeps values set by one test from reaching the next through
        // the shared instance.
        FirebaseRemoteConfigData().init()
    }

    @Test
    fun theAppRunsWithTheModelDefaultsUntilAFetchBringsOtherValues() {
        // The main looper stays paused: idling it would start the app's own remote-config init on an IO
        // thread, which sets the defaults again on the shared instance while this test sets its values.
        useCase.init()

        // FirebaseRemoteConfigData wrote the defaults under the key the use case reads.
        val config = FirebaseRemoteConfig.getInstance()
        assertEquals(RemoteAdSettings(), Gson().fromJson(config.getString("pdf_remote_release"), RemoteAdSettings::class.java))
        assertEquals(RemoteAdSettings(), useCase.getRemoteAdSettings())
        assertEquals(IAPNewPlan(), useCase.getExistingNewIAPPlan())
        assertFalse(useCase.isMaxPremiumFeature())

        // The new values carry only splash_timer and interstitial_convert_to_pdf; a successful
        // task passed to onTaskComplete makes the use case read them.
        config.setDefaultsAsync(mapOf("pdf_remote_release" to """{"splash_timer":{"timer":5},"interstitial_convert_to_pdf":{"export_premium_size":true}}"""))
        useCase.onTaskComplete(Tasks.forResult(true))

        assertEquals(5, useCase.getRemoteAdSettings().splashTimer.timer)
        assertTrue(useCase.isMaxPremiumFeature())
        // Placements missing from the JSON keep the model's defaults, so summarize still equals a
        // fresh RemoteAdSettings.
        assertEquals(RemoteAdSettings().summarize, useCase.getRemoteAdSettings().summarize)
    }

    @Test
    fun aShownSplashPaywallIsDueAgainOnlyAfterItsPlanTimer() {
        // With nothing recorded yet, the splash paywall counts as due.
        assertTrue(preferences.isSplashIAPTimeToShow)

        useCase.updateSplashPremiumScreenTimer()

        assertFalse(preferences.isSplashIAPTimeToShow)
        val dueIn = preferences.getSplashIAPTimeToShow() - System.currentTimeMillis()
        // The gap must be positive and no larger than splash.timer, which is compared here against
        // milliseconds.
        assertTrue(dueIn in 1..useCase.getExistingNewIAPPlan().splash.timer)
    }
}
