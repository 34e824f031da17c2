/*
 * Click listener whose variant picks between two AppUtilsKt click helpers. Each helper receives
 * the stored view, the payload cast to its expected listener type, the stored timestamp and the
 * view that was actually clicked.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils;

import callbacks.ActivityCallback;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final int variant;
    public final Object payload;
    public final long timestamp;
    /**
     * The view captured at construction, which need not be the view passed to onClick.
     */
    public final View view;

    public ClickListener(View view, long timestamp, int variant, Object obj) {
        this.variant = variant;
        this.view = view;
        this.payload = obj;
        this.timestamp = timestamp;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                AppUtilsKt.setSmartClickListener4(this.view, (android.view.View.OnClickListener) this.payload, this.timestamp, view);
                return;
            default:
                AppUtilsKt.setSmartClickListener2(this.view, (ActivityCallback) this.payload, this.timestamp, view);
                return;
        }
    }
}
