/*
 * No-argument callback that, when invoked, hands a tooltip balloon and the home activity to one of
 * two HomeActivity methods and returns that method's result.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import com.skydoves.balloon.Balloon;

import callbacks.ActionCallback;

public final class HomeBalloonSupplier implements ActionCallback {
    public final HomeActivity activity;
    public final Balloon balloon;
    public final int kind;

    public HomeBalloonSupplier(Balloon balloon, HomeActivity homeActivity, int kind) {
        this.kind = kind;
        this.balloon = balloon;
        this.activity = homeActivity;
    }

    @Override // functions.ActionCallback
    public final Object invoke() {
        int kind = this.kind;
        // Kind 0 selects the AI feedback tooltip, and every other kind selects the scanner tooltip
        // dismissal.
        if (kind == 0) {
            return HomeActivity.showAiFeedbackTooltip(this.balloon, this.activity);
        }
        return HomeActivity.showScannerFbTooltipDismiss(this.balloon, this.activity);
    }
}
