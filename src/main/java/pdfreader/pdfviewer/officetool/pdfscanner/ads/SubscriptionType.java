/*
 * Lists four subscription states and exposes them as a Kotlin EnumEntries list.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.ads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubscriptionType {
    Subscription,
    SubscriptionRewarded,
    SubscriptionRewardedOnly,
    NoSubscription;

    /**
     * Built once from values() when the class loads, so every getEntries call returns this same
     * shared list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
