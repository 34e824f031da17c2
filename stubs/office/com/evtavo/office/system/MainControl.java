/*
 * Stand-in for the office engine's com.evtavo.office.system.MainControl: openFile reads .doc/.docx/.xls/.xlsx/
 * .ppt/.pptx with Apache POI (and other files as plain text) on a background thread, then gives the frame a view
 * of the document's text (getView(), through openFileFinish) with the control for its kind (WPControl for Word
 * and text, PGControl for slides, SSControl for sheets), a finder and the page changes. A file that can't be
 * read is reported with frame.error(ERROR_*). The engine's own rendering is not rebuilt.
 */
package com.evtavo.office.system;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import com.evtavo.office.pg.control.PGControl;
import com.evtavo.office.pg.control.Presentation;
import com.evtavo.office.ss.control.SSControl;
import com.evtavo.office.wp.control.WPControl;
import com.evtavo.office.wp.control.Word;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.apache.poi.EncryptedDocumentException;

public class MainControl {
    public static final int ERROR_FILE_NOT_FOUND = 1;
    public static final int ERROR_BAD_FILE = 2;
    public static final int ERROR_PASSWORD = 3;

    private static final ExecutorService READER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "office-reader");
        thread.setDaemon(true);
        return thread;
    });

    private final IMainFrame frame;
    private final Activity activity;
    private final int startPage;
    private final boolean darkMode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SysKit sysKit = new SysKit();
    private AbstractControl appControl;
    private DocumentFinder find;
    private boolean disposed;

    public MainControl(IMainFrame frame) {
        this(frame.getActivity(), frame, 0, false);
    }

    public MainControl(Activity activity, IMainFrame frame, int startPage, boolean darkMode) {
        this.activity = activity;
        this.frame = frame;
        this.startPage = startPage;
        this.darkMode = darkMode;
    }

    public void openFile(String filePath) {
        boolean progress = frame.isShowProgressBar();
        if (progress) {
            frame.showProgressBar(true);
        }
        String charset = frame.getTXTDefaultEncode();
        READER.execute(() -> {
            DocumentText text = null;
            int error = 0;
            try {
                File file = new File(filePath == null ? "" : filePath);
                if (!file.isFile()) {
                    error = ERROR_FILE_NOT_FOUND;
                } else {
                    text = DocumentText.read(file, charset);
                }
            } catch (EncryptedDocumentException e) {
                error = ERROR_PASSWORD;
            } catch (Exception | LinkageError e) {
                Log.e("MainControl", "can't read " + filePath, e);
                error = ERROR_BAD_FILE;
            }
            DocumentText result = text;
            int errorCode = error;
            mainHandler.post(() -> {
                if (disposed) {
                    return;
                }
                if (progress) {
                    frame.showProgressBar(false);
                }
                if (result == null) {
                    frame.error(errorCode);
                } else {
                    opened(result);
                }
            });
        });
    }

    private void opened(DocumentText text) {
        DocumentView view;
        switch (text.kind) {
            case SLIDES:
                Presentation presentation = new Presentation(activity);
                appControl = new PGControl(this, presentation);
                view = presentation;
                break;
            case SHEET:
                view = new DocumentView(activity);
                appControl = new SSControl(this, view);
                break;
            default:
                Word word = new Word(activity);
                appControl = new WPControl(this, word);
                view = word;
                break;
        }
        view.show(text, darkMode, frame.isDrawPageNumber(), frame.getViewBackground());
        view.setPageListener(page -> {
            if (frame.isChangePage()) {
                frame.changePage(page + 1);
            }
        });
        find = new DocumentFinder(view, frame);
        view.goToPage(startPage);
        frame.openFileFinish();
        view.post(frame::completeLayout);
    }

    /** The document view, null until the file is open. */
    public View getView() {
        return appControl == null ? null : appControl.getView();
    }

    public AbstractControl getAppControl() {
        return appControl;
    }

    public DocumentFinder getFind() {
        return find;
    }

    public SysKit getSysKit() {
        return sysKit;
    }

    public void dispose() {
        disposed = true;
        if (find != null) {
            find.resetSearchResult();
        }
        if (appControl != null) {
            appControl.dispose();
        }
    }
}
