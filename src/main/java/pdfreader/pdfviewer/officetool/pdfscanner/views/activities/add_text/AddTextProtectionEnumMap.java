/*
 * Builds a table from ProtectionType ordinal to switch case number: NOT_PROTECTED 1,
 * PASSWORD_PROTECTED 2, CORRUPTED 3, and 0 for any other constant.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_text;

import com.brateRen.core.enums.ProtectionType;

public abstract class AddTextProtectionEnumMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[ProtectionType.values().length];
        // A missing constant raises NoSuchFieldError, which is caught here so its slot simply
        // keeps 0.
        try {
            is[ProtectionType.NOT_PROTECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ProtectionType.PASSWORD_PROTECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ProtectionType.CORRUPTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
