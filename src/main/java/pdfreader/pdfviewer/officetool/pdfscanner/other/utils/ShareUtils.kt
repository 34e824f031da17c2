/*
 * A file is shared through an ACTION_SEND intent. Its type comes from the file extension, and its
 * stream is a FileProvider content URI with read permission granted to the receiver. A share type
 * other than NONE picks a fixed package; NONE goes through the system chooser.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.content.FileProvider

import app.res.StringResources

import com.brateRen.core.enums.ShareType

import java.io.File
import java.util.Locale

/**
 * MIME type of a file from its extension; JSON gets application/json, an unknown extension the
 * any-type wildcard.
 */
private fun mimeTypeOfPath(path: String): String {
    // getFileExtensionFromUrl returns an empty string for names with characters it rejects, such
    // as spaces. The text after the last dot is used instead, so "my file.PDF" gives "PDF", which
    // is lowercased below. A path without a dot yields the whole path, which the lookup then fails
    // to match.
    val extension = MimeTypeMap.getFileExtensionFromUrl(path).let {
        if (it.isNullOrBlank()) path.substring(path.lastIndexOf(".") + 1) else it
    }
    val mimeType = when {
        extension.equals("json", true) -> "application/json"
        else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
    }
    return if (mimeType.isNullOrBlank()) "*/*" else mimeType
}

/**
 * App a share goes straight to, or null to let the user pick one.
 */
private fun ShareType.targetPackage(): String? = when (this) {
    ShareType.WHATSAPP -> "com.whatsapp"
    ShareType.MESSENGER -> "com.facebook.orca"
    ShareType.GMAIL -> "com.google.android.gm"
    ShareType.SKYPE -> "com.skype.raider"
    ShareType.NONE -> null
}

/**
 * Shares the file at [path] as a content URI of the app's FileProvider (the package name is its
 * authority), with the app's download text. With [shareType] NONE the user picks the app; otherwise
 * the share goes to that app, and a missing WhatsApp is reported with a toast.
 */
fun Context.shareFile(path: String, shareType: ShareType = ShareType.NONE) {
    val uri = FileProvider.getUriForFile(this, packageName, File(path))
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = mimeTypeOfPath(path)
        putExtra(Intent.EXTRA_STREAM, uri)
        putExtra(Intent.EXTRA_SUBJECT, getString(StringResources.app_name))
        putExtra(
            Intent.EXTRA_TEXT,
            "${getString(StringResources.text_app_download_text)} \n ${getString(StringResources.app_share_link)}"
        )
        // Without this flag, the receiving app could not open the content URI.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    val target = shareType.targetPackage()
    try {
        if (target == null) {
            startActivity(Intent.createChooser(shareIntent, getString(StringResources.text_share_file)))
        } else {
            startActivity(shareIntent.setPackage(target))
        }
    } catch (e: ActivityNotFoundException) {
        // Only the WHATSAPP share type gets a toast; a missing app for any other fixed target ends
        // without a message.
        if (shareType == ShareType.WHATSAPP) Toast.makeText(this, StringResources.whatsapp_not_found, Toast.LENGTH_SHORT).show()
    }
}
