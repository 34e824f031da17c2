/*
 * Turns View clicks on the PDF selections screen into static PdfSelectionsActivity calls. Kind 0
 * handles back and any other kind handles merge add-more; the handler's result is returned.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

import android.view.View;

public final class PdfSelectionsClickHandler implements callbacks.ActivityCallback {
    public final int kind;
    public final PdfSelectionsActivity activity;

    public PdfSelectionsClickHandler(PdfSelectionsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object id) {
    switch (kind) {
                case 0:

                return PdfSelectionsActivity.onBackClicked(this.activity, (View) id);

 default:

                return PdfSelectionsActivity.onMergeAddMoreClicked(this.activity, (View) id);
    }}

}
