package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteInAppUpdateSettings;

import callbacks.ActivityCallback;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf.FavouriteStatusCoroutine;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf.ListenPdfActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesProgressHandler;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeViewModel;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFavouriteStatusCoroutine;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.whatsnew.WhatsNewActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingFragment;

/**
 * Multipurpose callback whose host, other and argument types depend entirely on mode; each case
 * casts unchecked, so a wrong combination throws ClassCastException at invoke time, not at
 * construction.
 */
public final class FavoritesMultiRouter implements ActivityCallback {
    public final int mode;
    public final Object host;
    public final boolean flag;
    public final Object other;
    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                // For modes 0, 2, 3, 4, 5 and the default, the argument must be a non-null Long; a
                // null throws NullPointerException on unboxing.
                return FavoritesActivity.onBookmarkChanged((FavoritesActivity) host, flag, (PdfModel) other, ((Long) obj).longValue());
            case 1:
                // Mode 1 instead expects an Activity argument and a Fragment in other.
                return HomeActivity.showHideFragmentCallback((HomeActivity) host, flag, (Fragment) other, (Activity) obj);
            case 2:
                return FavouriteStatusCoroutine.launchFavouriteToggle((ReadPdfViewModel) host, (ListenPdfActivity) other, flag, ((Long) obj).longValue());
            case 3:
                return ReadOfficeFilesProgressHandler.launchAdFlow((ReadOfficeViewModel) host, (ReadOfficeFilesActivity) other, flag, ((Long) obj).longValue());
            case 4:
                return ReadPdfFavouriteStatusCoroutine.launchFavouriteToggle((ReadPdfViewModel) host, (ReadPdfFileActivity) other, flag, ((Long) obj).longValue());
            case 5:
                return RecentlyAddedActivity.onBookmarkChanged((RecentlyAddedActivity) host, flag, (PdfModel) other, ((Long) obj).longValue());
            case 6:
                // Mode 6 expects the app update info object as the argument and the remote update
                // settings in other.
                return WhatsNewActivity.onAppUpdateInfoAvailable((WhatsNewActivity) host, (RemoteInAppUpdateSettings) other, flag, (com.google.android.play.core.appupdate.AppUpdateInfo) obj);
            default:
                return FileListingFragment.loadListingItem((FileListingFragment) host, flag, (PdfModel) other, ((Long) obj).longValue());
        }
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
