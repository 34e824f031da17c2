/*
 * Binds a captured string and the activity to a View-taking callback, and forwards the clicked
 * View to one of two ReadPdfFileActivity handlers.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

import android.view.View;

public final class ReadPdfStringClickHandler implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final String label;
    public final ReadPdfFileActivity activity;

    public ReadPdfStringClickHandler(ReadPdfFileActivity readPdfFileActivity, String str, int i) {
        this.mode = i;
        this.label = str;
        this.activity = readPdfFileActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 reaches showAiAssistantTooltip2 and any other value reaches onLabelClicked. Both
        // receive the string first, then the activity, then the View.
        switch (this.mode) {
            case 0:
                return ReadPdfFileActivity.showAiAssistantTooltip2(this.label, this.activity, (View) obj);
            default:
                return ReadPdfFileActivity.onLabelClicked(this.label, this.activity, (View) obj);
        }
    }

}
