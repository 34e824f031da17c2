package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar;

import com.network.ResponseStatus;

/**
 * Ordinal lookup table used by switches over {@link ResponseStatus}.
 */
public abstract class NetworkStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Case numbers 1 to 4 follow the order written here, not the enum's ordinals; any other
        // ResponseStatus stays 0.
        int[] mapping = new int[ResponseStatus.values().length];
        try {
            mapping[ResponseStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResponseStatus.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ResponseStatus.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // A NoSuchFieldError here leaves UPLOADING unmapped without failing class loading.
        try {
            mapping[ResponseStatus.UPLOADING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
