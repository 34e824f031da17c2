/*
 * Wraps one of two ReadPdfFileActivity ad-result handlers as a one-argument Kotlin function. It
 * captures a timestamp, the activity, the view model and the RemoteAdDetails. The handler is fixed
 * by which constructor is used, since the two differ only in argument order. invoke forwards the
 * captured values with the raw argument.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails;

public final class ReadPdfAdLoadCallback implements kotlin.jvm.functions.Function1 {
    public final ReadPdfViewModel loader;
    public final long timestamp;
    public final ReadPdfFileActivity activity;
    public final RemoteAdDetails adDetails;
    public final int mode;

    /**
     * The timestamp-first order fixes mode to 1, which selects onReaderAdLoadedFallback.
     */
    public ReadPdfAdLoadCallback(long j, ReadPdfFileActivity screen, ReadPdfViewModel loader, RemoteAdDetails details) {
        this.mode = 1;
        this.timestamp = j;
        this.activity = screen;
        this.loader = loader;
        this.adDetails = details;
    }

    @Override
    public final Object invoke(Object obj) {
        // The handler's return value is passed straight back to the caller.
        switch (this.mode) {
            case 0:
                return ReadPdfFileActivity.onReaderAdLoaded(this.timestamp, this.activity, this.loader, this.adDetails, obj);
            default:
                return ReadPdfFileActivity.onReaderAdLoadedFallback(this.timestamp, this.activity, this.loader, this.adDetails, obj);
        }
    }

    /**
     * The activity-first order fixes mode to 0, which selects onReaderAdLoaded. Swapping the first
     * two arguments therefore changes which handler runs.
     */
    public ReadPdfAdLoadCallback(ReadPdfFileActivity screen, long j, ReadPdfViewModel loader, RemoteAdDetails details) {
        this.mode = 0;
        this.activity = screen;
        this.timestamp = j;
        this.loader = loader;
        this.adDetails = details;
    }
}
