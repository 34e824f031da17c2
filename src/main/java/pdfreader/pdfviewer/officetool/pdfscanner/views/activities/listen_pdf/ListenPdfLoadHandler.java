/*
 * Callback that passes the incoming object, with the captured activity, timestamp, binding and
 * ReadPdfViewModel, to ListenPdfActivity.onLoadResult when type is 0 and to onLoadFinished
 * otherwise. The type comes straight from a constructor argument, so any int is accepted.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import app.ui.binding.ActivityReadPdfFileBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel;

public final class ListenPdfLoadHandler implements callbacks.ActivityCallback {
    // Selects which handler runs.
    public final int type;
    public final ListenPdfActivity activity;
    /**
     * Passed unchanged to both targets; no arithmetic on it happens here.
     */
    public final long timestamp;
    public final ActivityReadPdfFileBinding callback;
    public final ReadPdfViewModel readerView;

    public ListenPdfLoadHandler(ListenPdfActivity listenPdfActivity, long timestamp, ActivityReadPdfFileBinding activityReadPdfFileBinding, ReadPdfViewModel readPdfViewModel, int type) {
        this.type = type;
        this.activity = listenPdfActivity;
        this.timestamp = timestamp;
        this.callback = activityReadPdfFileBinding;
        this.readerView = readPdfViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                ActivityReadPdfFileBinding activityReadPdfFileBinding = this.callback;
                ReadPdfViewModel readPdfViewModel = this.readerView;
                // The incoming object is forwarded without a cast.
                return ListenPdfActivity.onLoadResult(this.activity, this.timestamp, activityReadPdfFileBinding, readPdfViewModel, obj);
            default:
                ActivityReadPdfFileBinding activityReadPdfFileBinding2 = this.callback;
                ReadPdfViewModel readPdfViewModel2 = this.readerView;
                return ListenPdfActivity.onLoadFinished(this.activity, this.timestamp, activityReadPdfFileBinding2, readPdfViewModel2, obj);
        }
    }
}
