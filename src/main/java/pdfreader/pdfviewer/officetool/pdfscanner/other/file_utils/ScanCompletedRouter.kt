/*
 * Passes a media scanner completion to one of five handlers chosen by mode, forwarding the path,
 * the URI and a stored target.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import kotlin.jvm.internal.Ref.ObjectRef
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.DeleteFileAction
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites.FavoritesActivity.FavoritesScanHandler
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivity.RecentScanHandler

class ScanCompletedRouter : MediaScannerConnection.OnScanCompletedListener {
    val mode: Int
    /**
     * Must be an ObjectRef for modes 0 to 3 and a Context for any other mode, or the cast in
     * onScanCompleted throws.
     */
    val target: Any?

    constructor(target: Any?, mode: Int) {
        this.target = target
        this.mode = mode
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        when (mode) {
            0 -> ScanResultHandler.handle(target as ObjectRef<*>?, path, uri)
            1 -> ScanResultNotifier.notifyResult(target as ObjectRef<*>?, path, uri)
            2 -> FavoritesScanHandler.handle(target as ObjectRef<*>?, path, uri)
            3 -> RecentScanHandler.handle(target as ObjectRef<*>?, path, uri)
            else -> DeleteFileAction.onScanCompleted(target as Context?, path, uri)
        }
    }
}
