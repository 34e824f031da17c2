/*
 * Routes one ActivityCallback entry point to four static handlers on FeedbackActivity, picking the
 * target by the kind number passed at construction.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.feedback;

import callbacks.ActivityCallback;

import android.view.View;

public final class FeedbackActionHandler implements ActivityCallback {
    public final FeedbackActivity activity;
    public final int kind;

    public FeedbackActionHandler(FeedbackActivity feedbackActivity, int kind) {
        this.kind = kind;
        this.activity = feedbackActivity;
    }

    @Override // functions.ActivityCallback
    public final Object invoke(Object p1) {
        // Kinds 0 and 3 expect a View, while kinds 1 and 2 expect a Boolean that is unboxed, so a
        // null there throws. Any kind outside 0 to 2 falls through to the close handler.
        int kind = this.kind;
        if (kind == 0) {
            return FeedbackActivity.onBackClick(this.activity, (View) p1);
        } else if (kind == 1) {
            return FeedbackActivity.onSubmitStateChanged(this.activity, ((Boolean) p1).booleanValue());
        } else if (kind == 2) {
            return FeedbackActivity.onProgressVisibilityChanged(this.activity, ((Boolean) p1).booleanValue());
        } else {
            return FeedbackActivity.onCloseClick(this.activity, (View) p1);
        }
    }
}
