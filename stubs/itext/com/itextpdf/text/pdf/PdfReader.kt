/*
 * Stand-in for iText 5's com.itextpdf.text.pdf.PdfReader (iText's licence rules the library out): opens the
 * file with PDFBox's Loader.loadPDF; a password PDFBox refuses (InvalidPasswordException) is reported as
 * iText's BadPasswordException. The password may be the user or the owner password; unethicalreading lets
 * PdfStamper write a document opened without the owner password, as in iText. debugmode has no effect.
 */
package com.itextpdf.text.pdf

import com.itextpdf.text.exceptions.BadPasswordException
import java.io.File
import java.io.IOException
import org.apache.pdfbox.Loader
import org.apache.pdfbox.cos.COSName
import org.apache.pdfbox.cos.COSObject
import org.apache.pdfbox.cos.COSString
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException

class PdfReader @JvmOverloads @Throws(IOException::class) constructor(filename: String, ownerPassword: ByteArray? = null) {
    internal val document: PDDocument = try {
        Loader.loadPDF(File(filename), ownerPassword?.toString(Charsets.UTF_8) ?: "")
    } catch (e: InvalidPasswordException) {
        throw BadPasswordException(e.message)
    }

    val numberOfPages: Int
        get() = document.numberOfPages

    /** The document information dictionary: entry name to text (Title, Author, CreationDate as "D:..." ...). */
    val info: HashMap<String, String>
        get() {
            val info = HashMap<String, String>()
            for ((key, entry) in document.documentInformation.cosObject.entrySet()) {
                // Only string and name entries are kept, where iText's getInfo also lists other
                // values, such as numbers, as their text.
                when (val value = if (entry is COSObject) entry.`object` else entry) {
                    is COSString -> info[key.name] = value.string
                    is COSName -> info[key.name] = value.name
                }
            }
            return info
        }

    /**
     * Ignores unethicalreading, which iText's version also counts as full permissions.
     */
    val isOpenedWithFullPermissions: Boolean
        get() = !document.isEncrypted || document.currentAccessPermission.isOwnerPermission

    fun close() {
        try {
            document.close()
        } catch (ignored: IOException) {
            // closing only releases the file
        }
    }

    companion object {
        @JvmField
        var unethicalreading = false

        @JvmField
        var debugmode = false
    }
}
