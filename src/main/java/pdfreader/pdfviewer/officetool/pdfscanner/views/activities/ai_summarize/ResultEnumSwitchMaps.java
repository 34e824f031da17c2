/*
 * Builds three tables, each indexed by an enum constant's ordinal and holding the case number a
 * switch uses for it. ResponseStatus fills the first, SubscriptionStatus the second and
 * ProtectionType the third. Each table is filled once, when the class is first initialized, and
 * entries for constants not listed keep 0.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import com.brateRen.core.enums.ProtectionType;

// Ordinal lookup tables used by switches over upload, subscription and protection results.
public abstract class ResultEnumSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // Sized by values(), so every ordinal is a valid index. For example, if UPLOADING had
        // ordinal 0, slot 0 would hold 3, and a switch reading this table would still take its
        // third case whatever order the enum declares.
        int[] is = new int[com.network.ResponseStatus.values().length];
        try {
            is[com.network.ResponseStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[com.network.ResponseStatus.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[com.network.ResponseStatus.UPLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
        int[] is1 = new int[com.galvonor.utils.SubscriptionStatus.values().length];
        try {
            is1[com.galvonor.utils.SubscriptionStatus.DISMISSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[com.galvonor.utils.SubscriptionStatus.SUBSCRIBED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[com.galvonor.utils.SubscriptionStatus.NOT_SUBSCRIBED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is1[com.galvonor.utils.SubscriptionStatus.PLAY_STORE_UNAVAILABLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = is1;
        // Holds the same values ProtectionSwitchMap builds, but as a separate array, so editing
        // one table does not change the other.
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
