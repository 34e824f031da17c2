/*
 * Packs an integer kind, a long identifier and three untyped objects into a no-argument callback
 * whose invoke() forwards them to one of eleven static handlers, most of them run when an
 * interstitial is shown, closed or resumed. Each case casts host, target and payload to its own
 * set of types and passes them in its own order. A mismatch therefore shows up only as a
 * ClassCastException when invoke() runs. Three constructors fill the same fields from differently
 * typed argument lists, but none of them checks that the kind matches the objects given.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file;

import androidx.appcompat.app.AppCompatActivity;

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails;

import app.ui.binding.ActivityReadPdfFileBinding;
import app.ui.binding.ActivitySplitPdfToImagesBinding;
import app.ui.binding.ConvertFileBinding;
import app.ui.binding.ReadOfficeFilesBinding;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ConvertFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.PdfSelectionsActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.SplitPdfToImagesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites.FavoritesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf.ListenPdfActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.on_boarding.OnboardingActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeViewModel;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.BasePlayerActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash.SplashLatestActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingViewModel;

public final class MultiActivityAction implements callbacks.ActionCallback {
    // selects which call invoke() forwards to
    public final int kind;
    /**
     * Passed unchanged to every handler, sometimes first and sometimes second or third in the
     * argument list.
     */
    public final long sourceId;
    /**
     * Usually an activity, but in cases 4 and 9 it is a FileListingViewModel.
     */
    public final Object host;
    public final Object target;
    /**
     * Depending on the kind, this is a callback, a RemoteAdDetails, a PdfModel or a view binding.
     */
    public final Object payload;

    /**
     * A general-purpose constructor for the cases where host, target and payload have no common
     * type. The id sits second here but is stored in sourceId, not host.
     */
    public MultiActivityAction(int i, long j, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.host = obj;
        this.sourceId = j;
        this.target = obj2;
        this.payload = obj3;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // In cases 0 and 2 the payload must be an ActivityCallback. In case 6 and the
                // default it must be an ActionCallback instead.
                return PromoteToolsBottomSheet.onInterstitialShown((AppCompatActivity) host, sourceId, (PromoteToolsBottomSheet) target, (callbacks.ActivityCallback) payload);
            case 1:
                return ConvertFileActivity.InterstitialEventCoroutine.onInterstitialClosed((ConvertFileActivity) host, (ConvertFileBinding) target, sourceId, (RemoteAdDetails) payload);
            case 2:
                return PdfSelectionsActivity.launchInterstitialOnResume((AppCompatActivity) host, sourceId, (PdfSelectionsActivity) target, (callbacks.ActivityCallback) payload);
            case 3:
                return SplitPdfToImagesActivity.InterstitialEventCoroutine.onInterstitialClosed((SplitPdfToImagesActivity) host, (ActivitySplitPdfToImagesBinding) target, sourceId, (RemoteAdDetails) payload);
            case 4:
                // Here host is the view model and target is the activity, the reverse of most
                // other cases. Case 9 follows the same layout.
                return FavoritesActivity.onInterstitialClosed((FileListingViewModel) host, sourceId, (FavoritesActivity) target, (PdfModel) payload);
            case 5:
                // Cases 5 and 8 pass sourceId first, ahead of the activity.
                return ListenPdfActivity.ShowInterstitialAdCoroutine.onInterstitialClosed(sourceId, (ListenPdfActivity) host, (ReadPdfViewModel) target, (ActivityReadPdfFileBinding) payload);
            case 6:
                return OnboardingActivity.showInterstitialAdOnResume((AppCompatActivity) host, sourceId, (OnboardingActivity) target, (callbacks.ActionCallback) payload);
            case 7:
                return ReadOfficeFilesActivity.ShowInterstitialCoroutine.onInterstitialClosed((ReadOfficeFilesActivity) host, sourceId, (ReadOfficeViewModel) target, (ReadOfficeFilesBinding) payload);
            case 8:
                return ReadPdfFileActivity.ShowInterstitialCoroutine.onInterstitialClosed(sourceId, (ReadPdfFileActivity) host, (ReadPdfViewModel) target, (ActivityReadPdfFileBinding) payload);
            case 9:
                return RecentlyAddedActivity.onInterstitialClosed((FileListingViewModel) host, sourceId, (RecentlyAddedActivity) target, (PdfModel) payload);
            default:
                return SplashLatestActivity.launchFullscreenAfterRevenueCat((SplashLatestActivity) host, sourceId, (pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash.SplashAdConfig) target, (callbacks.ActionCallback) payload);
        }
    }

    /**
     * Fits cases 5 and 8. The stored BasePlayerActivity must really be a ListenPdfActivity for
     * kind 5 or a ReadPdfFileActivity for kind 8, because invoke() downcasts it.
     */
    public MultiActivityAction(long j, BasePlayerActivity playerActivity, ReadPdfViewModel viewModel, ActivityReadPdfFileBinding fileBinding, int i) {
        this.kind = i;
        this.sourceId = j;
        this.host = playerActivity;
        this.target = viewModel;
        this.payload = fileBinding;
    }

    /**
     * Fits cases 1 and 3. The activity and binding must be ConvertFileActivity with
     * ConvertFileBinding, or SplitPdfToImagesActivity with ActivitySplitPdfToImagesBinding.
     */
    public MultiActivityAction(AppCompatActivity activity, binding.LayoutBinding viewBinding, long j, RemoteAdDetails remoteAdDetails, int i) {
        this.kind = i;
        this.host = activity;
        this.target = viewBinding;
        this.sourceId = j;
        this.payload = remoteAdDetails;
    }
}
