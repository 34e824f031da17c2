/*
 * Maps the premium flag and three remote switches to the paywall to open. The premium check comes
 * first, so no switch matters for a premium user.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.ads

import com.brateRen.core.SharedPreferencesManager
import com.belrivio.firebase.utils.RemoteAdDetails
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails as RemoteSwitch

/**
 * Which paywall a premium request opens. A premium user gets none (null). With the remote
 * "in-app vs rewarded" switch on and the rewarded offer shown, the subscription-or-rewarded
 * dialog opens (the rewarded-only one when the subscription is off); otherwise the plain
 * subscription dialog when the subscription is shown, else nothing.
 */
fun findSubscriptionSequence(
    sharedPreferencesManager: SharedPreferencesManager,
    subscription: RemoteAdDetails,
    rewarded: RemoteAdDetails,
    inAppVsRewarded: RemoteSwitch
): SubscriptionType? {
    if (sharedPreferencesManager.readPremiumStatus()) return null
    return when {
        // Example: with the switch on, rewarded shown and subscription hidden, the result is
        // SubscriptionRewardedOnly. NoSubscription, not null, marks a non-premium user with
        // nothing switched on.
        inAppVsRewarded.show && rewarded.show ->
            if (subscription.show) SubscriptionType.SubscriptionRewarded else SubscriptionType.SubscriptionRewardedOnly
        subscription.show -> SubscriptionType.Subscription
        else -> SubscriptionType.NoSubscription
    }
}
