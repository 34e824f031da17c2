/*
 * Implements the office engine's frame callbacks (IMainFrame) for an activity, answering most of
 * them with fixed values and tracking whether a document has finished opening. A subclass assigns
 * `control` and fills `pdfModel`; when the engine calls openFileFinish, the control's view
 * replaces whatever is in officeView. For file types other than PPT and EXCEL, a scroll handle is
 * also attached that moves the word view by an offset. dispose undoes this: the scroll handle
 * first, then the control, then any document views still inside officeView.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office

import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import app.model2.AnalyticsEvent
import com.brateRen.core.utils.log
import com.evtavo.office.system.IMainFrame
import com.evtavo.office.system.MainControl
import com.evtavo.office.wp.control.WPControl
import com.evtavo.office.wp.scroll.WordScrollHandle
import app.res.StringResources
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import app.ui.binding.ReadOfficeFilesBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getExtension
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getStringResourceByName
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid

abstract class BaseOfficeReaderActivity : BaseActivity<ReadOfficeFilesBinding>(ReadOfficeFilesBinding::inflate),
    IMainFrame {

    /**
     * Becomes true only in openFileFinish and false only in error, so it records whether the last
     * open attempt completed.
     */
    var isFileProcessed = false
    /**
     * Starts as an empty model; its fileType picks both the app name and whether the scroll handle
     * is used, so a subclass must fill it before the engine calls back.
     */
    val pdfModel: PdfModel by lazyAndroid { PdfModel() }

    override fun getActivity(): BaseOfficeReaderActivity = this

    /**
     * Set by the subclass before opening; openFileFinish shows its view, and dispose disposes it
     * and clears it to null.
     */
    var control: MainControl? = null

    /**
     * Lazy, so it is only created the first time a non-PPT, non-EXCEL file finishes opening or is
     * disposed.
     */
    val defaultScrollHandle: WordScrollHandle by lazyAndroid { WordScrollHandle(this) }
    override fun getPageListViewMovingPosition(): Byte = 0
    override fun getTopBarHeight(): Int = 0
    override fun getLocalString(key: String) = getStringResourceByName(this, key)
    override fun showProgressBar(boolean: Boolean) {
        setProgressBarIndeterminate(boolean)
    }
    override fun updateViewImages(intArrayList: List<Int>) = Unit
    /**
     * getExternalFilesDir returns null when shared storage is unavailable, so app-internal storage
     * is used instead.
     */
    override fun getTemporaryDirectory(): File = getExternalFilesDir(null) ?: filesDir
    override fun getAppName(): String {
        // Example: fileType "OTHER" with a path ending in ".xml" gives app_name_xml, while a null
        // or unknown fileType falls to the plain app_name.
        return when(pdfModel.fileType){
            "WORD" -> getString(StringResources.app_name_word)
            "EXCEL" -> getString(StringResources.app_name_excel)
            "PPT" -> getString(StringResources.app_name_ppt)
            "TEXT" -> getString(StringResources.app_name_text)
            "OTHER"->{
                // For "OTHER" the path must be non-null or `!!` throws; the branches compare
                // extensions that include the leading dot.
                when(pdfModel.mAbsolute_path!!.getExtension()){
                    ".json" -> getString(StringResources.app_name_json)
                    ".html" -> getString(StringResources.app_name_html)
                    ".xml" -> getString(StringResources.app_name_xml)
                    else -> getString(StringResources.app_name)
                }
            }else -> getString(StringResources.app_name)
        }
    }
    override fun getWordDefaultView(): Byte = 0
    override fun getTXTDefaultEncode() = "GBK"

    /**
     * Clearing the flag lets callers tell a failed open apart from a finished one.
     */
    override fun error(errorCode: Int) {
        log(AnalyticsEvent.OFFICE_READER, "error: $errorCode")
        isFileProcessed = false
    }

    override fun isShowTXTEncodeDlg(): Boolean = true

    override fun isShowZoomingMsg(): Boolean = true

    override fun isChangePage(): Boolean = true

    override fun isPopUpErrorDlg(): Boolean = true

    override fun changeZoom() = Unit

    override fun isTouchZoom(): Boolean = true

    override fun setFindBackForwardState(state: Boolean) = Unit

    override fun openFileFinish() {
        isFileProcessed = true
        with(binding.officeView) {
            // Clearing first means a second open replaces the old document view instead of
            // stacking under it.
            removeAllViews()
            val view = control?.view
            addView(
                view,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            )
            // Posting defers this work until the newly added view has been attached and laid out.
            post(Runnable {
                // Only word-type documents get the handle; the cast below assumes appControl is a
                // WPControl, and it throws otherwise. The callback also requires a non-null
                // offset.
                if (pdfModel.fileType!= "PPT"&&pdfModel.fileType!= "EXCEL") {
                    defaultScrollHandle.setupLayout(this) { offset ->
                        control?.appControl?.let {
                            (it as WPControl).wpView.setPositionOffset(offset!!)
                        }
                    }
                }
                // Remember the last scroll position and restore it once layout has settled
                var x = 0
                var y = 0
                // Each scroll overwrites x and y, so the restore below uses the most recent
                // position seen.
                view?.setOnScrollChangeListener { _, scrollX, scrollY, _, _ -> x = scrollX; y = scrollY }
                delay {
                    view?.scrollTo(x, y)
                }
            })
        }
    }

    override fun onEventMethod(
        v: View?,
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float,
        eventMethod: Byte,
    ): Boolean = false

    override fun isThumbnail(): Boolean = false

    override fun setThumbnail(b: Boolean) = Unit

    override fun isWriteLog(): Boolean = false

    override fun setWriteLog(b: Boolean) = Unit

    override fun isIgnoreOriginalSize(): Boolean = false

    override fun setIgnoreOriginalSize(b: Boolean) = Unit

    override fun isZoomAfterLayoutForWord(): Boolean = false

    override fun isDrawPageNumber(): Boolean = true

    override fun getBottomBarHeight(): Int = 0

    override fun isShowFindDlg(): Boolean = true

    override fun isShowPasswordDlg(): Boolean = true

    override fun dispose() {
        // Same file-type check as in openFileFinish, so the handle is destroyed only for types
        // where it was set up.
        if (pdfModel.fileType!= "PPT"&&pdfModel.fileType!= "EXCEL")
            defaultScrollHandle.destroyLayout()
        // The control is disposed before the remaining child views; afterwards `control` is null.
        control?.dispose()
        control = null
        val officeView = binding.officeView
        for (i in 0 until officeView.childCount) {
            with(officeView.getChildAt(i)) {
                // Document views hold their own resources and are disposed one by one; they
                // are not removed from officeView here.
                if (this is com.evtavo.office.system.DocumentView) this.dispose()
            }
        }
    }

    override fun isShowProgressBar(): Boolean = true
}
