/*
 * Fourteen tool kinds with no per-constant data; getEntries gives one list created at class load
 * in declared order, TEXT first and IMPORT_FILES last.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
