/*
 * Wraps two GoToPageDialog steps that take the host Activity. Id 0 calls hideKeyboardOnPause, and
 * every other id calls requestSearchFocus; both receive the captured dialog and return its result.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.goto_page_dilaog;

import callbacks.ActivityCallback;

import android.app.Activity;

public final class GotoPageAction implements ActivityCallback {
    public final int id;
    public final GoToPageDialog dialog;

    public GotoPageAction(GoToPageDialog goToPageDialog, int id) {
        this.id = id;
        this.dialog = goToPageDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                return GoToPageDialog.hideKeyboardOnPause(this.dialog, (Activity) obj);
            default:
                return GoToPageDialog.requestSearchFocus(this.dialog, (Activity) obj);
        }
    }
}
