/*
 * Builds three int arrays once, when the class loads, that turn an enum constant's ordinal into a
 * fixed case number. This lets switches over ItemClickAction, ProtectionType and
 * SubscriptionStatus match by these numbers instead of by declaration position.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites;

import actions.ItemClickAction;

import com.galvonor.utils.SubscriptionStatus;
import com.brateRen.core.enums.ProtectionType;

// Ordinal lookup tables for switches over these enums
public abstract class FavoritesWhenMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // Each array is sized by values().length, so every ordinal has a slot; a constant that is
        // not mapped keeps the default 0, which matches no case.
        int[] actionMapping = new int[ItemClickAction.values().length];
        // Each assignment has its own try, so a constant absent from the enum at runtime throws
        // NoSuchFieldError, is skipped, and leaves the other mappings in place.
        try {
            actionMapping[ItemClickAction.OPEN_FILE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionMapping[ItemClickAction.SHOW_LISTING_SHEET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = actionMapping;
        int[] protectionMapping = new int[ProtectionType.values().length];
        try {
            protectionMapping[ProtectionType.NOT_PROTECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            protectionMapping[ProtectionType.PASSWORD_PROTECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            protectionMapping[ProtectionType.CORRUPTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = protectionMapping;
        // For example, if SUBSCRIBED has ordinal 0, subscriptionMapping[0] becomes 2 and the
        // switch takes its second case.
        int[] subscriptionMapping = new int[SubscriptionStatus.values().length];
        try {
            subscriptionMapping[SubscriptionStatus.DISMISSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            subscriptionMapping[SubscriptionStatus.SUBSCRIBED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            subscriptionMapping[SubscriptionStatus.NOT_SUBSCRIBED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            subscriptionMapping[SubscriptionStatus.PLAY_STORE_UNAVAILABLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = subscriptionMapping;
    }
}
