/*
 * Adapts one of six ListenPlayerController click handlers into a one-argument Kotlin function that
 * receives the clicked View. invoke passes that View, with the stored binding and controller, to
 * the handler chosen by kind, and returns the handler's result unchanged.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule;

import android.view.View;

import app.ui.binding.ActivityReadPdfFileBinding;

public final class PlayerPresenterViewFunction implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final ActivityReadPdfFileBinding presenter;
    public final ListenPlayerController player;

    /**
     * This two-argument constructor always sets kind 4, so it builds only the reader-mode
     * indicator handler.
     */
    public PlayerPresenterViewFunction(ActivityReadPdfFileBinding activityReadPdfFileBinding, ListenPlayerController listenPlayerController) {
        this.kind = 4;
        this.presenter = activityReadPdfFileBinding;
        this.player = listenPlayerController;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a View makes the cast throw ClassCastException. Kinds above 4 or
        // below 0 go to the permission-grant handler.
        switch (this.kind) {
            case 0:
                return ListenPlayerController.onNextPageClicked(this.presenter, this.player, (View) obj);
            case 1:
                return ListenPlayerController.onPlayerControlClicked(this.presenter, this.player, (View) obj);
            case 2:
                return ListenPlayerController.onSpeedClicked(this.presenter, this.player, (View) obj);
            case 3:
                return ListenPlayerController.onReplayClicked(this.presenter, this.player, (View) obj);
            case 4:
                return ListenPlayerController.onReaderModeIndicatorClicked(this.presenter, this.player, (View) obj);
            default:
                return ListenPlayerController.onPermissionGrantClicked(this.presenter, this.player, (View) obj);
        }
    }

    public PlayerPresenterViewFunction(ListenPlayerController listenPlayerController, ActivityReadPdfFileBinding activityReadPdfFileBinding, int i) {
        this.kind = i;
        this.player = listenPlayerController;
        this.presenter = activityReadPdfFileBinding;
    }
}
