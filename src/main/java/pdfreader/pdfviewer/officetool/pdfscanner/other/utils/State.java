/*
 * Three states, LOADING, SUCCESS and FAILED, declared in that order, with a cached entries list
 * for iteration.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum State {
    LOADING, SUCCESS, FAILED;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
