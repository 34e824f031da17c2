package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.on_boarding;

import binding.IntentData;

/**
 * Class thay thế lambda trong OnboardingActivity
 * Generic class để xử lý các Runnable có tham số activity và callback
 */
public final class OnboardingRunnable implements Runnable {
  
  public final OnboardingActivity activity;
  public final IntentData callback;
  public final int type; // 0 = runAutoScrollStep, 1 = showDisplayAdOnMain
  
  /**
   * The two constructors differ only in argument order. That order alone picks the type, so
   * swapping the arguments at a call site silently switches between auto-scroll and display ad.
   */
  public OnboardingRunnable(IntentData callback, OnboardingActivity activity) {
    this.activity = activity;
    this.callback = callback;
    this.type = 0; // runAutoScrollStep
  }
  
  public OnboardingRunnable(OnboardingActivity activity, IntentData callback) {
    this.activity = activity;
    this.callback = callback;
    this.type = 1; // showDisplayAdOnMain
  }
  
  @Override
  public void run() {
    // No default branch: a type other than 0 or 1 does nothing. Here type can only be 0 or 1,
    // since only the two constructors set it.
    switch (type) {
      case 0:
        OnboardingActivity.runAutoScrollStep(callback, activity);
        break;
      case 1:
        OnboardingActivity.showDisplayAdOnMain(callback, activity);
        break;
    }
  }
}
