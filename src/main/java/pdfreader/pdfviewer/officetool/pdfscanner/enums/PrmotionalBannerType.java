/*
 * Six banner kinds, each carrying an int type that starts equal to its ordinal, 0 through 5.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum PrmotionalBannerType {
    IMG_TO_PDF(0),
    TXT_TO_PDF(1),
    SPLIT_PDF(2),
    MERGE_PDF(3),
    SECURE_PDF(4),
    EDIT_PDF(5);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    /**
     * This field is not final, and each constant is a single shared instance, so setType changes
     * the value every user of that constant sees for the rest of the process.
     */
    private int type;

    PrmotionalBannerType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
