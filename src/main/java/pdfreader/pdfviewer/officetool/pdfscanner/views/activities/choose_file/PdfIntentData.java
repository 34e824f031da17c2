/*
 * Holds a PdfModel and a string until a kotlin.Pair result arrives, then passes all three with the
 * activity to ChooseFileActivity. Type 0 calls onPasswordResult and every other type calls
 * RenameHandler.onResult. Both branches cast the argument to kotlin.Pair, so any other argument
 * type throws ClassCastException.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file;

import kotlin.jvm.functions.Function1;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

// Forwards a result for a PdfModel and text to ChooseFileActivity; type selects the handler.
public final class PdfIntentData implements Function1 {
    public final int type;
    public final ChooseFileActivity activity;
    public final PdfModel model;
    /**
     * Captured at construction and passed through unchanged; this class neither reads nor checks
     * it.
     */
    public final String text;

    public PdfIntentData(ChooseFileActivity activity, PdfModel model, String s, int i) {
        type = i;
        this.activity = activity;
        this.model = model;
        text = s;
    }

    @Override
    public final Object invoke(Object o) {
        switch (type) {
            case 0:
                {
                    String text = this.text;
                    kotlin.Pair result = (kotlin.Pair) o;
                    return ChooseFileActivity.onPasswordResult(activity, model, text, result);
                }
            // Any type other than 0, negatives included, is routed to RenameHandler.onResult.
            default:
                {
                    String text = this.text;
                    kotlin.Pair result = (kotlin.Pair) o;
                    return ChooseFileActivity.RenameHandler.onResult(activity, model, text, result);
                }
        }
    }
}
