package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office;

import callbacks.ActivityCallback;

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails;

/**
 * Class thay thế lambda trong ReadOfficeFilesActivity
 * Generic class để xử lý các ActivityCallback có tham số time, config, ad và type
 */
public final class ReadOfficeAdTimedCallback implements ActivityCallback {
  
  public final int type; // 0 = loadInterstitialAd, 1 = loadInterstitialAdFallback
  public final ReadOfficeFilesActivity activity;
  public final long time;
  public final ReadOfficeViewModel config;
  public final RemoteAdDetails ad;
  
  public ReadOfficeAdTimedCallback(ReadOfficeFilesActivity activity, long time, ReadOfficeViewModel config, RemoteAdDetails ad, int type) {
    this.activity = activity;
    this.time = time;
    this.config = config;
    this.ad = ad;
    this.type = type;
  }
  
  @Override
  public Object invoke(Object id) {
    // time, config and the stored ad are fixed at construction. Only id varies per call. Any type
    // other than 0 calls loadInterstitialAdFallback.
    switch (type) {
      case 0:
        return ReadOfficeFilesActivity.loadInterstitialAd(activity, time, config, ad, id);
      case 1:
      default:
        return ReadOfficeFilesActivity.loadInterstitialAdFallback(activity, time, config, ad, id);
    }
  }
  

}
