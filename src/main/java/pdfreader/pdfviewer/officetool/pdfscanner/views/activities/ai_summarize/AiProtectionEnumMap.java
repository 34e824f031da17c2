/*
 * Maps ProtectionType ordinals to case numbers for the AI screen: NOT_PROTECTED 1,
 * PASSWORD_PROTECTED 2, CORRUPTED 3, and 0 for any other constant.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import com.brateRen.core.enums.ProtectionType;

public abstract class AiProtectionEnumMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Each entry is guarded, so a missing constant leaves its slot at 0 instead of stopping
        // class setup.
        int[] is = new int[ProtectionType.values().length];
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
