/*
 * Stand-in for pdfium-android's com.shockwave.pdfium.PdfiumCore, whose native library can't load on a desktop
 * JVM: opens, measures, renders and closes documents with PDFBox (Loader.loadPDF, PDFRenderer). A wrong
 * password raises PdfPasswordException. Rendering goes through java.awt (headless) and the pixels are copied
 * into the android.graphics.Bitmap. It backs the PDFView stand-in.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.ImageType;

public class PdfiumCore {

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(File file, String password) throws IOException {
        try {
            return new PdfDocument(Loader.loadPDF(file, password == null ? "" : password));
        } catch (InvalidPasswordException e) {
            throw new PdfPasswordException(e.getMessage());
        }
    }

    public int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    /** Page width in points (1/72 inch), rotation applied. */
    public int getPageWidthPoint(PdfDocument doc, int index) {
        return Math.round(displayedSize(doc, index)[0]);
    }

    /** Page height in points (1/72 inch), rotation applied. */
    public int getPageHeightPoint(PdfDocument doc, int index) {
        return Math.round(displayedSize(doc, index)[1]);
    }

    private static float[] displayedSize(PdfDocument doc, int index) {
        PDRectangle box = doc.document.getPage(index).getCropBox();
        boolean turned = doc.document.getPage(index).getRotation() % 180 != 0;
        return turned ? new float[] {box.getHeight(), box.getWidth()} : new float[] {box.getWidth(), box.getHeight()};
    }

    /**
     * Renders page pageIndex scaled to drawSizeX x drawSizeY pixels into bitmap, its top left corner at
     * (startX, startY) of the bitmap; annotations are drawn when annotations is true.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean annotations) throws IOException {
        doc.renderer.setAnnotationsFilter(annotation -> annotations);
        float scale = drawSizeX / (float) getPageWidthPoint(doc, pageIndex);
        BufferedImage image = doc.renderer.renderImage(pageIndex, scale, ImageType.RGB);
        int width = Math.min(Math.min(image.getWidth(), drawSizeX), bitmap.getWidth() - startX);
        int height = Math.min(Math.min(image.getHeight(), drawSizeY), bitmap.getHeight() - startY);
        if (width <= 0 || height <= 0) {
            return;
        }
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        bitmap.setPixels(pixels, 0, width, startX, startY, width, height);
    }

    /** The link annotations of a page (pages turned by /Rotate give none). */
    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) throws IOException {
        List<PdfDocument.Link> links = new ArrayList<>();
        PDPage page = doc.document.getPage(pageIndex);
        if (page.getRotation() % 360 != 0) {
            return links;
        }
        PDRectangle box = page.getCropBox();
        for (PDAnnotation annotation : page.getAnnotations()) {
            if (!(annotation instanceof PDAnnotationLink)) {
                continue;
            }
            PDAnnotationLink link = (PDAnnotationLink) annotation;
            PDRectangle r = link.getRectangle();
            if (r == null) {
                continue;
            }
            RectF bounds = new RectF(r.getLowerLeftX() - box.getLowerLeftX(), box.getUpperRightY() - r.getUpperRightY(),
                    r.getUpperRightX() - box.getLowerLeftX(), box.getUpperRightY() - r.getLowerLeftY());
            PDAction action = link.getAction();
            PDDestination destination = link.getDestination();
            if (action instanceof PDActionURI) {
                links.add(new PdfDocument.Link(bounds, null, ((PDActionURI) action).getURI()));
                continue;
            }
            if (action instanceof PDActionGoTo) {
                destination = ((PDActionGoTo) action).getDestination();
            }
            if (destination instanceof PDNamedDestination) {
                destination = doc.document.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) destination);
            }
            if (destination instanceof PDPageDestination) {
                int target = ((PDPageDestination) destination).retrievePageNumber();
                if (target >= 0) {
                    links.add(new PdfDocument.Link(bounds, target, null));
                }
            }
        }
        return links;
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
        } catch (IOException ignored) {
            // closing only releases the file
        }
    }
}
