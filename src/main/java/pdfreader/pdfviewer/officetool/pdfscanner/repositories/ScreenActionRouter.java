/*
 * Turns a no-argument callback into a call to one of thirty static methods spread over a
 * repository and several activity and dialog classes. The integer fixed at construction picks the
 * method. When invoke runs, it returns that method's result as an Object without converting it, so
 * one class can stand in for many different callbacks. Kinds 0 through 28 each select their own
 * target. Any other value, negative ones included, goes to the default branch.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.repositories;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ReOrderPagesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.SelectLanguageActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiAssistantActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.ChatAiActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.feedback.FeedbackActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.ImageEditorManager;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.ImageGalleryActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.components.SelectedImagesDialog;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.BaseOfficeReaderActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity;

/**
 * Can be passed anywhere an ActionCallback is expected. The caller gets back whatever the selected
 * static method returns.
 */
public final class ScreenActionRouter implements callbacks.ActionCallback {
    /**
     * Selector read on every invoke. Because the field is final, an instance keeps calling the
     * same target for its whole life.
     */
    public final int kind;

    public ScreenActionRouter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
    // Example: new ScreenActionRouter(9).invoke() returns the result of
    // FeedbackActivity.createBuildUrl(). new ScreenActionRouter(29) or new ScreenActionRouter(-1)
    // lands in the default branch instead.
    switch (kind) {
                case 0:

                return FilesRepository.noOpSortDeviceFiles();

 case 1:

                return ReOrderPagesActivity.noOpUnit();

 case 2:

                return SelectLanguageActivity.createArrayList();

 case 3:

                return AiAssistantActivity.assistantActionResult();

 case 4:

                return AiAssistantActivity.assistantCallbackResult();

 case 5:

                return AiAssistantActivity.feedbackSheetRemoteCallback();

 case 6:

                return ChatAiActivity.onFeedbackSheetShown();

 case 7:

                return ChatAiActivity.openFeedbackSheetCallback();

 case 8:

                return ChatAiActivity.onFeedbackSubmitSheetOpened();

 case 9:

                return FeedbackActivity.createBuildUrl();

 case 10:

                return HomeActivity.doNothing();

 case 11:

                return HomeActivity.onViewsBound();

 case 12:

                return HomeActivity.onAiFeedbackTooltipDismiss();

 case 13:

                return HomeActivity.onFeedbackSheetRemote();

 case 14:

                return HomeActivity.openFeedBackSheetRemoteCallback();

 case 15:

                return HomeActivity.onPerformSorting();

 case 16:

                return HomeActivity.onBottomToolTooltipDismiss();

 case 17:

                return HomeActivity.openFeedbackSubmitSheet();

 case 18:

                return HomeActivity.emptyClickResult();

 case 19:

                return ImageEditorManager.logAddTextEvent();

 case 20:

                return ImageEditorManager.logAddSignatureEvent();

 case 21:

                return ImageGalleryActivity.createSnapHelper();

 case 22:

                return SelectedImagesDialog.noOp();

 case 23:

                return SelectedImagesDialog.Companion.noOpAction();

 case 24:

                return ReadOfficeFilesActivity.providePagesModel();

 case 25:

                return BaseOfficeReaderActivity.createPdfModel();

 case 26:

                return ReadPdfFileActivity.showFeedbackSheet();

 case 27:

                return ReadPdfFileActivity.readerActionResult();

 case 28:

                return ReadPdfFileActivity.readerCallbackResult();

 // An unknown kind does not throw here; it calls readerEventResult. A new target therefore needs
 // its own case above this line, or it will be silently routed here.
 default:

                return ReadPdfFileActivity.readerEventResult();
    }}

}
