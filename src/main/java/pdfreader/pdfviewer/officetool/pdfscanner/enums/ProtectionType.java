/*
 * Three protection states, NOT_PROTECTED, PASSWORD_PROTECTED and CORRUPTED, with a list of them in
 * declaration order.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum ProtectionType {
    NOT_PROTECTED, PASSWORD_PROTECTED, CORRUPTED;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
