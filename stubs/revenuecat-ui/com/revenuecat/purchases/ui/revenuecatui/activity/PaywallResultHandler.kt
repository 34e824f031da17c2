package com.revenuecat.purchases.ui.revenuecatui.activity

import androidx.activity.result.ActivityResultCallback

/** Stand-in for RevenueCat UI's PaywallResultHandler (not served): receives how a paywall ended. */
interface PaywallResultHandler : ActivityResultCallback<PaywallResult>
