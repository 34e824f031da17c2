package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office;

import callbacks.ActionCallback;

import app.ui.binding.ReadOfficeFilesBinding;

/**
 * Class thay thế lambda trong ReadOfficeFilesActivity
 * Generic class để xử lý các callback có tham số ReadOfficeFilesBinding
 */
public final class ReadOfficeDocumentSupplier implements ActionCallback {
  
  public final int type; // 0 = loadReaderOpenInterstitial, 1 = loadReaderOpenInterstitial2
  public final ReadOfficeFilesActivity activity;
  public final ReadOfficeFilesBinding d;
  
  public ReadOfficeDocumentSupplier(ReadOfficeFilesActivity activity, ReadOfficeFilesBinding d, int type) {
    this.activity = activity;
    this.d = d;
    this.type = type;
  }
  
  @Override
  public Object invoke() {
    // Only type 0 selects loadReaderOpenInterstitial. Every other value, including unexpected
    // ones, runs loadReaderOpenInterstitial2 with the same activity and binding.
    switch (type) {
      case 0:
        return ReadOfficeFilesActivity.loadReaderOpenInterstitial(activity, d);
      case 1:
      default:
        return ReadOfficeFilesActivity.loadReaderOpenInterstitial2(activity, d);
    }
  }
  

}
