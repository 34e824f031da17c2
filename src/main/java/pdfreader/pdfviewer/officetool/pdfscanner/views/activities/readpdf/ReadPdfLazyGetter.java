/*
 * Supplies values on demand from ReadPdfFileActivity through a no-argument Kotlin function, with
 * the integer mode naming which static method runs. Only the activity is captured and nothing is
 * computed at construction. The target runs when invoke is called, and again on every later call.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

public final class ReadPdfLazyGetter implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final ReadPdfFileActivity activity;

    public ReadPdfLazyGetter(ReadPdfFileActivity readPdfFileActivity, int i) {
        this.mode = i;
        this.activity = readPdfFileActivity;
    }

    @Override
    public final Object invoke() {
        // The result of the chosen method is returned unchanged as an Object.
        switch (this.mode) {
            case 0:
                return ReadPdfFileActivity.getPdfPath(this.activity);
            case 1:
                return ReadPdfFileActivity.showFeedbackSheetRemote2(this.activity);
            case 2:
                return ReadPdfFileActivity.showAiAssistantTooltip3(this.activity);
            case 3:
                return ReadPdfFileActivity.getAnrMonitorDelegate(this.activity);
            case 4:
                return ReadPdfFileActivity.isFromExternalShortcut(this.activity);
            case 5:
                return ReadPdfFileActivity.showSubscriptionScreenAction(this.activity);
            case 6:
                return ReadPdfFileActivity.getDefaultZoom(this.activity);
            // Mode 7, anything above it and negative modes all reach
            // PdfBitmapLoadCoroutine.openImageEditor.
            default:
                return ReadPdfFileActivity.PdfBitmapLoadCoroutine.openImageEditor(this.activity);
        }
    }
}
