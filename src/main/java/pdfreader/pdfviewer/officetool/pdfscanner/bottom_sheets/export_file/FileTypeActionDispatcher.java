/*
 * Turns one stored PdfModel into a one-argument callback whose invoke() hands that model and the
 * argument to one of nineteen static helpers across the screens, chosen by an integer kind. Most
 * cases treat the argument as a FileType. Case 3 expects a String, and case 8 and the default
 * expect an Activity. Because the argument arrives as Object and is cast only inside the chosen
 * case, the caller must pass the type that kind expects. Otherwise invoke() throws
 * ClassCastException.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file;

import android.app.Activity;

import com.brateRen.core.enums.FileType;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ConvertFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.PdfSelectionsActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites.FavoritesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorActions;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf.ListenPdfActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivity;

public final class FileTypeActionDispatcher implements callbacks.ActivityCallback {
    // selects which call invoke() forwards to
    public final int kind;
    /**
     * Captured once at construction and passed as the first argument to every helper, so each
     * invoke() acts on the same model.
     */
    public final PdfModel pdfModel;

    @Override
    public final Object invoke(Object p0) {
        // Whatever the chosen helper returns is passed back unchanged. This dispatcher adds no
        // result of its own.
        switch (kind) {
            case 0:
                return PromoteToolsBottomSheet.OpenNextActivityCoroutine.FileTypeMapper.applyFileType(pdfModel, (FileType) p0);
            case 1:
                return ConvertFileActivity.ConvertFileTask.ResultStep.FileTypeMapper.applyFileType(pdfModel, (FileType) p0);
            case 2:
                return ConvertFileActivity.OutputTask.applyFileType(pdfModel, (FileType) p0);
            case 3:
                // The one case whose argument is a String rather than a FileType.
                return ConvertFileActivity.OutputTask.ResultStep.NameMapper.applyName(pdfModel, (String) p0);
            case 4:
                return PdfSelectionsActivity.setFileTypeOnModel(pdfModel, (FileType) p0);
            case 5:
                return PdfSelectionsActivity.SelectionTask.applyFileType(pdfModel, (FileType) p0);
            case 6:
                return ChooseFileActivity.toPdfModelResult(pdfModel, (FileType) p0);
            case 7:
                return ChooseFileActivity.ChooseTask.FileTypeMapper.applyFileType(pdfModel, (FileType) p0);
            case 8:
                // The argument here is an Activity, not a FileType. The same shape is used by the
                // default branch for RecentlyAddedActivity.
                return FavoritesActivity.checkProtectionForPrint(pdfModel, (Activity) p0);
            case 9:
                return HomeActivity.LoadExternalFileCoroutine.setFileType(pdfModel, (FileType) p0);
            case 10:
                return HomeActivity.OpenFileTask.applyFileType(pdfModel, (FileType) p0);
            case 11:
                return HomeActivity.ImportTask.applyFileType(pdfModel, (FileType) p0);
            case 12:
                return HomeActivity.ImportTask.assignFileType(pdfModel, (FileType) p0);
            case 13:
                return ImageEditorActions.ValidatePdfFile.FileTypeMapper.setModelFileType(pdfModel, (FileType) p0);
            case 14:
                return ListenPdfActivity.LoadPdfTask.applyFileType(pdfModel, (FileType) p0);
            case 15:
                return ReadOfficeFilesActivity.LoadTask.FileTypeMapper.applyFileType(pdfModel, (FileType) p0);
            case 16:
                return ReadOfficeFilesActivity.RefreshTask.FileTypeMapper.applyFileType(pdfModel, (FileType) p0);
            case 17:
                return ReadPdfFileActivity.LoadPdfTask.applyFileType(pdfModel, (FileType) p0);
            // Reached for 18 and for any other value not listed above, so a mistyped kind ends up
            // here and usually fails on the Activity cast.
            default:
                return RecentlyAddedActivity.checkProtectionForPrint(pdfModel, (Activity) p0);
        }
    }

    /**
     * The kind comes first here, unlike CheckedChangeDispatcher, where it comes last.
     */
    public FileTypeActionDispatcher(int i, PdfModel pdfModel) {
        this.kind = i;
        this.pdfModel = pdfModel;
    }
}
