/*
 * Holds a ResponseStatus ordinal table with the same four entries as AiNetworkStateEnumMap:
 * LOADING 1, SUCCESS 2, ERROR 3, UPLOADING 4, and 0 for others.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import com.network.ResponseStatus;

public abstract class AiNetworkStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The length follows values(), so a newly added constant grows the array and its slot
        // stays 0.
        int[] is = new int[ResponseStatus.values().length];
        try {
            is[ResponseStatus.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ResponseStatus.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ResponseStatus.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[ResponseStatus.UPLOADING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = is;
    }
}
