/*
 * Holds an activity, a RemoteAdDetails and d, and when invoked with a DisplayAd hands all four to
 * one of two static ReadOfficeFilesActivity methods chosen by type. Type 0 picks
 * loadReaderDisplayAd and any other value picks loadReaderDisplayAdFallback.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office;

import callbacks.ActivityCallback;

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails;

import ads.DisplayAd;
import app.ui.binding.ReadOfficeFilesBinding;

/**
 * Class thay thế lambda trong ReadOfficeFilesActivity
 * Generic class để xử lý các ActivityCallback có tham số ad, d và type
 */
public final class ReadOfficeAdCallback implements ActivityCallback {
  
  public final int type; // 0 = loadReaderDisplayAd, 1 = loadReaderDisplayAdFallback
  public final ReadOfficeFilesActivity activity;
  public final RemoteAdDetails ad;
  public final ReadOfficeFilesBinding d;
  
  public ReadOfficeAdCallback(ReadOfficeFilesActivity activity, RemoteAdDetails ad, ReadOfficeFilesBinding d, int type) {
    this.activity = activity;
    this.ad = ad;
    this.d = d;
    this.type = type;
  }
  
  @Override
  public Object invoke(Object ad) {
    switch (type) {
      case 0:
        // The parameter shadows the ad field, so this.ad is the captured RemoteAdDetails while ad
        // is the incoming argument, cast to DisplayAd.
        return ReadOfficeFilesActivity.loadReaderDisplayAd(activity, this.ad, d, (DisplayAd) ad);
      case 1:
      default:
        return ReadOfficeFilesActivity.loadReaderDisplayAdFallback(activity, this.ad, d, (DisplayAd) ad);
    }
  }
  

}
