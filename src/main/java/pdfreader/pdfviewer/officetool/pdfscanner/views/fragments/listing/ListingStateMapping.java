/*
 * Builds two ordinal-to-case tables when the class initializes: ListingMode gets numbers 1 to 4
 * and SortType gets 1 and 2.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing;

import com.brateRen.core.enums.SortType;

import app.model2.ListingMode;

/**
 * Ordinal lookup tables used by switches over {@link ListingMode} and {@link SortType}.
 */
public abstract class ListingStateMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // A switch reads modeMapping[mode.ordinal()]. For example, SELECTION maps to 4 whatever
        // its ordinal, because the numbers follow the order of these assignments.
        int[] modeMapping = new int[ListingMode.values().length];
        try {
            modeMapping[ListingMode.SEARCH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modeMapping[ListingMode.SEARCH_RESULT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            modeMapping[ListingMode.LISTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            modeMapping[ListingMode.SELECTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = modeMapping;
        // Only DATE and SIZE are numbered; any other SortType constant stays 0 and matches none of
        // a switch's numbered cases.
        int[] sortMapping = new int[SortType.values().length];
        try {
            sortMapping[SortType.DATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sortMapping[SortType.SIZE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = sortMapping;
    }
}
