/*
 * Builds lookup tables that turn enum ordinals into small, dense case numbers for switch
 * statements: one table for SignatureAction and one for ProtectionType.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign;

import com.brateRen.core.enums.ProtectionType;

import app.model2.SignatureAction;

public abstract class AddSignToolEnumMap {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // The array is sized by the enum's current constant count. Slots for constants not listed
        // stay 0, which a switch reads as its default branch.
        int[] is = new int[SignatureAction.values().length];
        // Each assignment has its own try, so a missing constant (NoSuchFieldError) only leaves
        // its slot at 0 and class loading still succeeds.
        try {
            is[SignatureAction.ADD_SIGN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[SignatureAction.ADD_STICKER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[SignatureAction.DELETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
        int[] is1 = new int[ProtectionType.values().length];
        try {
            is1[ProtectionType.NOT_PROTECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ProtectionType.PASSWORD_PROTECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[ProtectionType.CORRUPTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = is1;
    }
}
