/*
 * Runnable that retries scheduling a discovery tooltip on a ListenMiniOverlayController at a
 * stored position. Kind 0 retries the listen tooltip, and any other kind retries the Pip tooltip.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule;

public final class PlayerDelayedRunnable implements Runnable {
    public final int kind;
    public final ListenMiniOverlayController player;
    public final int position;

    /**
     * The second int is the kind and the first is the position, so passing them the other way
     * round picks the wrong action.
     */
    public PlayerDelayedRunnable(ListenMiniOverlayController listenMiniOverlayController, int i, int i2) {
        this.kind = i2;
        this.player = listenMiniOverlayController;
        this.position = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ListenMiniOverlayController.retryScheduleListenDiscoveryTooltip(this.player, this.position);
                return;
            default:
                ListenMiniOverlayController.retrySchedulePipDiscoveryTooltip(this.player, this.position);
                return;
        }
    }
}
