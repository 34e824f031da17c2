/*
 * Wraps one of three ListenPlayerController actions as a no-argument Kotlin function and returns
 * whatever that action returns. Kind 0 schedules the controls auto-hide, 1 shows the
 * reader-controls indicator, and any other value runs exit-reader-mode.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule;

import app.ui.binding.ActivityReadPdfFileBinding;

public final class PlayerPresenterSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ListenPlayerController player;
    public final ActivityReadPdfFileBinding presenter;

    /**
     * The controller comes first here, but each action receives the binding ahead of the
     * controller.
     */
    public PlayerPresenterSupplier(ListenPlayerController listenPlayerController, ActivityReadPdfFileBinding activityReadPdfFileBinding, int i) {
        this.kind = i;
        this.player = listenPlayerController;
        this.presenter = activityReadPdfFileBinding;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ListenPlayerController.scheduleControlsAutoHide(this.presenter, this.player);
            case 1:
                return ListenPlayerController.showReaderControlsIndicator(this.presenter, this.player);
            default:
                return ListenPlayerController.exitReaderModeAction(this.presenter, this.player);
        }
    }
}
