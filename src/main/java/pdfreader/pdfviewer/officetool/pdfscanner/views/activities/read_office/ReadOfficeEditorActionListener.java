/*
 * Adapts ReadOfficeFilesActivity.onEditorAction to TextView's editor-action listener, binding the
 * activity and d captured at construction.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office;

import android.view.KeyEvent;
import android.widget.TextView;

import app.ui.binding.ReadOfficeFilesBinding;

/**
 * Class thay thế lambda trong ReadOfficeFilesActivity
 */
public final class ReadOfficeEditorActionListener implements TextView.OnEditorActionListener {
  
  public final ReadOfficeFilesBinding d;
  public final ReadOfficeFilesActivity activity;
  
  public ReadOfficeEditorActionListener(ReadOfficeFilesActivity activity, ReadOfficeFilesBinding d) {
    this.activity = activity;
    this.d = d;
  }
  
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // The boolean result goes back to the TextView as whether the action was handled; note that d
    // comes before activity in this call.
    return ReadOfficeFilesActivity.onEditorAction(d, activity, v, actionId, event);
  }
  

}
