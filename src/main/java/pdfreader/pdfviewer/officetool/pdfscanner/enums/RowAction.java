/*
 * Fourteen row actions with NONE first, so it takes ordinal 0; getEntries returns them as a list
 * built once when the enum class loads.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum RowAction {
    NONE,
    MULTI_SELECTION,
    VIEW_FILE,
    LOCK_UNLOCK_FILE,
    SHARE_FILE,
    DELETE_FILE,
    REMOVE_FROM_RECENT,
    RENAME_FILE,
    DUPLICATE_FILE,
    CREATE_SHORTCUT,
    FILE_INFO,

    CHANGE_BOOKMARK_STATUS,

    /**
     * PRINT has ordinal 12 and SPLIT has 13; adding a constant above them shifts both values and
     * their place in the entries list.
     */
    PRINT,
    SPLIT;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
