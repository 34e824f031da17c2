/*
 * Runnable that defers one of two FeedbackActivity steps until whatever posts or executes it runs
 * it: requesting input focus, or launching the back-on-resume step. The constructor overload
 * chosen fixes the kind: binding first means kind 0, and activity first means kind 1.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.feedback;

import app.ui.binding.FeedbackActivityBinding;

public final class FeedbackTask implements Runnable {
    public final FeedbackActivity activity;
    public final FeedbackActivityBinding feedback;
    public final int kind;

    public FeedbackTask(FeedbackActivityBinding feedbackActivityBinding, FeedbackActivity feedbackActivity) {
        this.kind = 0;
        this.feedback = feedbackActivityBinding;
        this.activity = feedbackActivity;
    }

    public FeedbackTask(FeedbackActivity feedbackActivity, FeedbackActivityBinding feedbackActivityBinding) {
        this.kind = 1;
        this.activity = feedbackActivity;
        this.feedback = feedbackActivityBinding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        // Any kind other than 0 takes the back-on-resume path.
        if (kind == 0) {
            FeedbackActivity.requestInputFocus(this.feedback, this.activity);
        } else {
            FeedbackActivity feedback2 = this.activity;
            FeedbackActivity.SubmitFeedbackCoroutine.launchBackOnResume(this.feedback, feedback2);
        }
    }
}
