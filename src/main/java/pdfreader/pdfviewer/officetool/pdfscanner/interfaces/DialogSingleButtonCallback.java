/*
 * Callback the single-button dialog invokes after its action button dismisses it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.interfaces;

import androidx.annotation.Keep;

@Keep
public interface DialogSingleButtonCallback {
    public void onButtonClicked();
}
