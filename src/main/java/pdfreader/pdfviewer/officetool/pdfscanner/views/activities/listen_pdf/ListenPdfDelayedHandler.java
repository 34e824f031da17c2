/*
 * Callback that holds a delay, the activity, a ReadPdfViewModel and remote ad details, and passes
 * them with the incoming object to one of two static ListenPdfActivity methods. Only the
 * constructor used sets which method runs: the one taking the delay first sets type 0 and calls
 * loadInterstitialCallback, and the one taking the activity first sets type 1 and calls
 * onInterstitialLoaded.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel;

public final class ListenPdfDelayedHandler implements callbacks.ActivityCallback {
    // Selects which handler runs; set by the constructor used.
    public final int type;
    public final long delay;
    public final ListenPdfActivity activity;
    public final ReadPdfViewModel readerView;
    public final RemoteAdDetails details;

    /**
     * Sets type 0, so invoke routes to loadInterstitialCallback.
     */
    public ListenPdfDelayedHandler(long delay, ListenPdfActivity listenPdfActivity, ReadPdfViewModel readPdfViewModel, RemoteAdDetails remoteAdDetails) {
        this.type = 0;
        this.delay = delay;
        this.activity = listenPdfActivity;
        this.readerView = readPdfViewModel;
        this.details = remoteAdDetails;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                long delay = this.delay;
                ListenPdfActivity listenPdfActivity = this.activity;
                ReadPdfViewModel readPdfViewModel = this.readerView;
                RemoteAdDetails remoteAdDetails = this.details;
                // The incoming object is passed on as is, with no cast in this class.
                return ListenPdfActivity.loadInterstitialCallback(delay, listenPdfActivity, readPdfViewModel, remoteAdDetails, obj);
            default:
                long callbackDelay = this.delay;
                ListenPdfActivity listenPdfActivity2 = this.activity;
                ReadPdfViewModel readPdfViewModel2 = this.readerView;
                RemoteAdDetails remoteAdDetails2 = this.details;
                return ListenPdfActivity.onInterstitialLoaded(callbackDelay, listenPdfActivity2, readPdfViewModel2, remoteAdDetails2, obj);
        }
    }

    /**
     * Sets type 1, so invoke routes to onInterstitialLoaded.
     */
    public ListenPdfDelayedHandler(ListenPdfActivity listenPdfActivity, long delay, ReadPdfViewModel readPdfViewModel, RemoteAdDetails remoteAdDetails) {
        this.type = 1;
        this.activity = listenPdfActivity;
        this.delay = delay;
        this.readerView = readPdfViewModel;
        this.details = remoteAdDetails;
    }
}
