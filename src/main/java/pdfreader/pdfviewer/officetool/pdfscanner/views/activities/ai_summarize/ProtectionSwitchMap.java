/*
 * Builds a table from each ProtectionType ordinal to a case number from 1 to 3, which switches
 * over that enum read instead of raw ordinals.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import com.brateRen.core.enums.ProtectionType;

// Ordinal lookup table used by switches over a document's protection type.
public abstract class ProtectionSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[ProtectionType.values().length];
        // Catching NoSuchFieldError lets the table load even if this constant is absent at run
        // time, leaving its slot at 0.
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
