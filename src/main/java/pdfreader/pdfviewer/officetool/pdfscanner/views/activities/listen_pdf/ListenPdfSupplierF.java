/*
 * Kotlin no-argument function holding the reader binding and a ListenPdfActivity. Kind 0 calls
 * loadFileOpenInterstitialAction and any other kind calls onFileOpenInterstitialLoaded; invoke
 * returns that target's result.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import kotlin.jvm.functions.Function0;

import app.ui.binding.ActivityReadPdfFileBinding;

public final class ListenPdfSupplierF implements Function0 {
    public final int kind;
    public final ActivityReadPdfFileBinding session;
    public final ListenPdfActivity activity;

    public ListenPdfSupplierF(ListenPdfActivity listenPdfActivity, ActivityReadPdfFileBinding activityReadPdfFileBinding, int kind) {
        this.kind = kind;
        this.activity = listenPdfActivity;
        this.session = activityReadPdfFileBinding;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both targets take the binding then the activity, the reverse of the constructor's
        // parameter order.
        switch (this.kind) {
            case 0:
                return ListenPdfActivity.loadFileOpenInterstitialAction(this.session, this.activity);
            default:
                return ListenPdfActivity.onFileOpenInterstitialLoaded(this.session, this.activity);
        }
    }
}
