/*
 * Two options, BOOKMARK and EYE_PROTECTION, exposed as a Kotlin EnumEntries list in declaration
 * order.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ListenPdfOption {
    BOOKMARK,
    EYE_PROTECTION;

    /**
     * Built once when the class is initialised, so getEntries returns the same list on every call.
     */
    private static final EnumEntries<ListenPdfOption> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ListenPdfOption> getEntries() {
        return ENTRIES;
    }
}
