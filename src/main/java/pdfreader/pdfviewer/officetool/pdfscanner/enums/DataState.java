/*
 * Two-value loading flag, LOADING then LOADED, with a cached list of its constants in declaration
 * order.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum DataState {
    LOADING,
    LOADED;

    /**
     * This list is built once during class initialisation from values() and is read-only, so
     * callers cannot reorder or change it.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
