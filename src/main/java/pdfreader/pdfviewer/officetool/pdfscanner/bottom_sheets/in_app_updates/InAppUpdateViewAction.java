/*
 * Forwards clicks from the in-app update sheet. Id 0 passes the View to the sheet's
 * onUpdateClicked, and any other id passes it to onCloseClicked. Unlike the static dispatchers
 * beside it, this class calls instance methods and always returns Unit.INSTANCE.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.in_app_updates;

import callbacks.ActivityCallback;
import kotlin.Unit;

import android.view.View;

public final class InAppUpdateViewAction implements ActivityCallback {
    public final int id;
    public final InAppUpdateSheet sheet;

    public InAppUpdateViewAction(InAppUpdateSheet inAppUpdateSheet, int id) {
        this.id = id;
        this.sheet = inAppUpdateSheet;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                this.sheet.onUpdateClicked((View) obj);
                return Unit.INSTANCE;
            default:
                this.sheet.onCloseClicked((View) obj);
                return Unit.INSTANCE;
        }
    }
}
