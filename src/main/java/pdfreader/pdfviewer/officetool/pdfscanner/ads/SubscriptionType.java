package pdfreader.pdfviewer.officetool.pdfscanner.ads;

import B4.a_2;
import B4.b_2;

public enum SubscriptionType {
    Subscription,
    SubscriptionRewarded,
    SubscriptionRewardedOnly,
    NoSubscription;

    /**
     * Built once from values(), so it follows the declaration order of the constants.
     */
    private static final a_2 $ENTRIES = b_2.enumEntries(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
