/*
 * getIdentifier yields 0 for a name that has no string in the app's package, and the name itself
 * is then returned as the text.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context

/**
 * The app's string named [name] (the office engine asks for its texts by resource name), or the
 * name itself when the app has no such string.
 */
fun getStringResourceByName(context: Context, name: String): String {
    val id = context.resources.getIdentifier(name, "string", context.packageName)
    return if (id == 0) name else context.getString(id)
}
