/*
 * Wraps one of eight no-argument actions on ReadPdfFileActivity as a Runnable, so the action can
 * be handed to any API that accepts a Runnable. The constructor stores the activity and an integer
 * selector. run() switches on that selector and calls the matching static method with the stored
 * activity; nothing is returned.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

public final class ReadPdfActionRunnable implements Runnable {
    /**
     * Selector for the action. Values 0 through 6 pick fixed targets, and any other value,
     * including negatives, falls to the default branch.
     */
    public final int mode;
    public final ReadPdfFileActivity activity;

    public ReadPdfActionRunnable(ReadPdfFileActivity readPdfFileActivity, int i) {
        this.mode = i;
        this.activity = readPdfFileActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ReadPdfFileActivity.runSnackBar(this.activity);
                return;
            case 1:
                ReadPdfFileActivity.addSpotOnSummary3(this.activity);
                return;
            case 2:
                ReadPdfFileActivity.showRateDialog(this.activity);
                return;
            case 3:
                ReadPdfFileActivity.showFeedbackDialog(this.activity);
                return;
            case 4:
                ReadPdfFileActivity.resetZoom(this.activity);
                return;
            case 5:
                ReadPdfFileActivity.ReadPdfSetupHelper.setupReaderViews(this.activity);
                return;
            case 6:
                ReadPdfFileActivity.LoadPdfOuterCoroutine.LoadPdfInnerCoroutine.LoadPdfFileCoroutine.resetMotionLayoutScrolling(this.activity);
                return;
            // The default covers every selector not listed above, so mode 7 and any out-of-range
            // value both call showAiTooltip.
            default:
                ReadPdfFileActivity.LoadPdfOuterCoroutine.LoadPdfInnerCoroutine.LoadPdfFileCoroutine.ShowSummarizeButtonCoroutine.showAiTooltip(this.activity);
                return;
        }
    }
}
