/*
 * Stand-in for iText 5's com.itextpdf.text.pdf.PdfWriter (iText's licence rules the library out): writes the
 * pages of a Document with PDFBox into the given stream when the document is closed, encrypted with a PDFBox
 * StandardProtectionPolicy when setEncryption was called. The permission bits are the PDF /P bits.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

public class PdfWriter {
    public static final int ALLOW_PRINTING = 4 | 2048;
    public static final int ALLOW_COPY = 16;
    public static final int ENCRYPTION_AES_128 = 2;

    protected final Document document;
    protected final PDDocument target = new PDDocument();
    private final OutputStream os;
    private StandardProtectionPolicy protection;
    private PDPage currentPage;
    private int imageCount;

    protected PdfWriter(Document document, OutputStream os) {
        this.document = document;
        this.os = os;
        document.setWriter(this);
    }

    public static PdfWriter getInstance(Document document, OutputStream os) throws DocumentException {
        return new PdfWriter(document, os);
    }

    public PdfContentByte getDirectContent() {
        return new PdfContentByte(this);
    }

    public void setEncryption(byte[] userPassword, byte[] ownerPassword, int permissions, int encryptionType) {
        protection = protectionPolicy(userPassword, ownerPassword, permissions, encryptionType);
    }

    /** Ends the current page; false when no page was started. */
    public boolean endPage() {
        boolean ended = currentPage != null;
        currentPage = null;
        return ended;
    }

    void addImage(Image image) throws IOException {
        if (currentPage == null) {
            Rectangle size = document.getPageSize();
            currentPage = new PDPage(new PDRectangle(size.getWidth(), size.getHeight()));
            target.addPage(currentPage);
        }
        PDImageXObject xObject = PDImageXObject.createFromByteArray(target, image.data(), "image" + imageCount++);
        try (PDPageContentStream content = new PDPageContentStream(target, currentPage, PDPageContentStream.AppendMode.APPEND, true)) {
            content.drawImage(xObject, image.absoluteX(), image.absoluteY(), image.getScaledWidth(), image.getScaledHeight());
        }
    }

    /** Saves the document (encrypted if asked) and closes the stream. */
    public void close() {
        try {
            if (protection != null) {
                target.protect(protection);
            }
            target.save(os);
            target.close();
            os.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The PDFBox policy for iText's setEncryption arguments: a missing user password is the empty one, a
     * missing owner password a random one; encryption type 0 is RC4 40-bit, 1 RC4 128-bit, 2 AES 128-bit,
     * 3 AES 256-bit (the flag bits above 7 are not carried over).
     */
    static StandardProtectionPolicy protectionPolicy(byte[] userPassword, byte[] ownerPassword, int permissions, int encryptionType) {
        String user = userPassword == null ? "" : new String(userPassword, StandardCharsets.UTF_8);
        String owner;
        if (ownerPassword == null || ownerPassword.length == 0) {
            byte[] random = new byte[16];
            new SecureRandom().nextBytes(random);
            owner = java.util.HexFormat.of().formatHex(random);
        } else {
            owner = new String(ownerPassword, StandardCharsets.UTF_8);
        }
        // bits 7-8 and 13-32 of /P are reserved and must be set
        StandardProtectionPolicy policy = new StandardProtectionPolicy(owner, user, new AccessPermission(permissions | 0xFFFFF0C0));
        switch (encryptionType & 7) {
            case 0:
                policy.setEncryptionKeyLength(40);
                break;
            case 1:
                policy.setEncryptionKeyLength(128);
                policy.setPreferAES(false);
                break;
            case 2:
                policy.setEncryptionKeyLength(128);
                policy.setPreferAES(true);
                break;
            default:
                policy.setEncryptionKeyLength(256);
                break;
        }
        return policy;
    }
}
