/*
 * Forwards one invoke argument, together with the captured activity and d, to one of six static
 * ReadOfficeFilesActivity methods picked by type. The argument's expected class depends on type: a
 * View for 0 to 3, a PagesModel for 4 and an Activity otherwise, so a mismatched argument fails
 * with ClassCastException.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office;

import android.app.Activity;
import android.view.View;

import callbacks.ActivityCallback;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel;
import app.ui.binding.ReadOfficeFilesBinding;

/**
 * Class thay thế lambda trong ReadOfficeFilesActivity
 * Generic class để xử lý các ActivityCallback có tham số activity và d
 */
public final class ReadOfficeDocumentCallback implements ActivityCallback {
  
  public final int type; // 0 = bindDocumentListeners, 1 = onSearchIconPressed, 2 = onBackwardPressed, 3 = onForwardPressed, 4 = updateViewsWithModel, 5 = broadcastReceiver
  public final ReadOfficeFilesBinding d;
  public final ReadOfficeFilesActivity activity;
  
  public ReadOfficeDocumentCallback(ReadOfficeFilesActivity activity, ReadOfficeFilesBinding d, int type) {
    this.activity = activity;
    this.d = d;
    this.type = type;
  }
  
  /**
   * The two-argument form fixes type at 5, so an instance built this way always routes to
   * broadcastReceiver.
   */
  public ReadOfficeDocumentCallback(ReadOfficeFilesActivity activity, ReadOfficeFilesBinding d) {
    this.activity = activity;
    this.d = d;
    this.type = 5; // broadcastReceiver (default)
  }
  
  @Override
  public Object invoke(Object view) {
    switch (type) {
      case 0:
        return ReadOfficeFilesActivity.bindDocumentListeners(activity, d, (View) view);
      case 1:
        return ReadOfficeFilesActivity.onSearchIconPressed(activity, d, (View) view);
      case 2:
        return ReadOfficeFilesActivity.onBackwardPressed(activity, d, (View) view);
      case 3:
        return ReadOfficeFilesActivity.onForwardPressed(activity, d, (View) view);
      case 4:
        // Here the argument is cast to PagesModel, not View, despite the parameter name.
        return ReadOfficeFilesActivity.updateViewsWithModel(activity, d, (PagesModel) view);
      case 5:
      default:
        // Covers type 5 and any unlisted value; unlike the other cases it passes d ahead of
        // activity.
        return ReadOfficeFilesActivity.broadcastReceiver(d, activity, (Activity) view);
    }
  }
}
