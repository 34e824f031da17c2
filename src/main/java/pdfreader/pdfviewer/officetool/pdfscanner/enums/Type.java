/*
 * Seven constants from APP to MULTIPLE with no fields; getEntries returns the same list object
 * each time, so callers avoid building a new values() array.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum Type {
    APP,
    STORAGE,
    PERMISSION,
    CONVERT,
    DISMISS,
    SINGLE,
    MULTIPLE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
