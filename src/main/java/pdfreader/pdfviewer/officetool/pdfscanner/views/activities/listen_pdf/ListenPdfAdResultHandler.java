/*
 * Passes an ads.AdResult received through callbacks.ActivityCallback to one of two static
 * ListenPdfActivity methods, chosen by the type code fixed at construction. The activity, ad
 * details and binding captured by the constructor go along unchanged with the result.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import app.ui.binding.ActivityReadPdfFileBinding;
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails;

public final class ListenPdfAdResultHandler implements callbacks.ActivityCallback {
    // Selects which ad result handler runs.
    public final int type;
    public final ListenPdfActivity activity;
    public final RemoteAdDetails details;
    public final ActivityReadPdfFileBinding callback;

    public ListenPdfAdResultHandler(ListenPdfActivity listenPdfActivity, RemoteAdDetails remoteAdDetails, ActivityReadPdfFileBinding activityReadPdfFileBinding, int type) {
        this.type = type;
        this.activity = listenPdfActivity;
        this.details = remoteAdDetails;
        this.callback = activityReadPdfFileBinding;
    }

    @Override // callbacks.ActivityCallback
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                RemoteAdDetails remoteAdDetails = this.details;
                ActivityReadPdfFileBinding activityReadPdfFileBinding = this.callback;
                // The argument is cast to ads.AdResult, so any other kind of object throws
                // ClassCastException here; null passes the cast unchanged.
                return ListenPdfActivity.loadInterstitialAction(this.activity, remoteAdDetails, activityReadPdfFileBinding, (ads.AdResult) obj);
            default:
                RemoteAdDetails remoteAdDetails2 = this.details;
                ActivityReadPdfFileBinding activityReadPdfFileBinding2 = this.callback;
                return ListenPdfActivity.loadReaderDisplayAdRemote(this.activity, remoteAdDetails2, activityReadPdfFileBinding2, (ads.AdResult) obj);
        }
    }
}
