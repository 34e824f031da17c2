/*
 * Builds three ordinal-to-case-number tables when the class initializes, one each for
 * SearchAction, ProtectionType and SubscriptionStatus, so a switch over those enums can index a
 * table and switch on the int. Each table is sized from its enum's values() at run time, and each
 * constant a switch handles gets its own number, starting at 1.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing;

import com.galvonor.utils.SubscriptionStatus;
import com.brateRen.core.enums.ProtectionType;

import app.model2.SearchAction;

/**
 * Ordinal lookup tables used by switches over {@link SearchAction},
 * {@link ProtectionType} and {@link SubscriptionStatus}.
 */
public abstract class ListingActionStateMapping {
    /**
     * Case numbers for SearchAction switches.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Case numbers for ProtectionType switches: NOT_PROTECTED is 1, PASSWORD_PROTECTED is 2 and
     * CORRUPTED is 3.
     */
    public static final int[] $EnumSwitchMapping$1;
    /**
     * Case numbers for SubscriptionStatus switches.
     */
    public static final int[] $EnumSwitchMapping$2;

    static {
        int[] actionMapping = new int[SearchAction.values().length];
        // Each entry is guarded on its own, so a constant absent at run time, which raises
        // NoSuchFieldError, leaves only its own slot at 0 and the others are still filled.
        try {
            actionMapping[SearchAction.UPDATE_SELECTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionMapping[SearchAction.OPEN_FILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actionMapping[SearchAction.SHOW_LISTING_SHEET.ordinal()] = 3;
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
        // Example: if PLAY_STORE_UNAVAILABLE had ordinal 0, subscriptionMapping[0] would become 4
        // and a switch would take its fourth case.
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
