/*
 * One-argument Kotlin function that takes the clicked View and forwards it, with the stored
 * ListenMiniOverlayController, to one of four handlers chosen by kind.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule;

import android.view.View;

public final class PlayerViewFunction implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final ListenMiniOverlayController player;

    public PlayerViewFunction(ListenMiniOverlayController listenMiniOverlayController, int i) {
        this.kind = i;
        this.player = listenMiniOverlayController;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 2 mark the listen and Pip discovery tooltips as seen, 1 binds the Pip button
        // click, and any other kind runs the Pip try-it action. An argument that is not a View
        // fails the cast.
        switch (this.kind) {
            case 0:
                return ListenMiniOverlayController.markListenDiscoverySeenOnClick(this.player, (View) obj);
            case 1:
                return ListenMiniOverlayController.bindPipButtonClick(this.player, (View) obj);
            case 2:
                return ListenMiniOverlayController.markPipDiscoverySeenOnClick(this.player, (View) obj);
            default:
                return ListenMiniOverlayController.onPipDiscoveryTryItClick(this.player, (View) obj);
        }
    }
}
