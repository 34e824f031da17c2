/*
 * Maps each ResponseStatus ordinal to a switch case: LOADING 1, SUCCESS 2, ERROR 3, UPLOADING 4,
 * and 0 for any other constant.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize;

import com.network.ResponseStatus;

public abstract class AiNetworkStateEnumMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] is = new int[ResponseStatus.values().length];
        // A NoSuchFieldError for an absent constant is caught and ignored, leaving that slot at 0.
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
