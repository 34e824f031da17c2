/*
 * Dispatches three MultipleBookmarkBottomSheet view hooks, each needing both the sheet binding and
 * the sheet. Ids 0 and 1 forward a clicked View to bindBtnAddClick and bindBtnAddedClick. Any
 * other id forwards an Activity to bindRecyclerView.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.multiple_bookmark;

import callbacks.ActivityCallback;

import android.app.Activity;
import android.view.View;

import app.ui.binding.BookmarkSheetBinding;

public final class BookmarkViewAction implements ActivityCallback {
    public final int id;
    public final BookmarkSheetBinding binding;
    public final MultipleBookmarkBottomSheet sheet;

    /**
     * Every handler receives the captured values in the order binding then sheet, the same order
     * this constructor takes them.
     */
    public BookmarkViewAction(BookmarkSheetBinding bookmarkSheetBinding, MultipleBookmarkBottomSheet multipleBookmarkBottomSheet, int id) {
        this.id = id;
        this.binding = bookmarkSheetBinding;
        this.sheet = multipleBookmarkBottomSheet;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                return MultipleBookmarkBottomSheet.bindBtnAddClick(this.binding, this.sheet, (View) obj);
            case 1:
                return MultipleBookmarkBottomSheet.bindBtnAddedClick(this.binding, this.sheet, (View) obj);
            default:
                return MultipleBookmarkBottomSheet.bindRecyclerView(this.binding, this.sheet, (Activity) obj);
        }
    }
}
