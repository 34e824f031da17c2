package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import p3.EnumEntries;
import p3.EnumEntriesUtils;

/**
 * Kept through shrinking; a constant's ordinal moves if anything is inserted before it.
 */
@Keep
public enum Type {
    APP,
    STORAGE,
    PERMISSION,
    CONVERT,
    DISMISS,
    SINGLE,
    MULTIPLE;

    private static final EnumEntries ENTRIES = EnumEntriesUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
