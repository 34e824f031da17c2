/*
 * Lets one callback class forward to seventeen unrelated targets across activities, adapters and
 * fragments. The constructor stores an integer kind and three untyped objects. invoke casts those
 * objects, plus its own argument, to the types the chosen static method expects and returns that
 * method's result. The type and meaning of first, second and third change with kind, so the
 * creator must supply matching values. A mismatch shows up as ClassCastException only when invoke
 * runs, not at construction.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails;

import app.ui.binding.ActivityImageGalleryBinding;
import app.ui.binding.ActivityImageTextBinding;
import app.ui.binding.ActivityReadPdfFileBinding;
import app.ui.binding.ConvertToPdfImageItemBinding;
import app.ui.binding.LayoutTextToSpeechPlayerBinding;
import app.ui.binding.ReadOfficeFilesBinding;

import kotlin.t_2;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.ImageGalleryActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_text_signature.ImageTextActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf.ListenPdfActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeViewModel;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.FilesChooserAdapter;
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.SplitImagesAdapter;
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.viewholders.FileChooserViewHolder;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingFragment;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.more.MoreFragment;
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.more.MoreViewModel;

public final class ImageEditorMultiAction implements callbacks.ActivityCallback {
    /**
     * Selects the target in invoke: 0 to 15 pick explicit cases, and any other value, including a
     * negative one, falls to the default MoreFragment display-ad handler.
     */
    public final int kind;
    /**
     * Declaration order differs from the constructor's. What matters is the constructor's order,
     * first then second then third, which invoke passes on by position.
     */
    public final Object second;
    public final Object first;
    public final Object third;

    /**
     * Stores the values without checking them. For example, new ImageEditorMultiAction(8,
     * pdfModel, recentlyAddedActivity, popupWindow).invoke(view) calls
     * RecentlyAddedActivity.onBookmarkClicked(pdfModel, recentlyAddedActivity, popupWindow, view).
     */
    public ImageEditorMultiAction(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object object) {
        // In every case the invoke argument goes last in the target call, after first, second and
        // third.
        switch (this.kind) {
            case 0:
                // The argument is forwarded uncast, so an object of any type reaches this target.
                return BaseImageEditorActivity.forwardStoragePermissionResult((BaseImageEditorActivity) first, (Class) second, (Intent) third, object);
            case 1:
                return ImageGalleryActivity.onDisplayAdLoaded((ImageGalleryActivity) first, (RemoteAdDetails) second, (ActivityImageGalleryBinding) third, (ads.DisplayAd) object);
            case 2:
                return ImageTextActivity.onDisplayAdLoaded((ImageTextActivity) first, (RemoteAdDetails) second, (ActivityImageTextBinding) third, (ads.DisplayAd) object);
            case 3:
                // Cases 3 and 5 have the same shape (activity, ActivityReadPdfFileBinding,
                // ReadPdfViewModel, PagesModel) but route to ListenPdfActivity and
                // ReadPdfFileActivity respectively.
                return ListenPdfActivity.onPageModelReceived((ListenPdfActivity) first, (ActivityReadPdfFileBinding) second, (ReadPdfViewModel) third, (PagesModel) object);
            case 4:
                return ReadOfficeFilesActivity.showReaderAdOnActivity((ReadOfficeFilesActivity) first, (ReadOfficeViewModel) second, (ReadOfficeFilesBinding) third, (Activity) object);
            case 5:
                return ReadPdfFileActivity.onPageModelReceived((ReadPdfFileActivity) first, (ActivityReadPdfFileBinding) second, (ReadPdfViewModel) third, (PagesModel) object);
            case 6:
                // first and second are both cast to ReadPdfFileActivity and third passes through
                // uncast, so only the argument must be a String.
                return ReadPdfFileActivity.onDialogCallbackResult((ReadPdfFileActivity) first, (ReadPdfFileActivity) second, third, (String) object);
            case 7:
                return pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController.onPlayButtonClicked((ListenPlayerController) first, (ActivityReadPdfFileBinding) second, (LayoutTextToSpeechPlayerBinding) third, (View) object);
            case 8:
                // Cases 8 and 10 put the PdfModel first and the activity second, while case 9
                // reverses that order, so values must be placed to suit each case.
                return RecentlyAddedActivity.onBookmarkClicked((PdfModel) first, (RecentlyAddedActivity) second, (PopupWindow) third, (View) object);
            case 9:
                return RecentlyAddedActivity.onLockActivityReady((RecentlyAddedActivity) first, (PdfModel) second, (dialogs.DialogResults.DialogResultWithType) third, (Activity) object);
            case 10:
                return RecentlyAddedActivity.onPasswordRemovalRequested((PdfModel) first, (RecentlyAddedActivity) second, third, (Activity) object);
            case 11:
                return pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.FilesChooserAdapter.onItemClicked((FileChooserViewHolder) first, (FilesChooserAdapter) second, (PdfModel) third, (View) object);
            case 12:
                return SplitImagesAdapter.SelectionViewHolder.onItemClicked((SplitImagesAdapter) first, (SplitImagesAdapter.SelectionViewHolder) second, (ConvertToPdfImageItemBinding) third, (View) object);
            case 13:
                return FileListingFragment.onFileResultReceived((PdfModel) first, (String) second, (FileListingFragment) third, (t_2) object);
            case 14:
                // This is a cast to Boolean, not unboxing, so a null argument reaches the target
                // as null.
                return FileListingFragment.onFileConfirmationReceived((PdfModel) first, (HomeActivity) second, (FileListingFragment) third, (Boolean) object);
            case 15:
                // As in case 0, the argument passes through uncast.
                return MoreFragment.onAdDetailsResult((MoreViewModel) first, (MoreFragment) second, (RemoteAdDetails) third, object);
            default:
                // The default also catches kinds outside 0 to 15, so a mistyped kind lands here,
                // where the MoreViewModel cast fails unless first really is one.
                return MoreFragment.onDisplayAdLoaded((MoreViewModel) first, (MoreFragment) second, (Context) third, (ads.DisplayAd) object);
        }
    }
}
