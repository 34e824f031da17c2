/*
 * Stand-in for iText 5's com.itextpdf.text.pdf.PdfContentByte: the direct content of the writer's current
 * page; addImage draws the image at its absolute position and scaled size (through PDFBox).
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import java.io.IOException;

public class PdfContentByte {
    private final PdfWriter writer;

    PdfContentByte(PdfWriter writer) {
        this.writer = writer;
    }

    public void addImage(Image image) throws DocumentException {
        try {
            writer.addImage(image);
        } catch (IOException e) {
            throw new DocumentException(e);
        }
    }
}
