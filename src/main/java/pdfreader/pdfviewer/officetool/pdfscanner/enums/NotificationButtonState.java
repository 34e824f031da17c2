/*
 * Four states, PLAY, PAUSE, REPLAY and SINGLE_PAGE; getEntries hands back the same list on each
 * call instead of a fresh values() array.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum NotificationButtonState {
    PLAY,
    PAUSE,
    REPLAY,
    SINGLE_PAGE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
