/*
 * Checks the remote ad settings models through Gson and Parcel. The tests cover a default round
 * trip through JSON and a partial JSON that replaces only the placements it names. They also cover
 * IAPNewPlan defaults parsed from an empty object and a RemoteAdDetails parcel round trip with
 * every field set. The equality assertions rely on the models comparing by value.
 */
package com.belrivio.firebase.utils.firebaseRemoveConfig.models

import android.os.Parcel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteAdSettingsTest {

    private val gson = Gson()

    @Test
    fun theDefaultsStoredAsJsonReadBackAsTheSettingsTheScreensUse() {
        // FirebaseRemoteConfigData stores the defaults as JSON; before any fetch they are what is read.
        val settings = gson.fromJson(gson.toJson(RemoteAdSettings()), RemoteAdSettings::class.java)

        assertEquals(RemoteAdSettings(), settings)
        // The splash waits splash_timer.timer seconds, and closeTimer seconds for its native ad.
        assertEquals(8, settings.splashTimer.timer)
        assertEquals(4, settings.splashTimer.closeTimer)
        assertEquals("continue", settings.permissionBottomSheet.title)
        assertFalse(settings.fileOnClickInterstitial.show)
        assertEquals(100, settings.summarize.filePages)
        assertFalse(settings.anrMonitor.show)
        // A nested object two levels down keeps its default too.
        assertEquals(30, settings.promotionalBannerTools.promotionalBannerDetails.percentage)
    }

    @Test
    fun aFetchedPlacementReplacesOnlyThatPlacement() {
        val settings = gson.fromJson(
            """{"splash_timer":{"timer":5},"chat_pdf":{"show":false}}""",
            RemoteAdSettings::class.java
        )

        assertEquals(5, settings.splashTimer.timer)
        // Fields the fetched placement leaves out take the RemoteAdDetails defaults, not the placement's.
        assertEquals(0, settings.splashTimer.closeTimer)
        assertFalse(settings.chatPdf.show)
        // A placement the JSON leaves out keeps its whole default object.
        assertEquals(RemoteAdSettings().summarize, settings.summarize)
        // convertHtmlToPdf is absent from the JSON, so its default show of true remains.
        assertTrue(settings.convertHtmlToPdf.show)
    }

    @Test
    fun thePaywallPlansShowOnEverySixthReaderConversionOrSelection() {
        // An empty object keeps every default only if Gson can build IAPNewPlan through a
        // no-argument constructor; otherwise the fields would come back zero.
        val plan = gson.fromJson("{}", IAPNewPlan::class.java)

        assertEquals(6L, plan.reader.timer)
        assertEquals(6L, plan.convertPdf.timer)
        assertEquals(6L, plan.pdfSelection.timer)
        // 86400000 is 24 × 60 × 60 × 1000, one day in milliseconds, unlike the 6 the other plans
        // hold.
        assertEquals(86400000L, plan.home.timer)
        assertFalse(plan.foSplash.show)
    }

    @Test
    fun aPlacementSurvivesAParcelWithEveryField() {
        val details = RemoteAdDetails(
            show = false, type = 2, timer = 15, baseUrl = "https://summary.example",
            promotionalBannerDetails = PromotionalBannerDetails(skuId = "annual_40", percentage = 40),
            exportPremiumSize = true, isPremiumRequired = true, aiTextSpotlightNeeded = true,
        )
        // Parcel.obtain takes from a pool, so the finally recycles it even when the assertion
        // fails.
        val parcel = Parcel.obtain()
        try {
            details.writeToParcel(parcel, 0)
            // Writing leaves the position at the end; rewinding to 0 lets CREATOR read from the
            // start.
            parcel.setDataPosition(0)
            assertEquals(details, RemoteAdDetails.CREATOR.createFromParcel(parcel))
        } finally {
            parcel.recycle()
        }
    }
}
