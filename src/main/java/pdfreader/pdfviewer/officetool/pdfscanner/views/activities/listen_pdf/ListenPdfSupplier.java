/*
 * Zero-argument action that calls one of two static ListenPdfActivity methods with a captured
 * timestamp, activity and ReadPdfViewModel. The constructor used fixes the route: the
 * timestamp-first constructor sets type 0 for onBackPressAction, and the activity-first one sets
 * type 1 for ShowInterstitialAdCoroutine.onAdFinished.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel;

public final class ListenPdfSupplier implements callbacks.ActionCallback {
    // Selects which action runs; set by the constructor used.
    public final int type;
    /**
     * Passed as the first argument to both targets, unchanged.
     */
    public final long timestamp;
    public final ListenPdfActivity activity;
    public final ReadPdfViewModel readerView;

    public ListenPdfSupplier(long timestamp, ListenPdfActivity listenPdfActivity, ReadPdfViewModel readPdfViewModel) {
        this.type = 0;
        this.timestamp = timestamp;
        this.activity = listenPdfActivity;
        this.readerView = readPdfViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                ListenPdfActivity listenPdfActivity = this.activity;
                ReadPdfViewModel readPdfViewModel = this.readerView;
                return ListenPdfActivity.onBackPressAction(this.timestamp, listenPdfActivity, readPdfViewModel);
            default:
                long adTimestamp = this.timestamp;
                ReadPdfViewModel readPdfViewModel2 = this.readerView;
                return ListenPdfActivity.ShowInterstitialAdCoroutine.onAdFinished(adTimestamp, this.activity, readPdfViewModel2);
        }
    }

    /**
     * Takes the same three values as the other constructor in a different order, and that order
     * alone decides the target.
     */
    public ListenPdfSupplier(ListenPdfActivity listenPdfActivity, long timestamp, ReadPdfViewModel readPdfViewModel) {
        this.type = 1;
        this.activity = listenPdfActivity;
        this.timestamp = timestamp;
        this.readerView = readPdfViewModel;
    }
}
