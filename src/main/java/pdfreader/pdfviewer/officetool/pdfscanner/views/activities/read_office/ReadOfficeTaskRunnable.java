package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office;

/**
 * Class thay thế lambda trong ReadOfficeFilesActivity
 * Generic class để xử lý các Runnable đơn giản không có tham số
 */
public final class ReadOfficeTaskRunnable implements Runnable {
  
  public final int type; // 0 = lockOrientation, 1 = loadInitialData, 2 = openFile, 3 = clearRestrictions
  public final ReadOfficeFilesActivity activity;
  
  public ReadOfficeTaskRunnable(ReadOfficeFilesActivity activity, int type) {
    this.activity = activity;
    this.type = type;
  }
  
  @Override
  public void run() {
    // Type 3 and every unlisted value go to clearRestrictions in SystemUiTransitionListener.
    // Adding a new case needs an explicit branch before default.
    switch (type) {
      case 0:
        ReadOfficeFilesActivity.lockOrientation(activity);
        break;
      case 1:
        ReadOfficeFilesActivity.loadInitialData(activity);
        break;
      case 2:
        ReadOfficeFilesActivity.openFile(activity);
        break;
      default:
        SystemUiTransitionListener.clearRestrictions(activity);
        break;
    }
  }
}
