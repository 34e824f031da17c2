/*
 * Robolectric tests of the activity's native and interstitial ad loaders, with the device made to
 * look online through Wi-Fi. loadNative asks one network for a native ad and checks that nothing
 * has answered before the main looper runs, then idles it. The native test repeats this for every
 * AdNetwork entry and expects a failure result and a hidden container. The interstitial test
 * expects the failure message, or an immediate null when the buyer flag is set.
 */
package com.dorrodex.ad_managers

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import ads.DisplayAd
import app.model2.AdFormat
import app.model2.AdNetwork
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class AdLoaderTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun online() {
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // A Wi-Fi transport on the active network's capabilities makes the device report a
        // connection before each test.
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun loadNative(network: AdNetwork): Pair<FrameLayout, List<Any?>> {
        val container = FrameLayout(activity)
        val results = mutableListOf<Any?>()
        // Network and format are passed as enum ordinals; both callbacks append to one list, so
        // the order of arrival is kept.
        activity.loadDisplayAd(
            nativeAdId = "native_unit#ListingNative",
            displayAdType = AdFormat.NATIVE.ordinal,
            llContainerAd = container,
            adId = network.ordinal,
            onAdLoaded = { results += "loaded" },
            onAdFailed = { results += it }
        )
        // The network's answer comes later, on the main looper, as the SDKs deliver it.
        assertEquals(network.name, emptyList<Any?>(), results)
        // Idling runs every task queued on the main looper, including the network's reply.
        shadowOf(Looper.getMainLooper()).idle()
        return container to results
    }

    @Test
    fun aNativeRequestThatNoNetworkFillsHidesTheSlotAndReportsTheFailure() {
        for (network in AdNetwork.entries) {
            val (container, results) = loadNative(network)
            // Using network.name as the message shows which network failed inside the loop.
            assertEquals(network.name, listOf(DisplayAd(null, AdFormat.NATIVE)), results)
            assertEquals(network.name, View.GONE, container.visibility)
        }
    }

    @Test
    fun anInterstitialEndsInTheFailureCallbackAndABuyerAsksForNone() {
        val failures = mutableListOf<Any?>()
        activity.loadInterstitialAd("interstitial_unit", false, AdNetwork.ADMOB.ordinal, { failures += "loaded" }) {
            failures += it
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any?>("No fill."), failures)

        failures.clear()
        activity.loadInterstitialAd("interstitial_unit", true, AdNetwork.ADMOB.ordinal, { failures += "loaded" }) {
            failures += it
        }
        // There is no idle here: with the buyer flag set, the failure callback gets null during
        // the call itself.
        assertEquals(listOf<Any?>(null), failures)
    }
}
