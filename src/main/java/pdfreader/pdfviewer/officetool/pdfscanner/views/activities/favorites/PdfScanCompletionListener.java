/*
 * Media-scan completion listener shared by the favorites, recently added and file listing screens.
 * At construction it captures a host, the file path, an activity, the PdfModel and an extra
 * object. Once the scanner reports the scanned path and its Uri, it passes all of them to one of
 * six handlers chosen by mode. The host, activity and extra are stored with loose types and cast
 * only inside onScanCompleted.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;

import dialogs.DialogResults;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivityHelper;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingFragment;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.ScanFileCoroutine;

public final class PdfScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int mode;

    /**
     * Host is the FavoritesActivity for modes 0 and 1, the RecentlyAddedActivity for 2 and 3, and
     * the FileListingFragment for 4 and above.
     */
    public final Object host;
    public final String path;
    public final Activity activity;
    public final PdfModel model;
    /**
     * Mode 1, mode 3 and every mode from 5 up cast extra to DialogResultWithType; modes 0, 2 and 4
     * pass it on as a plain Object.
     */
    public final Object extra;


    @Override
    public final void onScanCompleted(String scannedPath, Uri uri) {
        switch (mode) {
            case 0:
                FavoritesActivity.runPasswordRemoval((FavoritesActivity) host, path, activity, model, extra, scannedPath, uri);
                return;
            case 1:
                EncryptAndScanFile.launchLockedFileScan((FavoritesActivity) host, path, model, activity, (DialogResults.DialogResultWithType) extra, scannedPath, uri);
                return;
            case 2:
                RecentlyAddedActivity.onPasswordRemoved((RecentlyAddedActivity) host, path, activity, model, extra, scannedPath, uri);
                return;
            case 3:
                RecentlyAddedActivityHelper.onMediaScanned((RecentlyAddedActivity) host, path, model, activity, (DialogResults.DialogResultWithType) extra, scannedPath, uri);
                return;
            case 4:
                // The file-listing modes also cast activity to HomeActivity, so an instance built
                // with another Activity fails only when the scan completes.
                FileListingFragment.onFileScanCompleted((FileListingFragment) host, path, (HomeActivity) activity, model, extra, scannedPath, uri);
                return;
            default:
                ScanFileCoroutine.onMediaScanned((FileListingFragment) host, path, model, (HomeActivity) activity, (DialogResults.DialogResultWithType) extra, scannedPath, uri);
                return;
        }
    }

    public PdfScanCompletionListener(Object host, String path, Activity activity, PdfModel model, Object extra, int mode) {
        this.mode = mode;
        this.host = host;
        this.path = path;
        this.activity = activity;
        this.model = model;

        this.extra = extra;
    }

    /**
     * Overload with model and activity swapped and extra typed as DialogResultWithType; it builds
     * the same state as the first constructor.
     */
    public PdfScanCompletionListener(Object host, String path, PdfModel model, Activity activity, DialogResults.DialogResultWithType passwordExtra, int mode) {
        this.mode = mode;
        this.host = host;
        this.path = path;
        this.model = model;
        this.activity = activity;
        this.extra = passwordExtra;
    }
}
