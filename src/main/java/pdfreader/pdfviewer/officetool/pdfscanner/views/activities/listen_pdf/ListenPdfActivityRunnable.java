/*
 * Runnable that lets one class stand for seven deferred ListenPdfActivity actions. The kind fixed
 * at construction chooses the static method, and the stored activity is its only argument.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

public final class ListenPdfActivityRunnable implements Runnable {
    public final int kind;
    public final ListenPdfActivity activity;

    public ListenPdfActivityRunnable(ListenPdfActivity listenPdfActivity, int kind) {
        this.kind = kind;
        this.activity = listenPdfActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Cases 0 to 5 are tested explicitly. Kind 6 and any unlisted value, including negatives,
        // fall to runNestedAction. Because kind is final, posting the same instance again repeats
        // the same action.
        switch (this.kind) {
            case 0:
                ListenPdfActivity.showSnackBarRetry(this.activity);
                break;
            case 1:
                ListenPdfActivity.dismissAiAssistantTooltip(this.activity);
                break;
            case 2:
                ListenPdfActivity.addSpotOnSummary2(this.activity);
                break;
            case 3:
                ListenPdfActivity.updateStatusView(this.activity);
                break;
            case 4:
                ListenPdfActivity.handleSummarizeButton(this.activity);
                break;
            case 5:
                ListenPdfActivity.MotionTransitionListener.resetScrolling(this.activity);
                break;
            default:
                ListenPdfActivity.ListenPdfOuterCoroutine.ListenPdfInnerCoroutine.ListenPdfNestedCoroutine.runNestedAction(this.activity);
                break;
        }
    }
}
