/*
 * Dispatches a single invoke argument, with the captured activity, to one of six static
 * ReadOfficeFilesActivity handlers chosen by type. Types 0 to 3 expect a View, type 4 an Activity,
 * and every other value a DisplayAd, so the caller must pair each type with the matching argument
 * class.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office;

import android.app.Activity;
import android.view.View;

import ads.DisplayAd;
import callbacks.ActivityCallback;

/**
 * Class thay thế lambda trong ReadOfficeFilesActivity
 * Generic class để xử lý các View callback có tham số activity
 */
public final class ReadOfficeViewCallback implements ActivityCallback {
  
  public final int type; // 0 = onBackPressed, 1 = bindListeners, 2 = onPermissionDenied, 3 = showAlertDialog, 4 = onActivityResult, default = onDisplayAdResult
  public final ReadOfficeFilesActivity activity;
  
  public ReadOfficeViewCallback(ReadOfficeFilesActivity activity, int type) {
    this.activity = activity;
    this.type = type;
  }
  
  @Override
  public Object invoke(Object view) {
    switch (type) {
      case 0:
        return ReadOfficeFilesActivity.onBackPressed(activity, (View) view);
      case 1:
        return ReadOfficeFilesActivity.bindListeners(activity, (View) view);
      case 2:
        return ReadOfficeFilesActivity.onPermissionDenied(activity, (View) view);
      case 3:
        return ReadOfficeFilesActivity.showAlertDialog(activity, (View) view);
      case 4:
        return ReadOfficeFilesActivity.onActivityResult(activity, (Activity) view);
      // Catches type 5 and any value beyond those listed, casting the argument to DisplayAd.
      default:
        return ReadOfficeFilesActivity.onDisplayAdResult(activity, (DisplayAd) view);
    }
  }
}
