/*
 * Single click callback shared by the feedback screen's reason choices, its send action and its
 * screenshot attachment. The kind given at construction selects which FeedbackActivity static
 * method receives the clicked View, along with the activity and its view binding.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.feedback;

import callbacks.ActivityCallback;

import android.view.View;

import app.ui.binding.FeedbackActivityBinding;

public final class FeedbackViewClickHandler implements ActivityCallback {
    public final FeedbackActivity activity;
    public final FeedbackActivityBinding feedback;
    public final int kind;

    public FeedbackViewClickHandler(int kind, FeedbackActivity feedbackActivity, FeedbackActivityBinding feedbackActivityBinding) {
        this.kind = kind;
        this.activity = feedbackActivity;
        this.feedback = feedbackActivityBinding;
    }

    @Override // functions.ActivityCallback
    public final Object invoke(Object p1) {
        // Kinds 0 to 4 map one-to-one to their cases, and every other value, including negatives,
        // reaches the screenshot-attachment handler. Each branch casts the argument to View, so a
        // non-View argument throws ClassCastException.
        switch (this.kind) {
            case 0:
                return FeedbackActivity.onSuggestionClick(this.activity, this.feedback, (View) p1);
            case 1:
                return FeedbackActivity.onIssueClick(this.activity, this.feedback, (View) p1);
            case 2:
                return FeedbackActivity.onComplaintClick(this.activity, this.feedback, (View) p1);
            case 3:
                return FeedbackActivity.onOtherReasonClick(this.activity, this.feedback, (View) p1);
            case 4:
                return FeedbackActivity.onSendClick(this.activity, this.feedback, (View) p1);
            default:
                return FeedbackActivity.onAttachScreenshotClick(this.activity, this.feedback, (View) p1);
        }
    }
}
