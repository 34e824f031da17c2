/*
 * Builds a table that maps each SortType ordinal to a fixed case number: NAME 1, DATE 2, SIZE 3,
 * RECENTS 4 and NONE 5.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.repositories;

import com.brateRen.core.enums.SortType;

/**
 * Ordinal lookup table for switching over {@link SortType}.
 */
public abstract class SortTypeSwitchMap {
    /**
     * Indexed by ordinal. A slot left at 0 means that constant has no case number.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SortType.values().length];
        // Each entry has its own try, so a NoSuchFieldError on one constant leaves only that slot
        // at 0.
        try {
            mapping[SortType.NAME.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SortType.DATE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SortType.SIZE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SortType.RECENTS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[SortType.NONE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
