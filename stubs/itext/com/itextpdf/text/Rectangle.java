/*
 * Stand-in for iText 5's com.itextpdf.text.Rectangle: a page or image size in PDF points, the lower left
 * corner at the origin. The Document and PdfWriter stand-ins turn it into a PDFBox PDRectangle.
 */
package com.itextpdf.text;

public class Rectangle {
    protected float width;
    protected float height;

    public Rectangle(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
