/*
 * Builds objects on request through a no-argument callback. The constructor stores one target and
 * an id, and invoke hands that target to the factory the id selects, returning what it builds: an
 * adapter, a view binding, a log writer, a notification or a scroll handle. Eighteen explicit
 * cases plus a default that constructs a PdfiumCore let one class serve factories for many
 * screens. The target's expected type varies with the id, and a wrong pairing only surfaces as a
 * ClassCastException inside invoke.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.multiple_bookmark;

import android.content.Context;

import callbacks.ActionCallback;

import com.shockwave.pdfium.PdfiumCore;

import app.ui.binding.ActivityReadPdfFileBinding;

import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.EventsLogWriter;
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.FirebaseEventTree;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ConvertFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ImageTextsActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.PdfSelectionsActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.SelectLanguageActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites.FavoritesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.BaseImageEditorActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorNavigator;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.FilterViewEvents;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.adapter.ImageEditorViewHolder;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.BaseOfficeReaderActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.search.SearchActivity;

public final class BookmarkSupplier implements ActionCallback {
    public final int id;
    /**
     * Passed to the factory chosen by id. For most cases it is the owning activity or component,
     * but for id 15 it is an ActivityReadPdfFileBinding, and for the default it must be a Context.
     */
    public final Object target;

    /**
     * The target comes first and the id second; nothing here checks that they belong together.
     */
    public BookmarkSupplier(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    /**
     * Takes no argument. Each call runs the selected factory again, so whether the same instance
     * comes back depends on that factory; the default branch creates a new PdfiumCore on every
     * call.
     */
    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return MultipleBookmarkBottomSheet.createAdapter((MultipleBookmarkBottomSheet) this.target);
            case 1:
                // Ids 1 and 2 act on logging objects rather than screens, so for them the target
                // is a FirebaseEventTree or an EventsLogWriter, not an activity.
                return FirebaseEventTree.newLogWriter((FirebaseEventTree) this.target);
            case 2:
                return EventsLogWriter.createLogFile((EventsLogWriter) this.target);
            case 3:
                return ConvertFileActivity.createBinding((ConvertFileActivity) this.target);
            case 4:
                return ImageTextsActivity.createBinding((ImageTextsActivity) this.target);
            case 5:
                return PdfSelectionsActivity.loadRemoteConfig((PdfSelectionsActivity) this.target);
            case 6:
                return SelectLanguageActivity.createLanguageAdapter((SelectLanguageActivity) this.target);
            case 7:
                return FavoritesActivity.createListingAdapter((FavoritesActivity) this.target);
            case 8:
                return ImageEditorActivity.createBinding((ImageEditorActivity) this.target);
            case 9:
                return BaseImageEditorActivity.createBinding((BaseImageEditorActivity) this.target);
            case 10:
                return ImageEditorNavigator.Initializer.create((ImageEditorNavigator) this.target);
            case 11:
                return FilterViewEvents.createAdapter((FilterViewEvents) this.target);
            case 12:
                return ImageEditorViewHolder.createBinding((ImageEditorViewHolder) this.target);
            case 13:
                return BaseOfficeReaderActivity.createDefaultScrollHandle((BaseOfficeReaderActivity) this.target);
            case 14:
                return ListenPlayerController.createCustomNotification((ListenPlayerController) this.target);
            case 15:
                // Here the target is the binding rather than the controller, so an instance built
                // for id 15 must hold an ActivityReadPdfFileBinding.
                return ListenPlayerController.ViewSetup.Initializer.create((ActivityReadPdfFileBinding) this.target);
            case 16:
                return RecentlyAddedActivity.createListingAdapter((RecentlyAddedActivity) this.target);
            case 17:
                return SearchActivity.createBinding((SearchActivity) this.target);
            // Ids 18 and above, and negative ids, fall through to here. Target is passed to
            // PdfiumCore as a Context, so any new factory needs its own explicit case.
            default:
                return new PdfiumCore((Context) this.target);
        }
    }
}
