/*
 * Serves as the single ActivityCallback behind every action in the reader options sheet. Each
 * instance carries the sheet and a kind that selects one of eighteen static handlers on
 * ReaderOptionsBottomSheet. Most kinds are view clicks and forward the clicked View. Three of them
 * forward an Activity instead, for handlers named as running once an activity is ready.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.readerOption;

import callbacks.ActivityCallback;

import android.app.Activity;
import android.view.View;

public final class ReaderOptionClickListener implements ActivityCallback {
    public final ReaderOptionsBottomSheet controller;
    // Selects which reader option handler invoke dispatches to.
    public final int kind;

    /**
     * The sheet comes first here and the kind second. This order is the reverse of
     * ReaderOptionSettingListener's trailing kind with a binding in between.
     */
    public ReaderOptionClickListener(ReaderOptionsBottomSheet controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object o) {
        // Kinds 13, 14 and 15 cast the argument to Activity, and every other kind casts it to
        // View. Invoking a listener with the wrong argument type for its kind therefore throws
        // ClassCastException inside invoke.
        switch (this.kind) {
            case 0:
                return ReaderOptionsBottomSheet.onDarkModeClick(controller, (View) o);
            case 1:
                return ReaderOptionsBottomSheet.onCreateShortcutClick(controller, (View) o);
            case 2:
                return ReaderOptionsBottomSheet.onEditClick(controller, (View) o);
            case 3:
                return ReaderOptionsBottomSheet.onFileInfoClick(controller, (View) o);
            case 4:
                return ReaderOptionsBottomSheet.onSplitClick(controller, (View) o);
            case 5:
                return ReaderOptionsBottomSheet.onShareClick(controller, (View) o);
            case 6:
                return ReaderOptionsBottomSheet.onConvertToPdfClick(controller, (View) o);
            case 7:
                return ReaderOptionsBottomSheet.onReaderModeClick(controller, (View) o);
            case 8:
                return ReaderOptionsBottomSheet.onRenameClick(controller, (View) o);
            case 9:
                return ReaderOptionsBottomSheet.onSummaryClick(controller, (View) o);
            case 10:
                return ReaderOptionsBottomSheet.onGotoPageClick(controller, (View) o);
            case 11:
                return ReaderOptionsBottomSheet.onHorizontalOrientationClick(controller, (View) o);
            case 12:
                return ReaderOptionsBottomSheet.onVerticalOrientationClick(controller, (View) o);
            case 13:
                return ReaderOptionsBottomSheet.onEditModeActivityReady(controller, (Activity) o);
            case 14:
                return ReaderOptionsBottomSheet.onSplitActivityReady(controller, (Activity) o);
            case 15:
                return ReaderOptionsBottomSheet.onEditActivityReady(controller, (Activity) o);
            case 16:
                return ReaderOptionsBottomSheet.onFavouriteClick(controller, (View) o);
            // Kind 17, and any other value outside 0 to 16, reaches the print handler.
            default:
                return ReaderOptionsBottomSheet.onPrintClick(controller, (View) o);
        }
    }
}
