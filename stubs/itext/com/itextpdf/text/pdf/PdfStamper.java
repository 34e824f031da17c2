/*
 * Stand-in for iText 5's com.itextpdf.text.pdf.PdfStamper (iText's licence rules the library out): writes the
 * reader's document to the stream with PDFBox when closed, encrypted with the passwords and permissions of
 * setEncryption, else with every protection removed. As in iText, a reader opened without the owner password
 * is refused (BadPasswordException) unless PdfReader.unethicalreading is set.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.exceptions.BadPasswordException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

public class PdfStamper {
    private final PdfReader reader;
    private final OutputStream os;
    private StandardProtectionPolicy protection;

    public PdfStamper(PdfReader reader, OutputStream os) throws DocumentException, IOException {
        if (!reader.isOpenedWithFullPermissions() && !PdfReader.unethicalreading) {
            throw new BadPasswordException("PdfReader not opened with owner password");
        }
        this.reader = reader;
        this.os = os;
    }

    public void setEncryption(byte[] userPassword, byte[] ownerPassword, int permissions, int encryptionType) throws DocumentException {
        protection = PdfWriter.protectionPolicy(userPassword, ownerPassword, permissions, encryptionType);
    }

    public void close() throws DocumentException, IOException {
        PDDocument document = reader.document;
        try {
            if (protection == null) {
                document.setAllSecurityToBeRemoved(true);
                document.save(os);
            } else if (document.isEncrypted()) {
                // decrypt first, so that the new protection does not build on the old encryption dictionary
                document.setAllSecurityToBeRemoved(true);
                ByteArrayOutputStream plain = new ByteArrayOutputStream();
                document.save(plain);
                try (PDDocument copy = Loader.loadPDF(plain.toByteArray())) {
                    copy.protect(protection);
                    copy.save(os);
                }
            } else {
                document.protect(protection);
                document.save(os);
            }
        } finally {
            os.close();
        }
    }
}
