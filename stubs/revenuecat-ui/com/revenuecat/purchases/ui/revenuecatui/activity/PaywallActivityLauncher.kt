package com.revenuecat.purchases.ui.revenuecatui.activity

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity

/**
 * Stand-in for RevenueCat UI's PaywallActivityLauncher (purchases-ui is not served). No paywall
 * can be shown here and nothing can be bought, so a launch ends [PaywallResult.Cancelled],
 * delivered to the handler on the main looper.
 */
class PaywallActivityLauncher(
    activity: ComponentActivity,
    private val resultHandler: PaywallResultHandler,
) {
    fun launchIfNeeded(requiredEntitlementIdentifier: String) {
        // requiredEntitlementIdentifier is ignored here; the library launches only when that
        // entitlement is inactive.
        Handler(Looper.getMainLooper()).post {
            resultHandler.onActivityResult(PaywallResult.Cancelled)
        }
    }
}
