/*
 * Calls one of two ad-loading methods with a stored time, activity and ReadOfficeViewModel when
 * invoked. Which one runs is fixed by the constructor used, as neither constructor takes a type
 * argument.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office;

import callbacks.ActionCallback;

/**
 * Class thay thế lambda trong ReadOfficeFilesActivity
 * Generic class để xử lý các Supplier có tham số time và config
 */
public final class ReadOfficeTimedSupplier implements ActionCallback {
  
  public final int type; // 0 = loadTimedReaderAd, 1 = readerOpenAdLoader
  public final long time;
  public final ReadOfficeFilesActivity activity;
  public final ReadOfficeViewModel config;
  
  /**
   * Argument order (activity, time, config) sets type 1; swapping the first two arguments at a
   * call site selects the other constructor and so the other loader.
   */
  public ReadOfficeTimedSupplier(ReadOfficeFilesActivity activity, long time, ReadOfficeViewModel config) {
    this.activity = activity;
    this.time = time;
    this.config = config;
    this.type = 1; // readerOpenAdLoader
  }
  
  /**
   * Argument order (time, activity, config) sets type 0, routing to loadTimedReaderAd.
   */
  public ReadOfficeTimedSupplier(long time, ReadOfficeFilesActivity activity, ReadOfficeViewModel config) {
    this.time = time;
    this.activity = activity;
    this.config = config;
    this.type = 0; // loadTimedReaderAd
  }
  
  @Override
  public Object invoke() {
    switch (type) {
      case 0:
        return ReadOfficeFilesActivity.loadTimedReaderAd(time, activity, config);
      case 1:
      default:
        return ReadOfficeFilesActivity.ReaderOpenAdLoader.loadReaderOpenAd(time, activity, config);
    }
  }
  

}
