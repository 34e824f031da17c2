/*
 * No-argument Kotlin function over a ListenMiniOverlayController that returns the result of one of
 * four actions, chosen by kind. Kind 0 handles the listen discovery dismissal, 1 and 2 the
 * permission-settings and cancel clicks, and any other value the Pip tooltip dismissal.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule;

public final class PlayerValueSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ListenMiniOverlayController player;

    public PlayerValueSupplier(ListenMiniOverlayController listenMiniOverlayController, int i) {
        this.kind = i;
        this.player = listenMiniOverlayController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ListenMiniOverlayController.onListenDiscoveryDismissed(this.player);
            case 1:
                return ListenMiniOverlayController.openPermissionSettingsOnClick(this.player);
            case 2:
                return ListenMiniOverlayController.cancelPermissionCheckOnClick(this.player);
            default:
                return ListenMiniOverlayController.onPipDiscoveryTooltipDismissed(this.player);
        }
    }
}
