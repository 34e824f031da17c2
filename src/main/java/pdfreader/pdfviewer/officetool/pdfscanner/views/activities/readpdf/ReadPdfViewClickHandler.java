/*
 * Pairs an int index with the activity and forwards a clicked View to one of two
 * ReadPdfFileActivity handlers, so each instance carries its own index into the call.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

import android.view.View;

public final class ReadPdfViewClickHandler implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final int index;
    public final ReadPdfFileActivity activity;

    /**
     * The index-first order fixes mode 1, which selects onPageItemClicked.
     */
    public ReadPdfViewClickHandler(int i, ReadPdfFileActivity readPdfFileActivity) {
        this.mode = 1;
        this.index = i;
        this.activity = readPdfFileActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The index is passed first and the View is cast from the argument, so a value of another
        // type throws ClassCastException.
        switch (this.mode) {
            case 0:
                return ReadPdfFileActivity.showToolsPromotionBanner2(this.index, this.activity, (View) obj);
            default:
                return ReadPdfFileActivity.onPageItemClicked(this.index, this.activity, (View) obj);
        }
    }

    /**
     * The activity-first order fixes mode 0, which selects showToolsPromotionBanner2. The two
     * signatures differ only in order, so swapping the arguments switches handlers.
     */
    public ReadPdfViewClickHandler(ReadPdfFileActivity readPdfFileActivity, int i) {
        this.mode = 0;
        this.activity = readPdfFileActivity;
        this.index = i;
    }

}
