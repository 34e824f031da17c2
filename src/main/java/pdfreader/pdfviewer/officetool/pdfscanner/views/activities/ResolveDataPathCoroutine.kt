/*
 * Looks up the file-system path behind the activity's launch intent URI by reading the media DATA
 * column, returning an empty string when there is no URI, no cursor, no such column, or the query
 * throws.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.app.Activity
import android.provider.MediaStore

class ResolveDataPathCoroutine(private val activity: Activity) {

    fun resolveDataPath(): String {
        val uri = activity.intent.data ?: return ""
        try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = activity.contentResolver.query(uri, proj, null, null, null) ?: return ""
            val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            if (columnIndex < 0) return ""
            return cursor.getString(columnIndex)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
