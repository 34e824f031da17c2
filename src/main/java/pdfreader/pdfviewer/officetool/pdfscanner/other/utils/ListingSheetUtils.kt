package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.widget.TextView
import androidx.annotation.DrawableRes
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A list date ([READABLE_DATE_PATTERN]) in the device's medium date form, e.g. "14-12-2026" gives
 * "Dec 14, 2026" in English; a text in another form is shown as it is.
 */
fun String.formatDate(): String = try {
    val date = SimpleDateFormat(READABLE_DATE_PATTERN, Locale.ENGLISH).parse(this)
    if (date == null) this else DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
} catch (e: Exception) {
    this
}

/** Puts the drawable above the text. */
fun TextView.topDrawable(@DrawableRes drawable: Int) {
    setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0)
}
