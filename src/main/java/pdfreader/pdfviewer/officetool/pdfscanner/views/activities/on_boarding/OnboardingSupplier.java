package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.on_boarding;

import callbacks.ActionCallback;

/**
 * Class thay thế lambda trong OnboardingActivity
 * Generic class để xử lý các callback không tham số
 */
public final class OnboardingSupplier implements ActionCallback {
  
  public final int type; // 0 = openMainAfterSkipIap, 1 = openMainAfterNextIap
  public final OnboardingActivity activity;
  
  public OnboardingSupplier(OnboardingActivity activity, int type) {
    this.activity = activity;
    this.type = type;
  }
  
  @Override
  public Object invoke() {
    // Any type other than 0 falls through to openMainAfterNextIap, so an unknown code never throws
    // here. The result of the chosen static method is returned unchanged.
    switch (type) {
      case 0:
        return OnboardingActivity.openMainAfterSkipIap(activity);
      case 1:
      default:
        return OnboardingActivity.openMainAfterNextIap(activity);
    }
  }
}
