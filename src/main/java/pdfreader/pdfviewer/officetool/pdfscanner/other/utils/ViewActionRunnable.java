/*
 * Runnable whose variant chooses between showing (0) and hiding (any other value) reader-mode
 * controls through AppUtilsKt. It passes the stored view, timestamp and ActionCallback unchanged,
 * and because the fields are fixed at construction, one instance does the same thing every time it
 * runs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils;

import android.view.View;

public final class ViewActionRunnable implements Runnable {
    public final int variant;
    public final callbacks.ActionCallback callback;
    public final long timestamp;
    public final View view;

    public ViewActionRunnable(View view, long timestamp, callbacks.ActionCallback actionCallback, int variant) {
        this.variant = variant;
        this.view = view;
        this.timestamp = timestamp;
        this.callback = actionCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                AppUtilsKt.showReaderModeControls2(this.view, this.timestamp, this.callback);
                return;
            default:
                AppUtilsKt.hideReaderModeControls2(this.view, this.timestamp, this.callback);
                return;
        }
    }
}
