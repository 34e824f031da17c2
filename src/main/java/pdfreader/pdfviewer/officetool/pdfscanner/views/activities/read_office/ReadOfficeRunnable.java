/*
 * Runs one of five static ReadOfficeFilesActivity steps, chosen by type, against the activity and
 * d captured at construction, so each step can be posted wherever a Runnable is accepted. Any
 * result the steps produce is discarded, since run returns nothing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office;

import app.ui.binding.ReadOfficeFilesBinding;

/**
 * Class thay thế lambda trong ReadOfficeFilesActivity
 * Generic class để xử lý các Runnable có tham số ReadOfficeFilesBinding
 */
public final class ReadOfficeRunnable implements Runnable {
  
  public final int type; // 0 = applyMotionLayoutHeights, 1 = loadFileOpenAdAttempt, 2 = loadExitNativeAdAttempt, 3 = loadTopBannerAdAttempt, 4 = bindInitialUi
  public final ReadOfficeFilesActivity activity;
  public final ReadOfficeFilesBinding d;
  
  public ReadOfficeRunnable(ReadOfficeFilesActivity activity, ReadOfficeFilesBinding d, int type) {
    this.activity = activity;
    this.d = d;
    this.type = type;
  }
  
  @Override
  public void run() {
    switch (type) {
      case 0:
        ReadOfficeFilesActivity.applyMotionLayoutHeights(activity, d);
        break;
      case 1:
        ReadOfficeFilesActivity.loadFileOpenAdAttempt(activity, d);
        break;
      case 2:
        ReadOfficeFilesActivity.loadExitNativeAdAttempt(activity, d);
        break;
      case 3:
        ReadOfficeFilesActivity.loadTopBannerAdAttempt(activity, d);
        break;
      // Handles type 4 and also any value outside 0 to 3, so an unexpected type still runs
      // bindInitialUi rather than doing nothing.
      default:
        ReadOfficeFilesActivity.bindInitialUi(activity, d);
        break;
    }
  }
}
