/*
 * Receives a String and passes it, with the captured activity and value, to
 * FileNameListener.handleFileNameChange for type 0 or to FileNameHandler.handleFileName for any
 * other type.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office;

import java.util.function.Consumer;

/**
 * Class thay thế lambda trong ReadOfficeFilesActivity
 */
public final class ReadOfficeStringConsumer implements Consumer {

  public final int type; // 0 = fileNameListener, 1 = fileNameHandler
  public final ReadOfficeFilesActivity activity;
  public final Object value;

  public ReadOfficeStringConsumer(ReadOfficeFilesActivity activity, Object d, int type) {
    this.activity = activity;
    this.value = d;
    this.type = type;
  }

  @Override
  public void accept(Object o) {
    // The raw Consumer accepts any Object, but this cast throws ClassCastException for a
    // non-String before either handler runs; null passes through the cast.
    String fileNameWithoutExtension = (String) o;
    switch (type) {
      case 0:
        ReadOfficeFilesActivity.FileNameListener.handleFileNameChange(activity, value, fileNameWithoutExtension);
        return;
      case 1:
      default:
        ReadOfficeFilesActivity.FileNameHandler.handleFileName(activity, value, fileNameWithoutExtension);
        return;
    }
  }
}
