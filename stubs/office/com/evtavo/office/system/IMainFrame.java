/*
 * Stand-in for the office engine's com.evtavo.office.system.IMainFrame: what the MainControl stand-in asks of
 * the screen that hosts it. The reader activities implement it; the members only the oldest viewer overrides
 * have defaults here.
 */
package com.evtavo.office.system;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;
import java.util.List;

public interface IMainFrame {
    Activity getActivity();

    byte getPageListViewMovingPosition();

    int getTopBarHeight();

    int getBottomBarHeight();

    String getLocalString(String key);

    void showProgressBar(boolean visible);

    boolean isShowProgressBar();

    void updateViewImages(List<Integer> viewList);

    File getTemporaryDirectory();

    String getAppName();

    byte getWordDefaultView();

    /** The charset of .txt files that are not UTF-8. */
    String getTXTDefaultEncode();

    boolean isShowTXTEncodeDlg();

    /** Called on the main thread when the file could not be opened (MainControl.ERROR_*). */
    void error(int errorCode);

    boolean isShowZoomingMsg();

    boolean isChangePage();

    boolean isPopUpErrorDlg();

    void changeZoom();

    boolean isTouchZoom();

    /** Whether the finder has further matches after find(). */
    void setFindBackForwardState(boolean state);

    /** Called on the main thread when MainControl.getView() is ready to be shown. */
    void openFileFinish();

    boolean onEventMethod(View v, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY, byte eventMethod);

    boolean isThumbnail();

    void setThumbnail(boolean thumbnail);

    boolean isWriteLog();

    void setWriteLog(boolean writeLog);

    boolean isIgnoreOriginalSize();

    void setIgnoreOriginalSize(boolean ignoreOriginalSize);

    boolean isZoomAfterLayoutForWord();

    /** Whether the view labels its pages. */
    boolean isDrawPageNumber();

    boolean isShowFindDlg();

    boolean isShowPasswordDlg();

    void dispose();

    /** Called with the new current page, 1-based, while isChangePage() is true. */
    default void changePage(int pageNumber) {
    }

    default void completeLayout() {
    }

    default boolean doActionEvent(int actionId, Object obj) {
        return false;
    }

    /** A colour (Integer) or Drawable for the document view's background; null keeps the default. */
    default Object getViewBackground() {
        return null;
    }

    default void updateToolsbarStatus() {
    }

    default void fullScreen(boolean fullScreen) {
    }
}
