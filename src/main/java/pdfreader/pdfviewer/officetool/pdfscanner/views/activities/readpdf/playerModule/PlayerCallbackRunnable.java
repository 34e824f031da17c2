/*
 * Wraps one of six ListenPlayerController static actions in a Runnable, so the action can be
 * posted or scheduled later with the view binding and controller already captured. The int kind is
 * fixed at construction and picks the action when run() fires. Both constructors store the same
 * three fields and differ only in argument order.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule;

import app.ui.binding.ActivityReadPdfFileBinding;

public final class PlayerCallbackRunnable implements Runnable {
    /**
     * Cases 0 to 4 map to fixed calls, and any other value, such as 5 or -1, goes to the deferred
     * view helper.
     */
    public final int kind;
    public final ActivityReadPdfFileBinding presenter;
    public final ListenPlayerController player;

    public PlayerCallbackRunnable(ActivityReadPdfFileBinding activityReadPdfFileBinding, ListenPlayerController listenPlayerController, int i) {
        this.kind = i;
        this.presenter = activityReadPdfFileBinding;
        this.player = listenPlayerController;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ListenPlayerController.scheduleAutoHideBody(this.presenter, this.player);
                return;
            case 1:
                ListenPlayerController.showPlayerAndPlay(this.presenter, this.player);
                return;
            case 2:
                ListenPlayerController.speakStartAfterSpeed(this.presenter, this.player);
                return;
            case 3:
                ListenPlayerController.ensurePageProgressIfReaderMode(this.presenter, this.player);
                return;
            case 4:
                ListenPlayerController.speakStartAction(this.presenter, this.player);
                return;
            default:
                ListenPlayerController.PlayerActivityViewHelper.runDeferred(this.presenter, this.player);
                return;
        }
    }

    /**
     * Does the same as the first constructor, with the controller and binding arguments swapped.
     */
    public PlayerCallbackRunnable(ListenPlayerController listenPlayerController, ActivityReadPdfFileBinding activityReadPdfFileBinding, int i) {
        this.kind = i;
        this.player = listenPlayerController;
        this.presenter = activityReadPdfFileBinding;
    }
}
