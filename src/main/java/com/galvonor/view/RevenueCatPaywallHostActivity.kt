/*
 * Hosts a RevenueCat paywall for one entitlement and reports the outcome through a static
 * PurchaseListener. A caller sets callback, then starts the activity with newIntent. The paywall
 * is launched only on first creation. When a result arrives, the callback is told, cleared, and
 * the activity finishes, so each callback serves one paywall run.
 */
package com.galvonor.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galvonor.view_model.PremiumViewModel
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import org.koin.androidx.viewmodel.ext.android.viewModel

class RevenueCatPaywallHostActivity : AppCompatActivity(), PaywallResultHandler {

    private val viewModel: PremiumViewModel by viewModel()
    private var paywallLauncher: PaywallActivityLauncher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.updateSplashPremiumScreenTimer()
        // On recreation the launcher is built again so the result of the paywall already in flight
        // can still arrive, but launching is skipped so a second paywall never opens.
        if (savedInstanceState != null) {
            paywallLauncher = PaywallActivityLauncher(this, this)
            return
        }

        val requiredEntitlement =
            intent.getStringExtra(ENTITLEMENT_ID_KEY) ?: "default"
        paywallLauncher = PaywallActivityLauncher(this, this).apply {
            launchIfNeeded(
                requiredEntitlementIdentifier = requiredEntitlement,
            )
        }
    }

    override fun onActivityResult(result: PaywallResult) {
        // Restored calls nothing on the callback; Error passes only the error message.
        when (result) {
            is PaywallResult.Purchased -> callback?.onPurchased()
            is PaywallResult.Restored -> Unit
            is PaywallResult.Cancelled -> callback?.onCancelled()
            is PaywallResult.Error -> callback?.onError(result.error.message)
        }
        // Clearing the callback means each new paywall run needs callback set again.
        callback = null
        finish()
    }

    companion object {
        private const val ENTITLEMENT_ID_KEY = "REQUIRED_ENTITLEMENT_IDENTIFIER"
        /**
         * Static, so it is shared by every instance and only the last assignment is kept.
         */
        var callback: PurchaseListener? = null

        fun newIntent(context: Context, requiredEntitlement: String): Intent =
            Intent(context, RevenueCatPaywallHostActivity::class.java).putExtra(
                ENTITLEMENT_ID_KEY,
                requiredEntitlement,
            )
    }
}
