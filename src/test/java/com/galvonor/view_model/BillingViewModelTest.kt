/*
 * Robolectric tests that build a BillingViewModel on a real BillingManager and let the main looper
 * run the store connection and its queries. With nothing bought, the purchase list should hold
 * only the empty state, no product details should arrive, and premium should stay off. A launched
 * purchase flow should end in USER_CANCELED without adding a purchase.
 */
package com.galvonor.view_model

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.BillingFlowParams
import com.belrivio.firebase.utils.RemoteConfigUseCase
import com.belrivio.firebase.utils.firebaseRemoveConfig.FirebaseRemoteConfigData
import com.brateRen.core.SharedPreferencesManager
import com.galvonor.BillingManager
import com.galvonor.BillingResponseCode
import com.galvonor.EmptyPurchaseState
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val preferences = SharedPreferencesManager(context)

    private fun connectedViewModel(): BillingViewModel {
        // A fresh manager and use case on each call, so every test opens its own connection.
        val viewModel = BillingViewModel(
            BillingManager(context),
            RemoteConfigUseCase(WeakReference(context), FirebaseRemoteConfigData(), preferences)
        )
        // The store connects, then answers the subscription, remove-ads and product queries.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    @Test
    fun anUnpaidStoreLeavesTheUserWithoutPurchasesOrProductsAndNotPremium() {
        val viewModel = connectedViewModel()

        // Both purchase queries end in one combined state: nothing bought.
        assertEquals(listOf(EmptyPurchaseState.INSTANCE), viewModel.purchaseList.replayCache)
        // The product map stays empty because no query returned details.
        assertTrue(viewModel.billingClient.productWithProductDetails.value.isEmpty())
        // The stored premium status stays off after both purchase queries.
        assertFalse(preferences.readPremiumStatus())
    }

    @Test
    fun aPurchaseFlowTheUserLeavesReportsCancelledAndNoPurchase() {
        val viewModel = connectedViewModel()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val codes = mutableListOf<BillingResponseCode>()
        // Dispatchers.Main runs on the main looper here, so each idle delivers any pending codes
        // to the collector.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { viewModel.billingResult.collect { codes += it } }
        // Idle first so the collector has started before the purchase flow is launched.
        shadowOf(Looper.getMainLooper()).idle()

        // Empty params are enough, because only the cancel code is checked.
        viewModel.billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().build())
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelling the scope stops the collector so it does not outlive the test.
        scope.cancel()

        // Exactly one code arrives for one launch.
        assertEquals(listOf(BillingResponseCode.USER_CANCELED), codes)
        assertEquals(listOf(EmptyPurchaseState.INSTANCE), viewModel.purchaseList.replayCache)
    }
}
