/*
 * Stand-in for iText 5's com.itextpdf.text.pdf.PdfReader (iText's licence rules the library out): opens the
 * file with PDFBox's Loader.loadPDF; a password PDFBox refuses (InvalidPasswordException) is reported as
 * iText's BadPasswordException. The password may be the user or the owner password; unethicalreading lets
 * PdfStamper write a document opened without the owner password, as in iText. debugmode has no effect.
 */
package com.itextpdf.text.pdf;

import com.itextpdf.text.exceptions.BadPasswordException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.cos.COSObject;
import org.apache.pdfbox.cos.COSString;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

public class PdfReader {
    public static boolean unethicalreading = false;
    public static boolean debugmode = false;

    final PDDocument document;

    public PdfReader(String filename) throws IOException {
        this(filename, null);
    }

    public PdfReader(String filename, byte[] ownerPassword) throws IOException {
        String password = ownerPassword == null ? "" : new String(ownerPassword, StandardCharsets.UTF_8);
        try {
            document = Loader.loadPDF(new File(filename), password);
        } catch (InvalidPasswordException e) {
            throw new BadPasswordException(e.getMessage());
        }
    }

    public int getNumberOfPages() {
        return document.getNumberOfPages();
    }

    /** The document information dictionary: entry name to text (Title, Author, CreationDate as "D:..." ...). */
    public HashMap<String, String> getInfo() {
        HashMap<String, String> info = new HashMap<>();
        for (Map.Entry<COSName, COSBase> entry : document.getDocumentInformation().getCOSObject().entrySet()) {
            COSBase value = entry.getValue();
            if (value instanceof COSObject) {
                value = ((COSObject) value).getObject();
            }
            if (value instanceof COSString) {
                info.put(entry.getKey().getName(), ((COSString) value).getString());
            } else if (value instanceof COSName) {
                info.put(entry.getKey().getName(), ((COSName) value).getName());
            }
        }
        return info;
    }

    public boolean isOpenedWithFullPermissions() {
        return !document.isEncrypted() || document.getCurrentAccessPermission().isOwnerPermission();
    }

    public void close() {
        try {
            document.close();
        } catch (IOException ignored) {
            // closing only releases the file
        }
    }
}
