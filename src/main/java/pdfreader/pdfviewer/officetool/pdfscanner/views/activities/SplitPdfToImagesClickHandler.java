/*
 * Routes callbacks from the split-PDF-to-images screen to static handlers. Kind 0 passes an
 * Integer selection count, kinds 1 and 2 pass the back and continue click Views, and any other
 * kind passes an Integer to SplitPdfCoroutine.applyArraySize.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

import android.view.View;

public final class SplitPdfToImagesClickHandler implements callbacks.ActivityCallback {
    public final int kind;
    public final SplitPdfToImagesActivity activity;

    public SplitPdfToImagesClickHandler(SplitPdfToImagesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object id) {
    switch (kind) {
                case 0:

                // Unboxing requires a non-null Integer argument, or this line throws.
                int counter = (Integer) id;
                return SplitPdfToImagesActivity.onSelectionCountChanged(this.activity, counter);

 case 1:

                return SplitPdfToImagesActivity.onBackClicked(this.activity, (View) id);

 case 2:

                return SplitPdfToImagesActivity.onContinueClicked(this.activity, (View) id);

 default:

                // The same unboxing rule applies; the value goes to applyArraySize as its bound.
                int bound = (Integer) id;
                return SplitPdfToImagesActivity.SplitPdfCoroutine.applyArraySize(this.activity, bound);
    }}

}
