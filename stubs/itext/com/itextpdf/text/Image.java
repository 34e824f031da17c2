/*
 * Stand-in for iText 5's com.itextpdf.text.Image: an image file's bytes with its size, scale and position on
 * the page. The size is read with javax.imageio; the PdfWriter stand-in embeds the bytes through PDFBox's
 * PDImageXObject (JPEG as is, other formats losslessly).
 */
package com.itextpdf.text;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Iterator;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class Image extends Rectangle {
    private final byte[] data;
    private float scaledWidth;
    private float scaledHeight;
    private float absoluteX;
    private float absoluteY;

    private Image(byte[] data, float width, float height) {
        super(width, height);
        this.data = data;
        this.scaledWidth = width;
        this.scaledHeight = height;
    }

    public static Image getInstance(String filename) throws IOException {
        return getInstance(Files.readAllBytes(new File(filename).toPath()));
    }

    public static Image getInstance(byte[] data) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) {
                throw new IOException("Unknown image format");
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                return new Image(data, reader.getWidth(0), reader.getHeight(0));
            } finally {
                reader.dispose();
            }
        }
    }

    /** Scales proportionally so that the image fits into fitWidth x fitHeight. */
    public void scaleToFit(float fitWidth, float fitHeight) {
        float percent = Math.min(fitWidth / width, fitHeight / height);
        scaledWidth = width * percent;
        scaledHeight = height * percent;
    }

    public float getScaledWidth() {
        return scaledWidth;
    }

    public float getScaledHeight() {
        return scaledHeight;
    }

    /** The image file's bytes, for the writer. */
    public byte[] data() {
        return data;
    }

    public float absoluteX() {
        return absoluteX;
    }

    public float absoluteY() {
        return absoluteY;
    }

    public void setAbsolutePosition(float absoluteX, float absoluteY) {
        this.absoluteX = absoluteX;
        this.absoluteY = absoluteY;
    }

    /** PDFBox picks the compression of the embedded image itself (JPEG kept, others deflated). */
    public void setCompressionLevel(int compressionLevel) {
    }
}
