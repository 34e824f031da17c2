/*
 * Four sort keys, NAME, DATE, SIZE and NONE, with NONE last at ordinal 3; getEntries returns them
 * in that order.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum SortType {
    NAME,
    DATE,
    SIZE,
    NONE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
