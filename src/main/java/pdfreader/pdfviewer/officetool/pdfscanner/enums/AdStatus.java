/*
 * Names the three states an ad load can be in: loading, loaded and failed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.enums;

import androidx.annotation.Keep;

@Keep
public enum AdStatus {
    LOADING,
    LOADED,
    FAILED
}
