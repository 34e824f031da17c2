/*
 * Builds three int tables when the class is initialized. Each table is indexed by an enum
 * constant's ordinal and holds a small case number, so a switch can branch on the table entry
 * instead of on the enum itself. Each assignment has its own try block, so a constant missing at
 * run time only leaves its slot at 0 and the other slots still get filled.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

import com.galvonor.utils.SubscriptionStatus;
import com.brateRen.core.enums.ProtectionType;

// Ordinal-to-case tables for switches over enums.
public abstract class ReadPdfEnumMappings {
    /**
     * Indexed by ProtectionType ordinal: NOT_PROTECTED reads 1, PASSWORD_PROTECTED reads 2, and
     * any other constant reads 0.
     */
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        int[] iArr = new int[ProtectionType.values().length];
        try {
            iArr[ProtectionType.NOT_PROTECTED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ProtectionType.PASSWORD_PROTECTED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
        // SubscriptionStatus cases run 1 to 4 in declaration order here, and a switch over this
        // table relies on those numbers.
        int[] iArr2 = new int[SubscriptionStatus.values().length];
        try {
            iArr2[SubscriptionStatus.DISMISSED.ordinal()] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr2[SubscriptionStatus.SUBSCRIBED.ordinal()] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr2[SubscriptionStatus.NOT_SUBSCRIBED.ordinal()] = 3;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr2[SubscriptionStatus.PLAY_STORE_UNAVAILABLE.ordinal()] = 4;
        } catch (NoSuchFieldError unused6) {
        }
        $EnumSwitchMapping$1 = iArr2;
        // The array is sized by ReaderToolType.values(), which has only BOOKMARK and
        // EYE_PROTECTION, so both slots get a nonzero case.
        int[] iArr3 = new int[ReaderToolType.values().length];
        try {
            iArr3[ReaderToolType.BOOKMARK.ordinal()] = 1;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr3[ReaderToolType.EYE_PROTECTION.ordinal()] = 2;
        } catch (NoSuchFieldError unused8) {
        }
        $EnumSwitchMapping$2 = iArr3;
    }
}
