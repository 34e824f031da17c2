package com.revenuecat.purchases.ui.revenuecatui.activity

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError

/**
 * Stand-in for RevenueCat UI's PaywallResult (purchases-ui is not served; CustomerInfo and
 * PurchasesError come from the served purchases SDK): how a paywall ended. The paywall stand-in
 * always ends [Cancelled].
 */
sealed class PaywallResult {
    object Cancelled : PaywallResult()

    data class Purchased(val customerInfo: CustomerInfo) : PaywallResult()

    data class Restored(val customerInfo: CustomerInfo) : PaywallResult()

    data class Error(val error: PurchasesError) : PaywallResult()
}
