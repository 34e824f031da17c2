/*
 * Runnable that passes its captured view binding to one of four static view-update methods, chosen
 * by type: 0 and 1 go to ListenPdfActivity tasks, 2 goes to ReadPdfFileActivity, and any other
 * value goes to ListenPlayerController.showPlayerBottomFlow.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import app.ui.binding.ActivityReadPdfFileBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController;

public final class ListenPdfTaskRunnable implements Runnable {
    // Selects which task runs.
    public final int type;
    /**
     * The only data this runnable carries; every branch receives this same binding.
     */
    public final ActivityReadPdfFileBinding callback;

    public ListenPdfTaskRunnable(ActivityReadPdfFileBinding activityReadPdfFileBinding, int type) {
        this.type = type;
        this.callback = activityReadPdfFileBinding;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ListenPdfActivity.InitViewsCoroutine.PostedTask.updateViews(this.callback);
                break;
            case 1:
                ListenPdfActivity.PlayerStateCoroutine.StateCollector.PostedTask.updateViews(this.callback);
                break;
            case 2:
                ReadPdfFileActivity.InitViewsCoroutine.PostedTask.updateViews(this.callback);
                break;
            // Values of 3 and above, and negative values, all land here.
            default:
                ListenPlayerController.showPlayerBottomFlow(this.callback);
                break;
        }
    }
}
