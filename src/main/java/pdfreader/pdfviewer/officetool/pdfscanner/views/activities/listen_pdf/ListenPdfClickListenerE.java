/*
 * Click listener that forwards the clicked view and the stored ListenPdfMiniOverlay to
 * onCloseClick, onOpenReaderClick or onResizeClick, according to the kind given at construction.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import android.view.View;

public final class ListenPdfClickListenerE implements View.OnClickListener {
    public final int kind;
    public final ListenPdfMiniOverlay controller;

    public ListenPdfClickListenerE(ListenPdfMiniOverlay injectableListenPdfMiniOverlay, int kind) {
        this.kind = kind;
        this.controller = injectableListenPdfMiniOverlay;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 and 1 are matched, so kind 2 and any other number reach onResizeClick. Nothing is
        // returned, because onClick is void.
        switch (this.kind) {
            case 0:
                ListenPdfMiniOverlay.onCloseClick(this.controller, view);
                break;
            case 1:
                ListenPdfMiniOverlay.onOpenReaderClick(this.controller, view);
                break;
            default:
                ListenPdfMiniOverlay.onResizeClick(this.controller, view);
                break;
        }
    }
}
