/*
 * Click listener for the mini overlay's transport buttons. It holds the overlay controller and its
 * view binding, and on each click forwards both plus the clicked view to one of three static
 * handlers chosen by kind.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import android.view.View;

import app.ui.binding.ListenMiniOverlayBinding;

public final class ListenPdfClickListenerA implements View.OnClickListener {
    public final int kind;
    public final ListenMiniOverlayBinding item;
    public final ListenPdfMiniOverlay controller;

    /**
     * The parameter order is kind, binding, controller. The order of assignments inside does not
     * matter, since each final field is set exactly once.
     */
    public ListenPdfClickListenerA(int kind, ListenMiniOverlayBinding listenMiniOverlayBinding, ListenPdfMiniOverlay injectableListenPdfMiniOverlay) {
        this.kind = kind;
        this.controller = injectableListenPdfMiniOverlay;
        this.item = listenMiniOverlayBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 calls onPlayPauseClick and kind 1 calls onNextClick. Kind 2 or any other value
        // calls onPreviousClick.
        switch (this.kind) {
            case 0:
                ListenPdfMiniOverlay.onPlayPauseClick(this.controller, this.item, view);
                break;
            case 1:
                ListenPdfMiniOverlay.onNextClick(this.controller, this.item, view);
                break;
            default:
                ListenPdfMiniOverlay.onPreviousClick(this.controller, this.item, view);
                break;
        }
    }
}
