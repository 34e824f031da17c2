/*
 * Enumerates the home sections. getEntries returns an entries list built once from values(), in
 * declaration order.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeSection {
    Document,
    Recent,
    AIAssistant,
    Favourite,
    Tools;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
