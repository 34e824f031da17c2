package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Kept through shrinking. ALL comes first, so it has ordinal zero; reordering shifts every
 * ordinal.
 */
@Keep
public enum FileType {
    ALL,
    PDF,
    WORD,
    PPT,
    EXCEL,
    TEXT,
    OTHER,
    JSON,
    XML,
    HTML,
    /** No type: the refresh signal's value before any page asks for one. */
    NONE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
