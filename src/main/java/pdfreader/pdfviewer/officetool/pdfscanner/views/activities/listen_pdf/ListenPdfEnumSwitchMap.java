/*
 * Builds three static int arrays, indexed by enum ordinal, that turn ProtectionType,
 * SubscriptionStatus and ListenPdfOption constants into small case numbers starting at 1. All
 * three are filled once, in the static initializer, when the class is first used.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import com.galvonor.utils.SubscriptionStatus;
import com.brateRen.core.enums.ProtectionType;

// Ordinal lookup tables for switches over ProtectionType, SubscriptionStatus and ListenPdfOption.
public abstract class ListenPdfEnumSwitchMap {
    /**
     * Its length equals ProtectionType.values().length: NOT_PROTECTED maps to 1,
     * PASSWORD_PROTECTED to 2, and every other constant to 0.
     */
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // Slots that are never assigned keep the int default 0, so looking up a constant not
        // listed below gives 0, which matches no case number here.
        int[] protectionTypes = new int[ProtectionType.values().length];
        // Each assignment is wrapped so that a constant missing from the enum at run time raises
        // NoSuchFieldError. That error is caught and leaves the slot at 0 instead of failing class
        // initialization.
        try {
            protectionTypes[ProtectionType.NOT_PROTECTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            protectionTypes[ProtectionType.PASSWORD_PROTECTED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = protectionTypes;
        // For example, SUBSCRIBED maps to 2 and PLAY_STORE_UNAVAILABLE to 4, whatever ordinal each
        // has.
        int[] subscriptionStates = new int[SubscriptionStatus.values().length];
        try {
            subscriptionStates[SubscriptionStatus.DISMISSED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            subscriptionStates[SubscriptionStatus.SUBSCRIBED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            subscriptionStates[SubscriptionStatus.NOT_SUBSCRIBED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            subscriptionStates[SubscriptionStatus.PLAY_STORE_UNAVAILABLE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$1 = subscriptionStates;
        // Only BOOKMARK (1) and EYE_PROTECTION (2) are mapped; every other ListenPdfOption gives
        // 0.
        int[] readerFeatures = new int[ListenPdfOption.values().length];
        try {
            readerFeatures[ListenPdfOption.BOOKMARK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            readerFeatures[ListenPdfOption.EYE_PROTECTION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$2 = readerFeatures;
    }
}
