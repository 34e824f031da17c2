package pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils

import android.content.Context
import android.os.Environment
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.APP_FOLDER_NAME

/**
 * Where converted documents go: the app's folder in the shared Documents directory.
 */
class ConverterUtils private constructor() {

    /** The folder path, with a trailing separator; it is created when missing. */
    fun getDefaultStorageLocation(context: Context): String {
        val documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            ?: context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
            ?: context.filesDir
        val folder = File(documents, APP_FOLDER_NAME)
        if (!folder.exists()) folder.mkdirs()
        return folder.absolutePath + File.separator
    }

    companion object {
        private val INSTANCE = ConverterUtils()

        @JvmStatic
        fun getInstance(): ConverterUtils = INSTANCE
    }
}
