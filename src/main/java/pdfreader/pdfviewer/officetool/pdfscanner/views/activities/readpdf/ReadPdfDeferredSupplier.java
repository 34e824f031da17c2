/*
 * Defers one of two ReadPdfFileActivity interstitial-ad calls behind a no-argument Kotlin
 * function, holding the activity, a timestamp and the view model until invoke runs. The
 * constructor's parameter order sets the mode and so decides the target method.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

public final class ReadPdfDeferredSupplier implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final long timestamp;
    public final ReadPdfFileActivity activity;
    public final ReadPdfViewModel loader;

    /**
     * The activity-first order sets mode 1, which routes invoke to
     * ShowInterstitialCoroutine.onInterstitialClicked.
     */
    public ReadPdfDeferredSupplier(ReadPdfFileActivity readPdfFileActivity, long j, ReadPdfViewModel readPdfViewModel) {
        this.mode = 1;
        this.activity = readPdfFileActivity;
        this.timestamp = j;
        this.loader = readPdfViewModel;
    }

    @Override
    public final Object invoke() {
        // Nothing runs at construction; the target is called afresh on each invoke.
        switch (this.mode) {
            case 0:
                return ReadPdfFileActivity.loadInterstitialAd(this.timestamp, this.activity, this.loader);
            default:
                return ReadPdfFileActivity.ShowInterstitialCoroutine.onInterstitialClicked(this.timestamp, this.activity, this.loader);
        }
    }

    /**
     * The timestamp-first order sets mode 0, which routes invoke to loadInterstitialAd.
     */
    public ReadPdfDeferredSupplier(long j, ReadPdfFileActivity readPdfFileActivity, ReadPdfViewModel readPdfViewModel) {
        this.mode = 0;
        this.timestamp = j;
        this.activity = readPdfFileActivity;
        this.loader = readPdfViewModel;
    }
}
