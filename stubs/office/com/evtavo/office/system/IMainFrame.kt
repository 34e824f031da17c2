/*
 * Stand-in for the office engine's com.evtavo.office.system.IMainFrame: what the MainControl stand-in asks of
 * the screen that hosts it. The reader activities implement it; the members only the oldest viewer overrides
 * have defaults here.
 */
package com.evtavo.office.system

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import java.io.File

interface IMainFrame {
    fun getActivity(): Activity

    fun getPageListViewMovingPosition(): Byte

    fun getTopBarHeight(): Int

    fun getBottomBarHeight(): Int

    fun getLocalString(key: String): String

    fun showProgressBar(boolean: Boolean)

    fun isShowProgressBar(): Boolean

    fun updateViewImages(intArrayList: List<Int>)

    fun getTemporaryDirectory(): File

    fun getAppName(): String

    fun getWordDefaultView(): Byte

    /** The charset of .txt files that are not UTF-8. */
    fun getTXTDefaultEncode(): String

    fun isShowTXTEncodeDlg(): Boolean

    /** Called on the main thread when the file could not be opened (MainControl.ERROR_*). */
    fun error(errorCode: Int)

    fun isShowZoomingMsg(): Boolean

    fun isChangePage(): Boolean

    fun isPopUpErrorDlg(): Boolean

    fun changeZoom()

    fun isTouchZoom(): Boolean

    /** Whether the finder has further matches after find(). */
    fun setFindBackForwardState(state: Boolean)

    /** Called on the main thread when MainControl.view is ready to be shown. */
    fun openFileFinish()

    fun onEventMethod(v: View?, e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float, eventMethod: Byte): Boolean

    fun isThumbnail(): Boolean

    fun setThumbnail(b: Boolean)

    fun isWriteLog(): Boolean

    fun setWriteLog(b: Boolean)

    fun isIgnoreOriginalSize(): Boolean

    fun setIgnoreOriginalSize(b: Boolean)

    fun isZoomAfterLayoutForWord(): Boolean

    /** Whether the view labels its pages. */
    fun isDrawPageNumber(): Boolean

    fun isShowFindDlg(): Boolean

    fun isShowPasswordDlg(): Boolean

    fun dispose()

    /** Called with the new current page, 1-based, while isChangePage() is true. */
    fun changePage(oldPageNumber: Int) = Unit

    fun completeLayout() = Unit

    fun doActionEvent(actionID: Int, obj: Any?): Boolean = false

    /** A colour (Int) or Drawable for the document view's background; null keeps the default. */
    fun getViewBackground(): Any? = null

    fun updateToolsbarStatus() = Unit

    fun fullScreen(b: Boolean) = Unit
}
