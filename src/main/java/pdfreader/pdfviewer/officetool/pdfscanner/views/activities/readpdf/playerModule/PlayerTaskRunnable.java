/*
 * Runnable that lets lifecycle and Pip steps of a ListenMiniOverlayController be posted to run
 * later. The stored action number picks the step when run() fires.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule;

public final class PlayerTaskRunnable implements Runnable {
    public final int action;
    public final ListenMiniOverlayController controller;

    public PlayerTaskRunnable(ListenMiniOverlayController listenMiniOverlayController, int i) {
        this.action = i;
        this.controller = listenMiniOverlayController;
    }

    @Override
    public final void run() {
        // Cases 0 to 3 map to the Pip exit fallback, the deferred user-leave hint, the
        // dismiss-suppression reset and the deferred resume. Any other value refreshes the overlay
        // after play or pause.
        switch (this.action) {
            case 0:
                ListenMiniOverlayController.runPipModeExitFallback(this.controller);
                break;
            case 1:
                ListenMiniOverlayController.onUserLeaveHintDeferred(this.controller);
                break;
            case 2:
                ListenMiniOverlayController.resetSuppressMiniOverlayDismiss(this.controller);
                break;
            case 3:
                ListenMiniOverlayController.onResumeDeferred(this.controller);
                break;
            default:
                ListenMiniOverlayController.ListenMiniOverlayCallbacksImpl.refreshOverlayAfterPlayPause(this.controller);
                break;
        }
    }
}
