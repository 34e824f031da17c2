package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import entries.EntryList;
import entries.EntryLists;

/**
 * The declaration order fixes ordinal values, so reordering the constants shifts every
 * ordinal-based lookup.
 */
public enum HomeSection {
    Document,
    Recent,
    AIAssistant,
    Favourite,
    Tools;

    private static final EntryList $ENTRIES = EntryLists.enumEntries(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
