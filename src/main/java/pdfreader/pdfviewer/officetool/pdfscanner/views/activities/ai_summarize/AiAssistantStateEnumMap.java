/*
 * Holds three ordinal-to-case tables for switches in the AI assistant screen: ResponseStatus,
 * SubscriptionStatus and ProtectionType. Each array is sized to its enum. Listed constants get
 * case numbers counting up from 1, and unlisted ones stay 0, so the switch falls to its default.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import com.galvonor.utils.SubscriptionStatus;
import com.network.ResponseStatus;
import com.brateRen.core.enums.ProtectionType;

public abstract class AiAssistantStateEnumMap {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // LOADING is not listed here, so a LOADING value maps to 0 and takes the default branch.
        // SUCCESS maps to 1, ERROR to 2 and UPLOADING to 3.
        int[] is = new int[ResponseStatus.values().length];
        // Catching NoSuchFieldError lets class setup continue when a named constant is absent.
        try {
            is[ResponseStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ResponseStatus.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ResponseStatus.UPLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
        // For example, NOT_SUBSCRIBED gives 3 and PLAY_STORE_UNAVAILABLE gives 4, whatever their
        // ordinals are.
        int[] is1 = new int[SubscriptionStatus.values().length];
        try {
            is1[SubscriptionStatus.DISMISSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[SubscriptionStatus.SUBSCRIBED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[SubscriptionStatus.NOT_SUBSCRIBED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is1[SubscriptionStatus.PLAY_STORE_UNAVAILABLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = is1;
        int[] is2 = new int[ProtectionType.values().length];
        try {
            is2[ProtectionType.NOT_PROTECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is2[ProtectionType.PASSWORD_PROTECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is2[ProtectionType.CORRUPTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = is2;
    }
}
