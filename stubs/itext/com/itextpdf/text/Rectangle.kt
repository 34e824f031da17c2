/*
 * Stand-in for iText 5's com.itextpdf.text.Rectangle: a page or image size in PDF points, the lower left corner
 * at the origin. The Document and PdfWriter stand-ins turn it into a PDFBox PDRectangle.
 */
package com.itextpdf.text

open class Rectangle(val width: Float, val height: Float)
