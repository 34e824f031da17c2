/*
 * Fills three lookup arrays for the recently-added screen when the class is first initialized:
 * file item actions, protection state and subscription status. Each assignment sits in its own try
 * block, so a constant missing at run time only leaves its slot at 0 and does not stop class
 * initialization.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added;

import com.galvonor.utils.SubscriptionStatus;
import com.brateRen.core.enums.ProtectionType;

import app.model2.FileItemAction;

// Ordinal-to-case tables for switches over enums.
public abstract class RecentlyAddedEnumMappings {
    /**
     * Maps the ordinals of FileItemAction, ProtectionType and SubscriptionStatus to 1-based cases,
     * and unmapped constants stay 0.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Indexed by ProtectionType ordinal, with CORRUPTED as case 3, a case the reader screen's
     * table does not have.
     */
    public static final int[] $EnumSwitchMapping$1;
    /**
     * The subscription status numbers 1 to 4 match those in ReadPdfEnumMappings.
     */
    public static final int[] $EnumSwitchMapping$2;

    static {
        // The array is sized by values().length, so every ordinal is a valid index, and any action
        // other than OPEN_FILE and SHOW_LISTING_SHEET reads 0.
        int[] iArr = new int[FileItemAction.values().length];
        try {
            iArr[FileItemAction.OPEN_FILE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[FileItemAction.SHOW_LISTING_SHEET.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
        int[] iArr2 = new int[ProtectionType.values().length];
        try {
            iArr2[ProtectionType.NOT_PROTECTED.ordinal()] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr2[ProtectionType.PASSWORD_PROTECTED.ordinal()] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr2[ProtectionType.CORRUPTED.ordinal()] = 3;
        } catch (NoSuchFieldError unused5) {
        }
        $EnumSwitchMapping$1 = iArr2;
        int[] iArr3 = new int[SubscriptionStatus.values().length];
        try {
            iArr3[SubscriptionStatus.DISMISSED.ordinal()] = 1;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            iArr3[SubscriptionStatus.SUBSCRIBED.ordinal()] = 2;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            iArr3[SubscriptionStatus.NOT_SUBSCRIBED.ordinal()] = 3;
        } catch (NoSuchFieldError unused8) {
        }
        try {
            iArr3[SubscriptionStatus.PLAY_STORE_UNAVAILABLE.ordinal()] = 4;
        } catch (NoSuchFieldError unused9) {
        }
        $EnumSwitchMapping$2 = iArr3;
    }
}
