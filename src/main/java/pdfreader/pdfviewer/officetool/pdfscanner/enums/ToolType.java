package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import p3.EnumEntries;
import p3.EnumEntriesUtils;

/**
 * Kept through shrinking; adding a constant appends it to the list returned by getEntries.
 */
@Keep
public enum ToolType {
    TEXT,
    JSON,
    XML,
    HTML,
    SPLIT,
    MERGE,
    MERGE_FILE_MANAGER_FILES,
    LOCK,
    UNLOCK,
    PRINT,
    PDF,
    SUMMARIZE,
    EDIT,
    IMPORT_FILES;

    private static final EnumEntries ENTRIES = EnumEntriesUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
