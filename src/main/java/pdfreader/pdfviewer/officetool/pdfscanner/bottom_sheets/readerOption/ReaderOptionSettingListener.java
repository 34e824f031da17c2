/*
 * Dispatches the reader sheet's setting toggles to static handlers on ReaderOptionsBottomSheet.
 * Each handler gets the sheet, its binding and the clicked View. The default kind instead carries
 * a Boolean result into the nested FavouriteStatusLoader, so one class covers both taps and that
 * status callback.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.readerOption;

import callbacks.ActivityCallback;

import android.view.View;

import app.ui.binding.BottomSheetReaderNewDesignBinding;

public final class ReaderOptionSettingListener implements ActivityCallback {
    public final ReaderOptionsBottomSheet controller;
    public final BottomSheetReaderNewDesignBinding target;
    // Selects which setting handler invoke dispatches to.
    public final int kind;

    public ReaderOptionSettingListener(ReaderOptionsBottomSheet controller, BottomSheetReaderNewDesignBinding target, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0:
                return ReaderOptionsBottomSheet.onPageByPageClick(controller, this.target, (View) o);
            case 1:
                return ReaderOptionsBottomSheet.onScreenOnClick(controller, this.target, (View) o);
            case 2:
                return ReaderOptionsBottomSheet.onEyeProtectClick(controller, this.target, (View) o);
            case 3:
                return ReaderOptionsBottomSheet.onFullscreenClick(controller, this.target, (View) o);
            case 4:
                return ReaderOptionsBottomSheet.onVolumeNavigationClick(controller, this.target, (View) o);
            // Any kind outside 0 to 4 treats the argument as a favourite status. The cast is to
            // Boolean rather than boolean, so nothing is unboxed here, and a null argument reaches
            // the loader as null.
            default:
                return ReaderOptionsBottomSheet.FavouriteStatusLoader.onFavouriteStatusChecked(controller, this.target, (Boolean) o);
        }
    }
}
