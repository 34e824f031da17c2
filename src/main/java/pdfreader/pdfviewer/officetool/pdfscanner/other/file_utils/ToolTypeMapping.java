/*
 * Fills, once at class load, a table indexed by ToolType ordinal: PDF gives 1, SPLIT 2, MERGE 3,
 * and any other constant 0, which a switch treats as no match.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils;

import com.brateRen.core.enums.ToolType;

// Maps ToolType ordinals to switch-case indices.
public abstract class ToolTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[ToolType.values().length];
        // Each store is guarded on its own, so a constant missing at run time leaves only its slot
        // at 0 instead of failing class loading.
        try {
            is[ToolType.PDF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ToolType.SPLIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ToolType.MERGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
