/*
 * Maps RowAction ordinals to case numbers: RENAME_FILE 1 and DELETE_FILE 2. Any other action stays
 * at 0.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

import com.brateRen.core.enums.RowAction;

/**
 * Ordinal lookup table for switching over {@link RowAction}.
 */
public abstract class RowActionSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[RowAction.values().length];
        try {
            // Guarded separately, so a missing constant leaves its own slot at 0 without stopping
            // the next assignment.
            mapping[RowAction.RENAME_FILE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[RowAction.DELETE_FILE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
