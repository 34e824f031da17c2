package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar;

import com.network.ResponseStatus;

/**
 * Ordinal lookup table used by switches over {@link ResponseStatus}.
 */
public abstract class SuccessStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized by values().length so every ordinal of the ResponseStatus loaded at run time has a slot;
        // unmapped ones stay 0.
        int[] mapping = new int[ResponseStatus.values().length];
        try {
            // A missing constant is skipped, so its switch falls to the default branch.
            mapping[ResponseStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
