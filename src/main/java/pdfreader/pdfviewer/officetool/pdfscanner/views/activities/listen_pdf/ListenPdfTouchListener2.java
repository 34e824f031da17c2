/*
 * Touch listener that forwards each touch, with a captured owner object, view and activity, to a
 * static touch handler chosen by type. It returns that handler's result as its consumed flag.
 * Owner and activity are stored under general types and cast in each branch, so the caller must
 * supply matching classes.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import android.view.MotionEvent;
import android.view.View;

import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.more.MoreFragment;

public final class ListenPdfTouchListener2 implements View.OnTouchListener {
    // Selects which screen handles the touch.
    public final int type;
    public final BaseActivity activity;
    /**
     * Must be a ReadPdfFileActivity for types 0 and 1, and a MoreFragment for any other type.
     */
    public final Object owner;
    /**
     * Captured view, separate from the view argument that onTouch receives; both are passed to the
     * handler.
     */
    public final View view;

    public ListenPdfTouchListener2(Object obj, View view, BaseActivity baseActivity, int type) {
        this.type = type;
        this.owner = obj;
        this.view = view;
        this.activity = baseActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                // Type 0 also needs the activity to be a ListenPdfActivity; type 1 needs a
                // ReadPdfFileActivity, and the default needs a HomeActivity.
                return ListenPdfActivity.SpotlightListener.handleTouch((ReadPdfFileActivity) this.owner, this.view, (ListenPdfActivity) this.activity, view, motionEvent);
            case 1:
                return ReadPdfFileActivity.SpotlightListener.handleTouch((ReadPdfFileActivity) this.owner, this.view, (ReadPdfFileActivity) this.activity, view, motionEvent);
            default:
                return MoreFragment.SpotlightListener.onTouch((MoreFragment) this.owner, this.view, (HomeActivity) this.activity, view, motionEvent);
        }
    }
}
