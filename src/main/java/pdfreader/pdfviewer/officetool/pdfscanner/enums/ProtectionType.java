package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import p3.EnumEntries;
import p3.EnumEntriesUtils;

/**
 * Kept through shrinking; CORRUPTED is a separate state, not a kind of password protection.
 */
@Keep
public enum ProtectionType {
    NOT_PROTECTED, PASSWORD_PROTECTED, CORRUPTED;

    private static final EnumEntries ENTRIES = EnumEntriesUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
