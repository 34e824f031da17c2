/*
 * Bridges the scan-completed callback of MediaScannerConnection to ReadPdfFileActivity. It
 * forwards the path and content Uri reported by the scanner together with values captured
 * beforehand: two activity references, the requested path and an opaque payload.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ReadPdfMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int mode;
    public final ReadPdfFileActivity activity;
    public final String path;
    public final ReadPdfFileActivity owner;
    public final Object payload;

    /**
     * The mode comes from the caller; 0 selects onDialogCallback2, and every other value selects
     * launchScanAndNotify.
     */
    public ReadPdfMediaScanListener(ReadPdfFileActivity readPdfFileActivity, String str, ReadPdfFileActivity readPdfFileActivity2, Object obj, int i) {
        this.mode = i;
        this.activity = readPdfFileActivity;
        this.path = str;
        this.owner = readPdfFileActivity2;
        this.payload = obj;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        switch (this.mode) {
            case 0:
                ReadPdfFileActivity.onDialogCallback2(this.activity, this.path, this.owner, this.payload, str, uri);
                return;
            default:
                ReadPdfFileActivity.EncryptAndScanCoroutine.launchScanAndNotify(this.activity, this.path, this.owner, this.payload, str, uri);
                return;
        }
    }
}
