/*
 * Stand-in for iText 5's com.itextpdf.text.pdf.PdfWriter (iText's licence rules the library out): writes the
 * pages of a Document with PDFBox into the given stream when the document is closed, encrypted with a PDFBox
 * StandardProtectionPolicy when setEncryption was called. The permission bits are the PDF /P bits.
 */
package com.itextpdf.text.pdf

import com.itextpdf.text.Document
import com.itextpdf.text.DocumentException
import com.itextpdf.text.Image
import java.io.IOException
import java.io.OutputStream
import java.io.UncheckedIOException
import java.security.SecureRandom
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject

open class PdfWriter protected constructor(protected val document: Document, private val os: OutputStream) {
    internal val target = PDDocument()
    private var protection: StandardProtectionPolicy? = null
    private var currentPage: PDPage? = null
    private var imageCount = 0

    init {
        document.writer = this
    }

    val directContent: PdfContentByte
        get() = PdfContentByte(this)

    fun setEncryption(userPassword: ByteArray?, ownerPassword: ByteArray?, permissions: Int, encryptionType: Int) {
        protection = protectionPolicy(userPassword, ownerPassword, permissions, encryptionType)
    }

    /** Ends the current page; false when no page was started. */
    internal fun endPage(): Boolean {
        val ended = currentPage != null
        currentPage = null
        return ended
    }

    @Throws(IOException::class)
    internal fun addImage(image: Image) {
        val page = currentPage ?: PDPage(PDRectangle(document.pageSize.width, document.pageSize.height)).also {
            target.addPage(it)
            currentPage = it
        }
        val xObject = PDImageXObject.createFromByteArray(target, image.data, "image" + imageCount++)
        PDPageContentStream(target, page, PDPageContentStream.AppendMode.APPEND, true).use {
            it.drawImage(xObject, image.absoluteX, image.absoluteY, image.scaledWidth, image.scaledHeight)
        }
    }

    /** Saves the document (encrypted if asked) and closes the stream. */
    internal fun close() {
        try {
            protection?.let { target.protect(it) }
            target.save(os)
            target.close()
            os.close()
        } catch (e: IOException) {
            throw UncheckedIOException(e)
        }
    }

    companion object {
        const val ALLOW_PRINTING = 4 or 2048
        const val ALLOW_COPY = 16
        const val ENCRYPTION_AES_128 = 2

        @JvmStatic
        @Throws(DocumentException::class)
        fun getInstance(document: Document, os: OutputStream): PdfWriter = PdfWriter(document, os)

        /**
         * The PDFBox policy for iText's setEncryption arguments: a missing user password is the empty one, a
         * missing owner password a random one; encryption type 0 is RC4 40-bit, 1 RC4 128-bit, 2 AES 128-bit,
         * 3 AES 256-bit (the flag bits above 7 are not carried over).
         */
        internal fun protectionPolicy(
            userPassword: ByteArray?, ownerPassword: ByteArray?, permissions: Int, encryptionType: Int,
        ): StandardProtectionPolicy {
            val user = userPassword?.toString(Charsets.UTF_8) ?: ""
            val owner = if (ownerPassword == null || ownerPassword.isEmpty()) {
                ByteArray(16).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
            } else {
                ownerPassword.toString(Charsets.UTF_8)
            }
            // bits 7-8 and 13-32 of /P are reserved and must be set
            val policy = StandardProtectionPolicy(owner, user, AccessPermission(permissions or 0xFFFFF0C0.toInt()))
            when (encryptionType and 7) {
                0 -> policy.encryptionKeyLength = 40
                1 -> {
                    policy.encryptionKeyLength = 128
                    policy.isPreferAES = false
                }
                2 -> {
                    policy.encryptionKeyLength = 128
                    policy.isPreferAES = true
                }
                else -> policy.encryptionKeyLength = 256
            }
            return policy
        }
    }
}
