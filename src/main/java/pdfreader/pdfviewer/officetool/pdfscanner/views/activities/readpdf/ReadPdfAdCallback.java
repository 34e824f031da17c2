/*
 * Adapts a one-argument Kotlin function to the ad handling in ReadPdfFileActivity. It captures the
 * activity, a long timestamp, the screen binding and the view model when it is built. invoke
 * passes these four values and the incoming argument, uncast, to one of two static handlers and
 * returns whatever that handler returns.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

import app.ui.binding.ActivityReadPdfFileBinding;

public final class ReadPdfAdCallback implements kotlin.jvm.functions.Function1 {
    /**
     * Mode 0 routes to loadReaderInterstitialAdAction; every other value routes to
     * onLoaderAdLoaded.
     */
    public final int mode;
    public final ReadPdfFileActivity activity;
    public final long timestamp;
    public final ActivityReadPdfFileBinding task;
    public final ReadPdfViewModel loader;

    public ReadPdfAdCallback(ReadPdfFileActivity readPdfFileActivity, long j, ActivityReadPdfFileBinding activityReadPdfFileBinding, ReadPdfViewModel readPdfViewModel, int i) {
        this.mode = i;
        this.activity = readPdfFileActivity;
        this.timestamp = j;
        this.task = activityReadPdfFileBinding;
        this.loader = readPdfViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return ReadPdfFileActivity.loadReaderInterstitialAdAction(this.activity, this.timestamp, this.task, this.loader, obj);
            default:
                return ReadPdfFileActivity.onLoaderAdLoaded(this.activity, this.timestamp, this.task, this.loader, obj);
        }
    }

}
