/*
 * Turns a DisplayAd outcome into a call on ReadPdfFileActivity, passing along the activity, the
 * RemoteAdDetails and the screen binding captured at construction. The mode chosen by the creator
 * picks either the loaded handler or the failed handler. In both cases invoke returns Unit, so
 * whatever the handlers return is dropped.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails;

import ads.DisplayAd;
import app.ui.binding.ActivityReadPdfFileBinding;

public final class ReadPdfAdResultCallback implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final ReadPdfFileActivity activity;
    public final RemoteAdDetails adDetails;
    public final ActivityReadPdfFileBinding task;

    /**
     * The mode comes from the caller; 0 means loaded, and any other value means failed.
     */
    public ReadPdfAdResultCallback(ReadPdfFileActivity readPdfFileActivity, RemoteAdDetails details, ActivityReadPdfFileBinding activityReadPdfFileBinding, int i) {
        this.mode = i;
        this.activity = readPdfFileActivity;
        this.adDetails = details;
        this.task = activityReadPdfFileBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // The argument is cast to DisplayAd, so a non-null value of any other type throws
                // ClassCastException here.
                ReadPdfFileActivity.onDisplayAdLoaded(this.activity, this.adDetails, this.task, (DisplayAd) obj);
                return kotlin.Unit.INSTANCE;
            default:
                ReadPdfFileActivity.onDisplayAdFailed(this.activity, this.adDetails, this.task, (DisplayAd) obj);
                return kotlin.Unit.INSTANCE;
        }
    }

}
