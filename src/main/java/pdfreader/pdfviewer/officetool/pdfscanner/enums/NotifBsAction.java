package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import p3.EnumEntries;
import p3.EnumEntriesUtils;

/**
 * Kept through shrinking; the misspelled ALLLOW is the real constant name and must be matched
 * exactly.
 */
@Keep
public enum NotifBsAction {
    CANCEL, ALLLOW;

    private static final EnumEntries ENTRIES = EnumEntriesUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
