/*
 * Stand-in for iText 5's com.itextpdf.text.pdf.PdfStamper (iText's licence rules the library out): writes the
 * reader's document to the stream with PDFBox when closed, encrypted with the passwords and permissions of
 * setEncryption, else with every protection removed. As in iText, a reader opened without the owner password
 * is refused (BadPasswordException) unless PdfReader.unethicalreading is set.
 */
package com.itextpdf.text.pdf

import com.itextpdf.text.DocumentException
import com.itextpdf.text.exceptions.BadPasswordException
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy

class PdfStamper @Throws(DocumentException::class, IOException::class) constructor(
    private val reader: PdfReader,
    private val os: OutputStream,
) {
    private var protection: StandardProtectionPolicy? = null

    init {
        if (!reader.isOpenedWithFullPermissions && !PdfReader.unethicalreading) {
            throw BadPasswordException("PdfReader not opened with owner password")
        }
    }

    @Throws(DocumentException::class)
    fun setEncryption(userPassword: ByteArray?, ownerPassword: ByteArray?, permissions: Int, encryptionType: Int) {
        protection = PdfWriter.protectionPolicy(userPassword, ownerPassword, permissions, encryptionType)
    }

    @Throws(DocumentException::class, IOException::class)
    fun close() {
        val document = reader.document
        val protection = protection
        os.use {
            when {
                protection == null -> {
                    document.isAllSecurityToBeRemoved = true
                    document.save(it)
                }
                document.isEncrypted -> {
                    // decrypt first, so that the new protection does not build on the old encryption dictionary
                    document.isAllSecurityToBeRemoved = true
                    val plain = ByteArrayOutputStream()
                    document.save(plain)
                    Loader.loadPDF(plain.toByteArray()).use { copy ->
                        copy.protect(protection)
                        copy.save(it)
                    }
                }
                else -> {
                    document.protect(protection)
                    document.save(it)
                }
            }
        }
    }
}
