/*
 * Dispatches tooltip (Balloon) View events to static handlers, each receiving the balloon captured
 * at construction plus the View. Kinds 0 to 4 target tooltip handlers on HomeActivity, while kinds
 * 5 to 7 target ImageEditorActivity, so this one class serves two screens.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import android.view.View;

import com.skydoves.balloon.Balloon;

import callbacks.ActivityCallback;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorActivity;

public final class HomeBalloonClickHandler implements ActivityCallback {
    public final Balloon balloon;
    public final int kind;

    public HomeBalloonClickHandler(Balloon balloon, int kind) {
        this.kind = kind;
        this.balloon = balloon;
    }

    @Override // functions.ActivityCallback
    public final Object invoke(Object p1) {
        // Kind 7, and any value above it or below 0, lands in the default,
        // ImageEditorActivity.onToolTipShown. The argument must be a View in every branch.
        switch (this.kind) {
            case 0:
                return HomeActivity.showScannerTooltipClick(this.balloon, (View) p1);
            case 1:
                return HomeActivity.showTooltipOnAiFeedback(this.balloon, (View) p1);
            case 2:
                return HomeActivity.onBottomToolTooltipClick(this.balloon, (View) p1);
            case 3:
                return HomeActivity.showTooltipOnBottomTab(this.balloon, (View) p1);
            case 4:
                return HomeActivity.showAllTabTooltipClick(this.balloon, (View) p1);
            case 5:
                return ImageEditorActivity.onToolTipClick(this.balloon, (View) p1);
            case 6:
                return ImageEditorActivity.onToolTipDismiss(this.balloon, (View) p1);
            default:
                return ImageEditorActivity.onToolTipShown(this.balloon, (View) p1);
        }
    }
}
