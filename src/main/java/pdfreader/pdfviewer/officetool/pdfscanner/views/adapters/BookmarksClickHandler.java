/*
 * Ties a BookmarksAdapter to one MultipleBookmarksEntity so that a later view callback can run the
 * click, edit or delete handler for that entity. The entity is fixed when the handler is built,
 * not looked up at invoke time.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters;

import android.view.View;

import callbacks.ActivityCallback;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity;

public final class BookmarksClickHandler implements ActivityCallback {

    // Selects which bookmark action this callback forwards to.
    public final int kind;
    public final BookmarksAdapter adapter;
    public final MultipleBookmarksEntity entity;

    public BookmarksClickHandler(BookmarksAdapter adapter, MultipleBookmarksEntity entity,
                                  int i) {
        this.kind = i;
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 is click and 1 is edit; any other value, not only 2, reaches onBookmarkDelete.
        // The argument is cast to View before the call.
        switch (kind) {
            case 0:
                return BookmarksAdapter.ItemActions.onBookmarkClick(
                        adapter, entity, (View) obj);
            case 1:
                return BookmarksAdapter.ItemActions.onBookmarkEdit(
                        adapter, entity, (View) obj);
            default:
                return BookmarksAdapter.ItemActions.onBookmarkDelete(
                        adapter, entity, (View) obj);
        }
    }
}
