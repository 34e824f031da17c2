/*
 * Runnable holding a ListenPdfMiniOverlay that, when run, calls one of three play/pause refresh
 * methods named for the toggle, next and previous actions.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

public final class ListenPdfRunnableB implements Runnable {
    public final int kind;
    public final ListenPdfMiniOverlay controller;

    public ListenPdfRunnableB(ListenPdfMiniOverlay injectableListenPdfMiniOverlay, int kind) {
        this.kind = kind;
        this.controller = injectableListenPdfMiniOverlay;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 picks refreshPlayPauseAfterToggle and kind 1 picks refreshPlayPauseAfterNext.
        // Kind 2 or any other value, including negatives, picks refreshPlayPauseAfterPrevious.
        switch (this.kind) {
            case 0:
                ListenPdfMiniOverlay.refreshPlayPauseAfterToggle(this.controller);
                break;
            case 1:
                ListenPdfMiniOverlay.refreshPlayPauseAfterNext(this.controller);
                break;
            default:
                ListenPdfMiniOverlay.refreshPlayPauseAfterPrevious(this.controller);
                break;
        }
    }
}
