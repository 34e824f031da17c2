/*
 * Runnable that passes a ListenMiniOverlayBinding and its ListenPdfMiniOverlay to runScheduledLoad
 * for kind 0, or to updateProgressTrack for any other kind.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import app.ui.binding.ListenMiniOverlayBinding;

public final class ListenPdfRunnableC implements Runnable {
    public final int kind;
    public final ListenMiniOverlayBinding item;
    public final ListenPdfMiniOverlay controller;

    /**
     * The constructor order is kind, binding, controller. Both targets take the binding first and
     * the controller second, so the two orders must not be confused when editing calls.
     */
    public ListenPdfRunnableC(int kind, ListenMiniOverlayBinding listenMiniOverlayBinding, ListenPdfMiniOverlay injectableListenPdfMiniOverlay) {
        this.kind = kind;
        this.item = listenMiniOverlayBinding;
        this.controller = injectableListenPdfMiniOverlay;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ListenPdfMiniOverlay.runScheduledLoad(this.item, this.controller);
                break;
            default:
                ListenPdfMiniOverlay.updateProgressTrack(this.item, this.controller);
                break;
        }
    }
}
