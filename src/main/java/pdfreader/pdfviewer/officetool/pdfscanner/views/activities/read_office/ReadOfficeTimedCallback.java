/*
 * Captures an activity, a long time value, d and a ReadOfficeViewModel, then on invoke forwards
 * them with the incoming id to loadReaderOpenInterstitialAd for type 0 or
 * loadReaderOpenInterstitialAd2 otherwise.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office;

import callbacks.ActivityCallback;

import app.ui.binding.ReadOfficeFilesBinding;

/**
 * Class thay thế lambda trong ReadOfficeFilesActivity
 * Generic class để xử lý các ActivityCallback có tham số time, d và config
 */
public final class ReadOfficeTimedCallback implements ActivityCallback {
  
  public final int type; // 0 = loadReaderOpenInterstitialAd, 1 = loadReaderOpenInterstitialAd2
  public final ReadOfficeFilesActivity activity;
  /**
   * Fixed at construction, so every invoke of one instance passes the same time, however late it
   * is called.
   */
  public final long time;
  public final ReadOfficeFilesBinding d;
  public final ReadOfficeViewModel config;
  
  public ReadOfficeTimedCallback(ReadOfficeFilesActivity activity, long time, ReadOfficeFilesBinding d, ReadOfficeViewModel config, int type) {
    this.activity = activity;
    this.time = time;
    this.d = d;
    this.config = config;
    this.type = type;
  }
  
  @Override
  public Object invoke(Object id) {
    switch (type) {
      case 0:
        // id is forwarded uncast, so its expected type is left to the target method.
        return ReadOfficeFilesActivity.loadReaderOpenInterstitialAd(activity, time, d, config, id);
      case 1:
      default:
        return ReadOfficeFilesActivity.loadReaderOpenInterstitialAd2(activity, time, d, config, id);
    }
  }
  

}
