package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.on_boarding;

import callbacks.ActivityCallback;

import android.view.View;

import binding.IntentData;

/**
 * Class thay thế lambda trong OnboardingActivity
 * Generic class để xử lý các View callback có tham số activity
 */
public final class OnboardingViewCallback implements ActivityCallback {
  
  public final int type; // 0 = bindNextClick, 1 = bindSkipClick
  public final IntentData function;
  public final OnboardingActivity activity;
  
  public OnboardingViewCallback(IntentData function, OnboardingActivity activity, int type) {
    this.activity = activity;
    this.function = function;
    this.type = type;
  }
  
  @Override
  public Object invoke(Object view) {
    // The argument is cast to View unchecked. A non-View argument throws ClassCastException, and
    // null passes through. Any type other than 0 binds the skip click.
    switch (type) {
      case 0:
        return OnboardingActivity.bindNextClick(function, activity, (View) view);
      case 1:
      default:
        return OnboardingActivity.bindSkipClick(function, activity, (View) view);
    }
  }
}
