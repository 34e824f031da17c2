/*
 * Stand-in for android-pdf-viewer's com.github.barteksc.pdfviewer.link.DefaultLinkHandler: a tapped link to a
 * page jumps the PDFView there, a URI link opens with ACTION_VIEW.
 */
package com.github.barteksc.pdfviewer.link;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfDocument;

public class DefaultLinkHandler {
    private final PDFView pdfView;

    public DefaultLinkHandler(PDFView pdfView) {
        this.pdfView = pdfView;
    }

    public void handleLinkEvent(PdfDocument.Link link) {
        if (link.getUri() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.getUri()));
            try {
                pdfView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("DefaultLinkHandler", "No activity for " + link.getUri());
            }
        } else if (link.getDestPageIdx() != null) {
            pdfView.jumpTo(link.getDestPageIdx());
        }
    }
}
