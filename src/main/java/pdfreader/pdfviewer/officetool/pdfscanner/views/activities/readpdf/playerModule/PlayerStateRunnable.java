/*
 * Runnable that holds only a ListenPlayerController and runs one of three of its actions, chosen
 * by kind. Kind 0 shows the main container and permission UI, 1 dismisses the active listen host,
 * and any other value runs the deferred presenter helper.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule;

public final class PlayerStateRunnable implements Runnable {
    public final int kind;
    public final ListenPlayerController player;

    public PlayerStateRunnable(ListenPlayerController listenPlayerController, int i) {
        this.kind = i;
        this.player = listenPlayerController;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ListenPlayerController.showMainContainerAndPermission(this.player);
                return;
            case 1:
                ListenPlayerController.ListenHostCompanion.dismissActiveListenHost(this.player);
                return;
            default:
                ListenPlayerController.PlayerActivityPresenterHelper.runDeferred(this.player);
                return;
        }
    }
}
