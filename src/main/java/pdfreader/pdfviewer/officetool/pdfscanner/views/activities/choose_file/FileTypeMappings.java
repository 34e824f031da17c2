/*
 * Builds three tables that turn enum ordinals into small case numbers: FileType (WORD 1, PDF 2),
 * SubscriptionStatus (SUBSCRIBED 1 through PLAY_STORE_UNAVAILABLE 4) and ProtectionType (1 to 3).
 * Code switching over one of these enums reads the table at the ordinal. A value of 0 marks a
 * constant with no numbered case.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file;

import com.galvonor.utils.SubscriptionStatus;
import com.brateRen.core.enums.FileType;
import com.brateRen.core.enums.ProtectionType;

public abstract class FileTypeMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        // Any FileType other than WORD and PDF keeps 0 here, so it matches neither case.
        int[] is = new int[FileType.values().length];
        // Each store sits in its own try. A constant missing at run time throws NoSuchFieldError,
        // which only leaves that slot at 0 and lets the rest of the table fill.
        try {
            is[FileType.WORD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[FileType.PDF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
        // Sized from SubscriptionStatus.values() so every ordinal indexes in range.
        int[] is1 = new int[SubscriptionStatus.values().length];
        try {
            is1[SubscriptionStatus.SUBSCRIBED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[SubscriptionStatus.DISMISSED.ordinal()] = 2;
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
