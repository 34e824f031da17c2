package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.on_boarding;

import callbacks.ActivityCallback;

import android.app.Activity;

/**
 * Class thay thế lambda trong OnboardingActivity
 * Generic class để xử lý các callback có tham số activity
 */
public final class OnboardingActivityCallback implements ActivityCallback {
    public final int type; // 0 = onClaimResult, 1 = onClaimClickDone
    public final OnboardingActivity activity;

    public OnboardingActivityCallback(OnboardingActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public Object invoke(Object object) {
        // Type 0 unboxes the argument to boolean, so a null or non-Boolean argument throws. Any
        // other type casts it to Activity and calls onClaimClickDone.
        switch (type) {
            case 0:
                return OnboardingActivity.ClaimClickListener.onClaimResult(activity, (boolean) object);
            case 1:
            default:
                return OnboardingActivity.ClaimClickListener.onClaimClickDone(activity, (Activity) object);
        }
    }
}
