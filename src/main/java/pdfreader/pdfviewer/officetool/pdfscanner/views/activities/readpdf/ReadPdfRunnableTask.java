/*
 * Packages eleven binding-aware actions on ReadPdfFileActivity as Runnables, so they can be handed
 * to any API that takes a Runnable and run later. Each instance captures the screen binding, the
 * activity and an integer selector. run() passes the binding and the activity to the selected
 * static method. Two constructors take the same three values in different orders, and in both the
 * mode comes from the caller.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

import app.ui.binding.ActivityReadPdfFileBinding;

public final class ReadPdfRunnableTask implements Runnable {
    public final int mode;
    public final ActivityReadPdfFileBinding task;
    public final ReadPdfFileActivity activity;

    public ReadPdfRunnableTask(ActivityReadPdfFileBinding activityReadPdfFileBinding, ReadPdfFileActivity readPdfFileActivity, int i) {
        this.mode = i;
        this.task = activityReadPdfFileBinding;
        this.activity = readPdfFileActivity;
    }

    @Override
    public final void run() {
        // Values 0 to 9 pick the listed targets. Mode 10 and every value outside 0 to 9 run
        // LoadPdfFileCoroutine.updateMotionLayoutState.
        switch (this.mode) {
            case 0:
                ReadPdfFileActivity.setupBindingViews(this.task, this.activity);
                return;
            case 1:
                ReadPdfFileActivity.showFeedbackSheet(this.task, this.activity);
                return;
            case 2:
                ReadPdfFileActivity.onBottomSheetHidden(this.task, this.activity);
                return;
            case 3:
                ReadPdfFileActivity.hideLoadingDialog(this.task, this.activity);
                return;
            case 4:
                ReadPdfFileActivity.showPageNavigator(this.task, this.activity);
                return;
            case 5:
                ReadPdfFileActivity.updateToolbarState(this.task, this.activity);
                return;
            case 6:
                ReadPdfFileActivity.restoreScrollPosition(this.task, this.activity);
                return;
            case 7:
                ReadPdfFileActivity.hideSnackBar(this.task, this.activity);
                return;
            case 8:
                ReadPdfFileActivity.fetchNavigationHeight2(this.task, this.activity);
                return;
            case 9:
                ReadPdfFileActivity.onOpenInterstitialFinished(this.task, this.activity);
                return;
            default:
                ReadPdfFileActivity.LoadPdfOuterCoroutine.LoadPdfInnerCoroutine.LoadPdfFileCoroutine.updateMotionLayoutState(this.task, this.activity);
                return;
        }
    }

    /**
     * Equivalent to the other constructor; the argument order has no effect on which action is
     * selected.
     */
    public ReadPdfRunnableTask(ReadPdfFileActivity readPdfFileActivity, ActivityReadPdfFileBinding activityReadPdfFileBinding, int i) {
        this.mode = i;
        this.activity = readPdfFileActivity;
        this.task = activityReadPdfFileBinding;
    }
}
