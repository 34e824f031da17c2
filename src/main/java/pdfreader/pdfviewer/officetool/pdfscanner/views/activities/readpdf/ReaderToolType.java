/*
 * Names two reader tools, BOOKMARK and EYE_PROTECTION, and exposes them as a cached Kotlin
 * EnumEntries list.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

public enum ReaderToolType {
    BOOKMARK,
    EYE_PROTECTION;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
