/*
 * Twenty-two plain constants with no fields or behaviour, exposed by getEntries as one list fixed
 * when the class initialises.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum DocSummary {
    DEVICE_ID,
    LOADING_RESPONSE,
    RESPONSE,
    ERROR_IN_RESPONSE,
    QUERY,
    QUERY_COUNT,
    COPY_RESPONSE,
    REGENERATE_RESPONSE,
    SHARE_RESPONSE,
    SPEAK,
    STOP_SPEAK,
    RESPONSE_COUNT,
    COPY_QUERY,
    EDIT_QUERY,
    GET_PRO,
    GET_RESPONSE,
    AI_VIEW_COUNT,
    IS_AI_ENABLED,
    LIKE,
    DISLIKE,
    REPORT,
    DONE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
