/*
 * Tab identifiers ALL, RECENT, BOOKMARK and MORE, plus NONE, which the main view model uses as its
 * starting selection.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

@Keep
public enum TabType {
    ALL,
    RECENT,
    BOOKMARK,
    MORE,
    NONE
}
