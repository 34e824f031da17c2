/*
 * Bridges the media scanner's completion callback to DocumentRenamer by passing on the scanned
 * path and its content Uri unchanged.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class RenameMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // The platform passes a null Uri when the scan failed, and that null is forwarded as is.
        DocumentRenamer.onMediaStoreUpdated(path, uri);
    }
}
