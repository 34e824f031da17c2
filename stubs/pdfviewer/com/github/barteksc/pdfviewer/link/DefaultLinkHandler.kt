/*
 * Stand-in for android-pdf-viewer's com.github.barteksc.pdfviewer.link.DefaultLinkHandler: a tapped link to a
 * page jumps the PDFView there, a URI link opens with ACTION_VIEW.
 */
package com.github.barteksc.pdfviewer.link

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.github.barteksc.pdfviewer.PDFView
import com.shockwave.pdfium.PdfDocument

class DefaultLinkHandler(private val pdfView: PDFView) {

    fun handleLinkEvent(link: PdfDocument.Link) {
        val uri = link.uri
        val page = link.destPageIdx
        if (uri != null) {
            try {
                pdfView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
            } catch (e: ActivityNotFoundException) {
                Log.w("DefaultLinkHandler", "No activity for $uri")
            }
        } else if (page != null) {
            pdfView.jumpTo(page)
        }
    }
}
