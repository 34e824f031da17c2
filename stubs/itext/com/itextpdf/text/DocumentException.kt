/*
 * Stand-in for iText 5's com.itextpdf.text.DocumentException (iText's licence rules the library out): the
 * checked failure of the document calls, thrown by the stand-ins of this family, which do their work through
 * PDFBox.
 */
package com.itextpdf.text

open class DocumentException : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Exception) : super(cause.message, cause)
}
