/*
 * Eleven dialog kinds as plain constants; getEntries returns a list built once from values(), so
 * its order matches ordinal order.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum DialogeType {
    SUMMARY,
    MERGE,
    SPLIT,
    IMAGEPDF,
    TEXTPDF,
    JSON,
    XML,
    HTML,
    READ_PDF,
    PROMOTE_SHORTCUT,
    CHOOSE_DEFAULT_APP;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
