/*
 * Callback that unboxes an incoming Boolean and passes it, with a captured text view and the
 * activity, to setLockStateBackward for type 0 or setLockStateForward otherwise.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import androidx.appcompat.widget.AppCompatTextView;

public final class ListenPdfToggleHandler implements callbacks.ActivityCallback {
    // Selects which toggle handler runs.
    public final int type;
    public final AppCompatTextView textView;
    public final ListenPdfActivity activity;

    public ListenPdfToggleHandler(AppCompatTextView appCompatTextView, ListenPdfActivity listenPdfActivity, int type) {
        this.type = type;
        this.textView = appCompatTextView;
        this.activity = listenPdfActivity;
    }

    @Override // callbacks.ActivityCallback
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // Unboxing with booleanValue throws NullPointerException on a null argument, and
                // the cast throws ClassCastException on a non-Boolean; the same holds in the other
                // branch.
                return ListenPdfActivity.setLockStateBackward(this.textView, this.activity, ((Boolean) obj).booleanValue());
            default:
                return ListenPdfActivity.setLockStateForward(this.textView, this.activity, ((Boolean) obj).booleanValue());
        }
    }
}
