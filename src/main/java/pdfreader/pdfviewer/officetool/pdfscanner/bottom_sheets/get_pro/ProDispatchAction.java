/*
 * Packs thirty handlers into one callback object. The constructor captures two values and an id.
 * invoke then forwards both values, plus its runtime argument, to the static handler the id picks:
 * twenty-nine explicit cases and a default. All fields are final, so one instance can be invoked
 * repeatedly with the same captured values. Nothing checks that first and second fit the id, so a
 * mismatch only shows up as a ClassCastException when invoke runs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.get_pro;

import callbacks.ActivityCallback;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.view.View;
import android.view.animation.AlphaAnimation;

import app.ads.binding.NativeShimmerDisplayAdsBinding;
import admodels.AdResult;
import app.model.ImageEditorMetaModel;
import app.ui.binding.ActivityImageGalleryBinding;
import app.ui.binding.ActivityPdfSelectionsBinding;
import app.ui.binding.ActivitySplitPdfToImagesBinding;
import app.ui.binding.BottomSheetUnlimitedAccessBinding;
import app.ui.binding.ConvertFileBinding;
import app.ui.binding.DialogGalleryFullscreenBinding;
import app.ui.binding.LayoutDialogInputBinding;
import app.ui.binding.LayoutToolbarBinding;
import app.ui.binding.PermissionLayoutBinding;

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteInAppUpdateSettings;
import com.brateRen.core.enums.FileType;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.M_2;
import kotlin.t_2;

import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.multiple_bookmark.MultipleBookmarkBottomSheet;
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog;
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog.RenameDialog;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity;
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogHost;
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.GalleryDialogHost;
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.PermissionBottomSheet;
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.FileMeta;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ConvertFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.PdfSelectionsActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.SelectLanguageActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.SplitPdfToImagesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign.AddSignToPdfActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_text.AddTextToPdfActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiAssistantActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.ChatAiActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.SummarizeAdapter;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.EncryptAndScanCoroutine;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner.CameraActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.BaseImageEditorActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.adapter.ImageEditorViewHolder;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.ImageGalleryActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf.ListenPdfActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.FetchFileDetailsCoroutine;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel;

// Shared two-argument callback; the id selects which static handler receives the captured values.
public final class ProDispatchAction implements ActivityCallback {
    /**
     * Selects the handler in invoke. Ids 0 to 28 have explicit cases; every other value, negative
     * ones included, runs the default branch.
     */
    public final int id;
    /**
     * First captured value, whose expected type depends on id: for example a GetProBottomSheet for
     * id 0 but a LayoutDialogInputBinding for id 3. For ids 14 and 16 it is passed on with no cast
     * at all.
     */
    public final Object first;
    /**
     * Second captured value, typed per id like first. The owning sheet or activity has no fixed
     * slot: id 1 puts the MultipleBookmarkBottomSheet here, while id 0 puts its sheet in first.
     */
    public final Object second;

    /**
     * The id comes last in the argument order. Nothing is validated here, so a wrong pairing is
     * only detected when invoke casts the values.
     */
    public ProDispatchAction(Object first, Object second, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    /**
     * Returns whatever the selected handler returns, except id 21 and the default, which return
     * Unit.INSTANCE after their call. obj is the runtime argument, which is an Activity, a View, a
     * result or a flag depending on the id.
     */
    @Override
    public final Object invoke(Object obj) {
        // Example: new ProDispatchAction(sheet, binding, 0).invoke(activity) calls
        // GetProBottomSheet.onViewsReady(sheet, binding, activity). Built with id 3 instead, the
        // same call fails while casting sheet to LayoutDialogInputBinding.
        switch (this.id) {
            case 0:
                return GetProBottomSheet.onViewsReady((GetProBottomSheet) this.first, (BottomSheetUnlimitedAccessBinding) this.second, (Activity) obj);
            case 1:
                return MultipleBookmarkBottomSheet.renameDialogAction((MultipleBookmarksEntity) this.first, (MultipleBookmarkBottomSheet) this.second, (Activity) obj);
            case 2:
                return PasswordDialog.onDoneFromActivity((PasswordDialog) this.first, (View) this.second, (Activity) obj);
            case 3:
                return RenameDialog.onOkClicked((LayoutDialogInputBinding) this.first, (RenameDialog) this.second, (View) obj);
            case 4:
                return DialogHost.onViewClicked((DialogGalleryFullscreenBinding) this.first, (DialogHost) this.second, (View) obj);
            case 5:
                return GalleryDialogHost.loadItems((TypedArray) this.first, (ArrayList) this.second, (Activity) obj);
            case 6:
                return PermissionBottomSheet.onBindViewsActivity((PermissionLayoutBinding) this.first, (PermissionBottomSheet) this.second, (Activity) obj);
            case 7:
                // obj is forwarded without a cast, so the handler receives whatever result object
                // the caller supplies; case 11 does the same.
                return ConvertFileActivity.handleConvertResult((ConvertFileActivity) this.first, (ConvertFileBinding) this.second, obj);
            case 8:
                return PdfSelectionsActivity.onBindingViewClicked((PdfSelectionsActivity) this.first, (ActivityPdfSelectionsBinding) this.second, (View) obj);
            case 9:
                // A cast to Boolean accepts null, so a null obj reaches handlePathResult
                // unchanged.
                return PdfSelectionsActivity.handlePathResult((PdfSelectionsActivity) this.first, (String) this.second, (Boolean) obj);
            case 10:
                return SelectLanguageActivity.handleAdResult((SelectLanguageActivity) this.first, (NativeShimmerDisplayAdsBinding) this.second, (AdResult) obj);
            case 11:
                return SplitPdfToImagesActivity.handleSplitResult((SplitPdfToImagesActivity) this.first, (ActivitySplitPdfToImagesBinding) this.second, obj);
            case 12:
                return SplitPdfToImagesActivity.onToolbarClicked((LayoutToolbarBinding) this.first, (SplitPdfToImagesActivity) this.second, (View) obj);
            case 13:
                return AddSignToPdfActivity.handleResolvedFile((AddSignToPdfActivity) this.first, (FileMeta) this.second, (t_2) obj);
            case 14:
                // first goes through untyped here, unlike case 13 where it must be the activity;
                // in this case the activity sits in second.
                return AddSignToPdfActivity.handleSaveResult(this.first, (AddSignToPdfActivity) this.second, (t_2) obj);
            case 15:
                return AddTextToPdfActivity.handleResolvedFile((AddTextToPdfActivity) this.first, (FileMeta) this.second, (t_2) obj);
            case 16:
                return AddTextToPdfActivity.handleSaveResult(this.first, (AddTextToPdfActivity) this.second, (t_2) obj);
            case 17:
                return AiAssistantActivity.handleAiResponse((AiAssistantActivity) this.first, (String) this.second, (t_2) obj);
            case 18:
                return ChatAiActivity.handleAiResponse((ChatAiActivity) this.first, (String) this.second, (t_2) obj);
            case 19:
                return SummarizeAdapter.ResponseViewHolder.onReportClick((SummarizeAdapter) this.first, (SummarizeAdapter.ResponseViewHolder) this.second, (View) obj);
            case 20:
                return ChooseFileActivity.bindClickListener((ChooseFileActivity) this.first, (LayoutToolbarBinding) this.second, (View) obj);
            case 21:
                // The call is made only for its effect; Unit.INSTANCE is returned so this branch
                // still yields a non-null Object.
                EncryptAndScanCoroutine.Companion.dismissDialogOnError((ChooseFileActivity) this.first, (Dialog) this.second, (Throwable) obj);
                return Unit.INSTANCE;
            case 22:
                return CameraActivity.onNextClick((CameraActivity) this.first, (AlphaAnimation) this.second, (View) obj);
            case 23:
                // The third argument is the app-update info object delivered to this callback,
                // cast by its fully qualified type.
                return HomeActivity.checkUpdate2((HomeActivity) this.first, (RemoteInAppUpdateSettings) this.second,
                        (com.google.android.play.core.appupdate.AppUpdateInfo) obj);
            case 24:
                return BaseImageEditorActivity.LoadIntentImage.handleResolvedFile((BaseImageEditorActivity) this.first, (FileMeta) this.second, (t_2) obj);
            case 25:
                return ImageEditorViewHolder.onItemChanged((ImageEditorMetaModel) this.first, (ImageEditorViewHolder) this.second, (M_2) obj);
            case 26:
                return ImageGalleryActivity.ImagesLoader.ResultHandler.onImagesLoaded((ActivityImageGalleryBinding) this.first, (ImageGalleryActivity) this.second, (ArrayList) obj);
            case 27:
                // As in case 9, a null obj passes the Boolean cast, and what happens then is left
                // to changeBookmark.
                return ListenPdfActivity.FavouriteStatusCoroutine.changeBookmark((ReadPdfViewModel) this.first, (ListenPdfActivity) this.second, (Boolean) obj);
            case 28:
                return ReadOfficeFilesActivity.onHostActivityReady((androidx.fragment.app.Fragment) this.first, (ReadOfficeFilesActivity) this.second, (Activity) obj);
            default:
                // Reached for id 29 and for any id outside 0 to 28. An unexpected id therefore
                // never skips the switch; instead it tries to cast first to PdfModel and obj to
                // FileType, then returns Unit.INSTANCE.
                FetchFileDetailsCoroutine.Companion.applyFileType((PdfModel) this.first, (ReadOfficeFilesActivity) this.second, (FileType) obj);
                return Unit.INSTANCE;
        }
    }
}
