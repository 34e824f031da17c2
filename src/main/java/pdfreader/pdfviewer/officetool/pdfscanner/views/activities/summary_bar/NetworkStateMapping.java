package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar;

import com.network.Status;

/**
 * Ordinal lookup table used by switches over {@link Status}.
 */
public abstract class NetworkStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Case numbers 1 to 4 follow the order written here, not the enum's ordinals; any other
        // Status stays 0.
        int[] mapping = new int[Status.values().length];
        try {
            mapping[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Status.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // A NoSuchFieldError here leaves UPLOADING unmapped without failing class loading.
        try {
            mapping[Status.UPLOADING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
