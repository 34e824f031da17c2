/*
 * Stand-in for pdfium-android's com.shockwave.pdfium.PdfPasswordException: the PdfiumCore stand-in throws it
 * when PDFBox refuses the password of a document (InvalidPasswordException).
 */
package com.shockwave.pdfium

import java.io.IOException

class PdfPasswordException(message: String?) : IOException(message)
