/*
 * Packs a kind, a long identifier, an activity and one untyped object into a no-argument callback
 * that forwards to one of six static interstitial-click handlers. The host is typed only as
 * AppCompatActivity and the target as Object. Each case downcasts both, so the pair must match the
 * kind or invoke() throws ClassCastException.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file;

import androidx.appcompat.app.AppCompatActivity;

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ConvertFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.SplitPdfToImagesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites.FavoritesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingViewModel;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.more.MoreFragment;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.more.MoreViewModel;

public final class MultiActivityCallback implements callbacks.ActionCallback {
    // selects which call invoke() forwards to
    public final int kind;
    public final long sourceId;
    public final AppCompatActivity host;
    public final Object target;

    /**
     * Always builds kind 0, for PromoteToolsBottomSheet, so callers of this overload need not pass
     * a kind.
     */
    public MultiActivityCallback(long j, AppCompatActivity activity, PromoteToolsBottomSheet sheet) {
        this.kind = 0;
        this.sourceId = j;
        this.host = activity;
        this.target = sheet;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return PromoteToolsBottomSheet.onInterstitialClicked(sourceId, host, (PromoteToolsBottomSheet) target);
            case 1:
                // In cases 1 and 2 the target is a RemoteAdDetails. In cases 3 and 4 it is a
                // FileListingViewModel.
                return ConvertFileActivity.InterstitialEventCoroutine.onInterstitialClicked((ConvertFileActivity) host, sourceId, (RemoteAdDetails) target);
            case 2:
                return SplitPdfToImagesActivity.InterstitialEventCoroutine.onInterstitialClicked((SplitPdfToImagesActivity) host, sourceId, (RemoteAdDetails) target);
            case 3:
                return FavoritesActivity.onInterstitialClicked((FavoritesActivity) host, sourceId, (FileListingViewModel) target);
            case 4:
                return RecentlyAddedActivity.onInterstitialClicked((RecentlyAddedActivity) host, sourceId, (FileListingViewModel) target);
            default:
                // The default expects the host to be a HomeActivity and the target to be a
                // MoreViewModel.
                return MoreFragment.onInterstitialClicked((HomeActivity) host, sourceId, (MoreViewModel) target);
        }
    }

    /**
     * A general-purpose constructor for kinds 1 to 5. The caller must pair the activity and target
     * with the kind that invoke() expects for them.
     */
    public MultiActivityCallback(AppCompatActivity activity, long j, Object obj, int i) {
        this.kind = i;
        this.host = activity;
        this.sourceId = j;
        this.target = obj;
    }
}
