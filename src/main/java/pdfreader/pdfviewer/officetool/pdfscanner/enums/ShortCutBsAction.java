/*
 * Three actions, CLOSE, TRY_AGAIN and CREATE_SHORTCUT, exposed through getEntries as one list
 * reused on every call.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum ShortCutBsAction {
    CLOSE,
    TRY_AGAIN,
    CREATE_SHORTCUT;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
