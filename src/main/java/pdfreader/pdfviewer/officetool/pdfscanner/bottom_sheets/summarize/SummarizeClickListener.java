/*
 * Lets one class stand in for two SummarizeBottomSheet callbacks. Kind 0 runs the summarize step
 * against an Activity, and any other kind handles the cancel click with a View.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize;

import callbacks.ActivityCallback;

import android.app.Activity;
import android.view.View;

public final class SummarizeClickListener implements ActivityCallback {
    public final SummarizeBottomSheet controller;
    // 0 for the activity handler, otherwise the cancel click handler.
    public final int kind;

    public SummarizeClickListener(SummarizeBottomSheet controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0:
                // The argument is cast to Activity for kind 0 and to View otherwise. A mismatched
                // argument throws ClassCastException.
                return SummarizeBottomSheet.runSummarizeOnActivity(controller, (Activity) o);
            default:
                return SummarizeBottomSheet.onCancelClicked(controller, (View) o);
        }
    }
}
