/*
 * Touch listener that hands the stored view, BinaryCallback and timestamp, plus the touched view
 * and event, to AppUtilsKt.setSmartTouchListener3. Its boolean result goes back to Android, where
 * true marks the touch as consumed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils;

import android.view.MotionEvent;
import android.view.View;

public final class ViewTouchListener implements View.OnTouchListener {
    public final callbacks.BinaryCallback listener;
    public final long timestamp;
    public final View view;

    public ViewTouchListener(View view, long timestamp, callbacks.BinaryCallback binaryCallback) {
        this.view = view;
        this.listener = binaryCallback;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return AppUtilsKt.setSmartTouchListener3(this.view, this.listener, this.timestamp, view, motionEvent);
    }
}
