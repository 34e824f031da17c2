package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office;

import callbacks.ActionCallback;

/**
 * Class thay thế lambda trong ReadOfficeFilesActivity
 * Generic class để xử lý các callback đơn giản
 */
public final class ReadOfficeSupplier implements ActionCallback {
  
  public final int type; // 0 = initAnrMonitorIfNeeded, 1 = loadAdAttempt
  public final ReadOfficeFilesActivity activity;
  
  public ReadOfficeSupplier(ReadOfficeFilesActivity activity, int type) {
    this.activity = activity;
    this.type = type;
  }
  
  @Override
  public Object invoke() {
    // Any type other than 0 runs loadAdAttempt. A mistyped code therefore loads an ad rather than
    // failing. The static method's result is returned as is.
    switch (type) {
      case 0:
        return ReadOfficeFilesActivity.initAnrMonitorIfNeeded(activity);
      case 1:
      default:
        return ReadOfficeFilesActivity.loadAdAttempt(activity);
    }
  }
}
