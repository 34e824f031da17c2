/*
 * Holds the same ResponseStatus-to-branch table as SummarizeStateMapping, giving another switch
 * site its own copy. A change to the branch numbers in one class therefore needs the same change
 * in the other.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize;

import com.network.ResponseStatus;

// Maps response status ordinals to the branch numbers of a switch over the status.
public abstract class SummarizeStateMappingAlt {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from values(), so a status added later gets a slot holding 0 and lands in the
        // switch's default branch.
        int[] mapping = new int[ResponseStatus.values().length];
        // NoSuchFieldError is caught for each constant separately. A missing status name at run
        // time leaves its slot at 0 rather than aborting class loading. For example, if UPLOADING
        // had ordinal 3, mapping[3] would hold 4.
        try {
            mapping[ResponseStatus.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResponseStatus.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResponseStatus.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResponseStatus.UPLOADING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
