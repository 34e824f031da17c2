/*
 * Shows an office document as a list of views. The extension function sets a layout manager and
 * creates an OfficePagesFrame. The frame's callback installs a PageViewsAdapter holding the
 * engine's view. MainControl then opens the file, and the engine calls back into the frame for
 * settings, strings and the temporary directory. Most frame answers are fixed values that turn off
 * dialogs, progress bars and thumbnails.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.app.Activity
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtavo.office.system.IMainFrame
import com.evtavo.office.system.MainControl
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getStringResourceByName

/**
 * Opens the file [pagesModel] names (PageName is its path) with the office engine, at the saved page
 * (PageNo), and puts the views the engine gives into this list. A file the engine can't read leaves the
 * list empty.
 */
fun RecyclerView.addAllViewsToRecyclerView(pagesModel: PagesModel, activity: Activity) {
    // A layout manager the caller already set is kept.
    if (layoutManager == null) layoutManager = LinearLayoutManager(activity)
    // The callback below reads control only when it runs, so control must be assigned before the
    // engine reports that opening has finished.
    lateinit var control: MainControl
    // listOfNotNull turns a null engine view into an empty adapter instead of a crash.
    val frame = OfficePagesFrame(activity) { adapter = PageViewsAdapter(listOfNotNull(control.view)) }
    // PageNo from the saved model is passed as the starting position.
    control = MainControl(activity, frame, pagesModel.PageNo, false)
    control.openFile(pagesModel.PageName)
}

/** Each item is one of [views], filling the list. */
private class PageViewsAdapter(private val views: List<View>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each position gets its own view type, so a holder is never reused for another page's view;
     * one view cannot have two parents.
     */
    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = views[viewType]
        // Each view fills the list in both width and height.
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * The views arrive already drawn by the engine, so there is nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

    override fun getItemCount() = views.size
}

/** What the office engine asks of the screen while it opens a file for the list; [onOpened] runs when its view is ready. */
private class OfficePagesFrame(private val activity: Activity, private val onOpened: () -> Unit) : IMainFrame {
    /**
     * These fixed answers give no bars or offsets and no moving list position.
     */
    override fun getActivity(): Activity = activity
    override fun getPageListViewMovingPosition(): Byte = 0
    override fun getTopBarHeight(): Int = 0
    override fun getBottomBarHeight(): Int = 0
    /**
     * Strings the engine asks for by key are looked up among the app's resources by name.
     */
    override fun getLocalString(key: String) = getStringResourceByName(activity, key)
    override fun showProgressBar(boolean: Boolean) = Unit
    override fun isShowProgressBar(): Boolean = false
    override fun updateViewImages(intArrayList: List<Int>) = Unit
    /**
     * getExternalFilesDir returns null when external storage is unavailable, and then the internal
     * files directory is used.
     */
    override fun getTemporaryDirectory(): File = activity.getExternalFilesDir(null) ?: activity.filesDir
    override fun getAppName(): String = activity.getString(R.string.app_name)
    override fun getWordDefaultView(): Byte = 0
    /**
     * Text files are decoded as GBK, and the encoding dialog below is turned off.
     */
    override fun getTXTDefaultEncode() = "GBK"
    override fun isShowTXTEncodeDlg(): Boolean = false
    /**
     * The error is only logged; with isPopUpErrorDlg returning false, the user sees no dialog.
     */
    override fun error(errorCode: Int) {
        Log.d("OfficePages", "can't open the file: error $errorCode")
    }
    override fun isShowZoomingMsg(): Boolean = false
    override fun isChangePage(): Boolean = false
    override fun isPopUpErrorDlg(): Boolean = false
    override fun changeZoom() = Unit
    /**
     * Pinch zoom stays on, and page numbers are drawn.
     */
    override fun isTouchZoom(): Boolean = true
    override fun setFindBackForwardState(state: Boolean) = Unit
    /**
     * This is the only path by which the list gets its adapter.
     */
    override fun openFileFinish() = onOpened()
    override fun onEventMethod(
        v: View?, e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float, eventMethod: Byte
    ): Boolean = false
    /**
     * Thumbnails, log writing and the find and password dialogs are all off; their setters ignore
     * the value.
     */
    override fun isThumbnail(): Boolean = false
    override fun setThumbnail(b: Boolean) = Unit
    override fun isWriteLog(): Boolean = false
    override fun setWriteLog(b: Boolean) = Unit
    override fun isIgnoreOriginalSize(): Boolean = false
    override fun setIgnoreOriginalSize(b: Boolean) = Unit
    override fun isZoomAfterLayoutForWord(): Boolean = false
    override fun isDrawPageNumber(): Boolean = true
    override fun isShowFindDlg(): Boolean = false
    override fun isShowPasswordDlg(): Boolean = false
    override fun dispose() = Unit
}
