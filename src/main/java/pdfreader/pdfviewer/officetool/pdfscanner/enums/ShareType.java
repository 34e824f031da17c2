package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import p3.EnumEntries;
import p3.EnumEntriesUtils;

@Keep
public enum ShareType {
    /**
     * Kept through shrinking. NONE is ordinal zero; the other constants start at one.
     */
    NONE,
    WHATSAPP,
    MESSENGER,
    GMAIL,
    SKYPE;

    private static final EnumEntries ENTRIES = EnumEntriesUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
