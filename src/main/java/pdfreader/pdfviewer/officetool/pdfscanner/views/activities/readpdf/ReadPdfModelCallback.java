/*
 * Combines a PdfModel and the activity with a kotlin.t_2 value delivered later, and dispatches to
 * one of two ReadPdfFileActivity handlers. The constructor used decides which handler runs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

public final class ReadPdfModelCallback implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final PdfModel model;
    public final ReadPdfFileActivity activity;

    /**
     * The model-first order sets mode 1, which selects onPdfModelPairAlt.
     */
    public ReadPdfModelCallback(PdfModel pdfModel, ReadPdfFileActivity readPdfFileActivity) {
        this.mode = 1;
        this.model = pdfModel;
        this.activity = readPdfFileActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // The argument is cast to kotlin.t_2, so a value of another type throws
                // ClassCastException.
                return ReadPdfFileActivity.onPdfModelPair(this.model, this.activity, (kotlin.t_2) obj);
            default:
                return ReadPdfFileActivity.onPdfModelPairAlt(this.model, this.activity, (kotlin.t_2) obj);
        }
    }

    /**
     * The activity-first order sets mode 0, which selects onPdfModelPair.
     */
    public ReadPdfModelCallback(ReadPdfFileActivity readPdfFileActivity, PdfModel pdfModel) {
        this.mode = 0;
        this.activity = readPdfFileActivity;
        this.model = pdfModel;
    }
}
