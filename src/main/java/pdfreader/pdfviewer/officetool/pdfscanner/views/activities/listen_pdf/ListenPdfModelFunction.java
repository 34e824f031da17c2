/*
 * Kotlin function over a Pair that binds a PdfModel and a ListenPdfActivity. Which of the two
 * constructors is used decides the kind and therefore the target.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

public final class ListenPdfModelFunction implements Function1 {
    public final int kind;
    public final PdfModel model;
    public final ListenPdfActivity activity;

    /**
     * Model-first argument order sets kind 0, which routes invoke to setPdfLockView2.
     */
    public ListenPdfModelFunction(PdfModel pdfModel, ListenPdfActivity listenPdfActivity) {
        this.kind = 0;
        this.model = pdfModel;
        this.activity = listenPdfActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // There is no kind parameter. new ListenPdfModelFunction(model, activity) leads to
        // setPdfLockView2, while new ListenPdfModelFunction(activity, model) leads to
        // lockUnlockPdfForward; both targets receive the model first and the Pair last.
        switch (this.kind) {
            case 0:
                return ListenPdfActivity.setPdfLockView2(this.model, this.activity, (Pair) obj);
            default:
                return ListenPdfActivity.lockUnlockPdfForward(this.model, this.activity, (Pair) obj);
        }
    }

    /**
     * Activity-first argument order sets kind 1, so swapping the arguments at a call site changes
     * which handler runs without any compile error.
     */
    public ListenPdfModelFunction(ListenPdfActivity listenPdfActivity, PdfModel pdfModel) {
        this.kind = 1;
        this.activity = listenPdfActivity;
        this.model = pdfModel;
    }
}
