/*
 * Stand-in for iText 5's com.itextpdf.text.pdf.PdfImportedPage: a page of an open PdfReader (a PDFBox PDPage)
 * to be added to a PdfCopy.
 */
package com.itextpdf.text.pdf

import org.apache.pdfbox.pdmodel.PDPage

class PdfImportedPage internal constructor(internal val page: PDPage)
