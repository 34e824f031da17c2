package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import p3.EnumEntries;
import p3.EnumEntriesUtils;

/**
 * Kept through shrinking. NONE is declared last, so its ordinal is three, not zero.
 */
@Keep
public enum SortType {
    NAME,
    DATE,
    SIZE,
    NONE;

    private static final EnumEntries ENTRIES = EnumEntriesUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
