package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat

import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources

/** The app's black, the default colour of a new text sticker. */
fun Context.blackColor(): Int = ContextCompat.getColor(this, ColorResources.blackColor)

@JvmName("blackColorOf")
fun blackColor(context: Context): Int = context.blackColor()

/**
 * The text with the first occurrence of part drawn in the accent colour (e.g. "Update" in "Tap
 * Update to get the new version"); the text is unchanged when part does not occur in it.
 */
fun Context.changeTextColor(text: String, part: String): SpannableString {
    val spannable = SpannableString(text)
    val start = text.indexOf(part)
    if (start >= 0 && part.isNotEmpty()) {
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, ColorResources.colorAccent)),
            start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

@JvmName("changeTextColorOf")
fun changeTextColor(context: Context, text: String, part: String): SpannableString = context.changeTextColor(text, part)
