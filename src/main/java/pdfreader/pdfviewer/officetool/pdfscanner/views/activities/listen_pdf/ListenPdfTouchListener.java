/*
 * Touch listener that forwards each touch, together with the stored GestureDetector, to either a
 * ListenPdfActivity or a ReadPdfFileActivity handler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity;

public final class ListenPdfTouchListener implements View.OnTouchListener {
    public final int kind;
    public final GestureDetector detector;

    public ListenPdfTouchListener(GestureDetector gestureDetector, int kind) {
        this.kind = kind;
        this.detector = gestureDetector;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The returned boolean comes straight from the target, and Android treats true as the
        // touch being consumed. Kind 0 goes to ListenPdfActivity and every other kind goes to
        // ReadPdfFileActivity.
        switch (this.kind) {
            case 0:
                return ListenPdfActivity.restoreReadingPosition(this.detector, view, motionEvent);
            default:
                return ReadPdfFileActivity.onReaderTouch(this.detector, view, motionEvent);
        }
    }
}
