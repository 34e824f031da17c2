/*
 * Forwards the vertical or horizontal view choice to static handlers on ReaderOptionsBottomSheet.
 * It holds only the sheet's binding and no controller, so those handlers act through the binding
 * and the clicked View alone.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.readerOption;

import callbacks.ActivityCallback;

import android.view.View;

import app.ui.binding.BottomSheetReaderNewDesignBinding;

public final class ReaderOptionTapListener implements ActivityCallback {
    public final BottomSheetReaderNewDesignBinding target;
    // 0 for the vertical view handler, otherwise the horizontal one.
    public final int kind;

    public ReaderOptionTapListener(BottomSheetReaderNewDesignBinding bottomSheetReaderNewDesignBinding, int kind) {
        this.kind = kind;
        this.target = bottomSheetReaderNewDesignBinding;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument is cast to View without a check. Any kind other than 0 is treated as the
        // horizontal choice.
        switch (this.kind) {
            case 0:
                return ReaderOptionsBottomSheet.onViewVerticalClick(target, (View) o);
            default:
                return ReaderOptionsBottomSheet.onViewHorizontalClick(target, (View) o);
        }
    }
}
