package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.webkit.MimeTypeMap

class MimeTypeResolver(
    private val mainActivity: MainActivity,
    private val callback: (String?) -> Unit
) : (String, String) -> Unit {
    override fun invoke(path: String, fileUri: String) {
        // Prints null if the activity's intent has no data URI.
        System.out.println(
            "MainActivity: real path mimeType " + mainActivity.getIntent()?.getData()
                ?.let { mainActivity.getContentResolver().getType(it) }
        )
        val extension = MimeTypeMap.getFileExtensionFromUrl(fileUri)
        val fileExtension: String = if (!extension.isNullOrBlank()) {
            extension
        } else {
            // No extension found in the URL, take everything after the dot
            fileUri.substring(fileUri.lastIndexOf(".") + 1)
        }
        // Lowercased because MimeTypeMap lookups are case-sensitive; an unknown extension gives
        // null to the callback.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase())
        callback(mimeType)
    }
}
