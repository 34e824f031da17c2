/*
 * Media-scan completion listener that holds a ListenPdfActivity, a path string, a
 * ReadPdfFileActivity and an untyped payload from the moment it is created. When the scan
 * completes, it hands all four, together with the scanned path and Uri that the scanner reports,
 * to one of two static handlers.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import android.media.MediaScannerConnection;
import android.net.Uri;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity;

public final class ListenPdfMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int kind;
    public final ListenPdfActivity activity;
    public final String path;
    public final ReadPdfFileActivity readActivity;
    public final Object payload;

    /**
     * The path given here is kept apart from the scannedPath argument of onScanCompleted. Both are
     * passed on, stored path first.
     */
    public ListenPdfMediaScanListener(ListenPdfActivity listenPdfActivity, String str, ReadPdfFileActivity readPdfFileActivity, Object obj, int kind) {
        this.kind = kind;
        this.activity = listenPdfActivity;
        this.path = str;
        this.readActivity = readPdfFileActivity;
        this.payload = obj;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String scannedPath, Uri uri) {
        // Kind 0 routes to handleDialogCallbackResult, and any other kind goes to
        // launchEncryptCoroutine. The payload is passed as Object, so checking its type, if done
        // at all, is left to the handler.
        switch (this.kind) {
            case 0:
                ListenPdfActivity.handleDialogCallbackResult(this.activity, this.path, this.readActivity, this.payload, scannedPath, uri);
                break;
            default:
                ListenPdfActivity.ListenPdfEncryptCoroutine.launchEncryptCoroutine(this.activity, this.path, this.readActivity, this.payload, scannedPath, uri);
                break;
        }
    }
}
