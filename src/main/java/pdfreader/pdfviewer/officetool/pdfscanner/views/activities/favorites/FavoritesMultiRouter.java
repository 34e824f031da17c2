package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesProgressHandler;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeViewModel;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.FavouriteStatusCoroutine;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel;

/**
 * Bookmark-result callback of the readers' view models, whose host and other types depend on mode;
 * each case casts unchecked, so a wrong combination throws ClassCastException at invoke time, not at
 * construction.
 */
public final class FavoritesMultiRouter implements Function1<Boolean, Unit> {
    public final int mode;
    public final Object host;
    public final boolean flag;
    public final Object other;
    @Override
    public final Unit invoke(Boolean changed) {
        // Mode 3 is the office reader's bookmark toggle, mode 4 the PDF reader's; the other screens
        // carry their bookmark callbacks as lambdas.
        switch (mode) {
            case 3:
                new ReadOfficeFilesProgressHandler((ReadOfficeFilesActivity) other).launchBookmarkToast((ReadOfficeViewModel) host, (ReadOfficeFilesActivity) other, flag);
                break;
            case 4:
                FavouriteStatusCoroutine.launchFavouriteToggle((ReadPdfViewModel) host, (ReadPdfFileActivity) other, flag, status(changed));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * The toggles take the repository's result, the changed row count or new row id, which the
     * view models pass on only as whether anything changed.
     */
    private static long status(Boolean changed) {
        return changed ? 1L : 0L;
    }

    /**
     * The two constructors differ only in parameter order and store the same fields.
     */
    public FavoritesMultiRouter(Object host, Object other, boolean flag, int mode) {
        this.mode = mode;
        this.host = host;
        this.other = other;
        this.flag = flag;
    }

    public FavoritesMultiRouter(Object host, boolean flag, Object other, int mode) {
        this.mode = mode;
        this.host = host;
        this.flag = flag;
        this.other = other;
    }
}
