/*
 * Dispatches seven MultipleBookmarkBottomSheet callbacks through one object that holds the sheet
 * and an id. invoke casts its argument to what the chosen handler takes (an Activity, View,
 * Integer, Boolean or bookmark entity) and returns that handler's result. Ids 6 and above, or
 * below 0, go to adapterRenameAction.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.multiple_bookmark;

import callbacks.ActivityCallback;

import android.app.Activity;
import android.view.View;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity;

public final class BookmarkAction implements ActivityCallback {
    public final int id;
    public final MultipleBookmarkBottomSheet sheet;

    public BookmarkAction(MultipleBookmarkBottomSheet multipleBookmarkBottomSheet, int id) {
        this.id = id;
        this.sheet = multipleBookmarkBottomSheet;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                return MultipleBookmarkBottomSheet.onViewBindingCreatedAction(this.sheet, (Activity) obj);
            case 1:
                return MultipleBookmarkBottomSheet.deleteAllConfirmed(this.sheet, (Activity) obj);
            case 2:
                return MultipleBookmarkBottomSheet.bindDeleteAllConfirm(this.sheet, (View) obj);
            case 3:
                return MultipleBookmarkBottomSheet.addBookmarkAction(this.sheet, (Activity) obj);
            case 4:
                // Unboxing makes a null obj throw NullPointerException before the handler runs,
                // and a non-Integer obj throws ClassCastException.
                return MultipleBookmarkBottomSheet.bottomSheetCallbackAction(this.sheet, ((Integer) obj).intValue());
            case 5:
                // The same unboxing rule as case 4 applies: obj must be a non-null Boolean.
                return MultipleBookmarkBottomSheet.adapterEmptyListAction(this.sheet, ((Boolean) obj).booleanValue());
            default:
                return MultipleBookmarkBottomSheet.adapterRenameAction(this.sheet, (MultipleBookmarksEntity) obj);
        }
    }
}
