/*
 * Callback that receives a View from a tooltip balloon and forwards it, with the balloon and the
 * home activity, to a HomeActivity handler picked by kind.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import android.view.View;

import com.skydoves.balloon.Balloon;

import callbacks.ActivityCallback;

public final class HomeBalloonViewHandler implements ActivityCallback {
    public final HomeActivity activity;
    public final Balloon balloon;
    public final int kind;

    public HomeBalloonViewHandler(Balloon balloon, HomeActivity homeActivity, int kind) {
        this.kind = kind;
        this.balloon = balloon;
        this.activity = homeActivity;
    }

    @Override // functions.ActivityCallback
    public final Object invoke(Object p1) {
        // Kind 0 is the scanner tooltip, kind 1 the AI feedback tooltip, and every other kind the
        // all-tab tooltip dismissal.
        int kind = this.kind;
        if (kind == 0) {
            return HomeActivity.onScannerTooltipClicked(this.balloon, this.activity, (View) p1);
        }
        if (kind == 1) {
            return HomeActivity.onAiFeedbackTooltipClick(this.balloon, this.activity, (View) p1);
        }
        return HomeActivity.onAllTabTooltipDismiss(this.balloon, this.activity, (View) p1);
    }
}
