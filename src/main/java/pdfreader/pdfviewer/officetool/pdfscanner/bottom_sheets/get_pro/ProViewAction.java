/*
 * Routes two GetProBottomSheet click handlers through one callback. Id 0 sends the clicked View to
 * onGetProClicked, and every other id sends it to onTryFreeClicked; both receive the captured
 * sheet.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.get_pro;

import callbacks.ActivityCallback;

import android.view.View;

public final class ProViewAction implements ActivityCallback {
    public final int id;
    public final GetProBottomSheet sheet;

    public ProViewAction(GetProBottomSheet getProBottomSheet, int id) {
        this.id = id;
        this.sheet = getProBottomSheet;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                return GetProBottomSheet.onGetProClicked(this.sheet, (View) obj);
            default:
                return GetProBottomSheet.onTryFreeClicked(this.sheet, (View) obj);
        }
    }
}
