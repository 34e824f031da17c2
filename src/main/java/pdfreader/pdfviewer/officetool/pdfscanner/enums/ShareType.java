/*
 * Five share targets with NONE first at ordinal 0; the cached entries list keeps this declaration
 * order.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum ShareType {
    NONE,
    WHATSAPP,
    MESSENGER,
    GMAIL,
    SKYPE;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
