/*
 * Kotlin no-argument function that keeps a ListenPdfActivity and, depending on kind, calls one of
 * six static actions, returning whatever that action returns. The actions cover two
 * subscription-screen calls, an AI tooltip, getAnrMonitor2, starting a reading session and
 * starting an image editor.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import kotlin.jvm.functions.Function0;

public final class ListenPdfSupplierH implements Function0 {
    public final int kind;
    public final ListenPdfActivity activity;

    public ListenPdfSupplierH(ListenPdfActivity listenPdfActivity, int kind) {
        this.kind = kind;
        this.activity = listenPdfActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Nothing is cached, so each invoke repeats the call. Kind 5 and any unlisted value reach
        // startImageEditor.
        switch (this.kind) {
            case 0:
                return ListenPdfActivity.showSubscriptionScreenAction(this.activity);
            case 1:
                return ListenPdfActivity.openSubscriptionScreen(this.activity);
            case 2:
                return ListenPdfActivity.showAiAssistantTooltipAction(this.activity);
            case 3:
                return ListenPdfActivity.getAnrMonitor2(this.activity);
            case 4:
                return ListenPdfActivity.startReadingSession(this.activity);
            default:
                return ListenPdfActivity.ListenPdfImageEditorCoroutine.startImageEditor(this.activity);
        }
    }
}
