/*
 * Click function over a ListenPlayerController that returns the chosen handler's result. Kind 0
 * sends the clicked View to the close handler and any other kind to the audio-accent handler. The
 * argument must be a View, or the cast throws.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule;

import android.view.View;

public final class PlayerViewListener implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final ListenPlayerController player;

    public PlayerViewListener(ListenPlayerController listenPlayerController, int i) {
        this.kind = i;
        this.player = listenPlayerController;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ListenPlayerController.onCloseClicked(this.player, (View) obj);
            default:
                return ListenPlayerController.onAudioAccentClicked(this.player, (View) obj);
        }
    }
}
