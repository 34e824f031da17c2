package pdfreader.pdfviewer.officetool.pdfscanner.other.utils;

import androidx.annotation.Keep;

import p3.EnumEntries;
import p3.EnumEntriesUtils;

/**
 * Kept through shrinking; values run LOADING, SUCCESS, FAILED, with ordinals zero to two.
 */
@Keep
public enum State {
    LOADING, SUCCESS, FAILED;

    private static final EnumEntries ENTRIES = EnumEntriesUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
