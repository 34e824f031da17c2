/*
 * Opens the paywall host screen and sends its outcome back through a listener placed on that
 * activity's class-level callback. The static twin lets Java call it under other parameter names.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.app.Activity
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.galvonor.view.PurchaseListener
import com.galvonor.view.RevenueCatPaywallHostActivity

/**
 * Opens the RevenueCat paywall for the entitlement named by [paywallTitle] ("default" when blank). A
 * purchase calls [onSuccess]; closing it or a failed purchase calls [onDismiss], where the caller carries
 * on to the home screen. The remote [dialog] placement that led here is the caller's; the paywall itself
 * does not read it.
 */
fun Activity.launchPaywallWithHomeNavigation(
    dialog: RemoteAdDetails,
    paywallTitle: String,
    onSuccess: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The callback is one shared slot, so a later launch replaces an earlier caller's listener. It
    // is set before the start so it is in place when the screen reports.
    RevenueCatPaywallHostActivity.callback = object : PurchaseListener {
        override fun onPurchased() = onSuccess()
        override fun onCancelled() = onDismiss()
        // An error is handled like a cancellation, and its message is dropped.
        override fun onError(message: String?) = onDismiss()
    }
    // An empty or whitespace-only title becomes "default".
    startActivity(RevenueCatPaywallHostActivity.newIntent(this, paywallTitle.ifBlank { "default" }))
}

@JvmName("launchPaywallWithHomeNavigationFor")
fun launchPaywallWithHomeNavigation(
    activity: Activity,
    adDetails: RemoteAdDetails,
    entryPoint: String,
    onSubscribed: () -> Unit,
    onDismissed: () -> Unit,
) = activity.launchPaywallWithHomeNavigation(adDetails, entryPoint, onSubscribed, onDismissed)
