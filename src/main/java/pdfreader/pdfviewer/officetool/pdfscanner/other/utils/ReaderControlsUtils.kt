/*
 * These are view helpers for the reader screen: slides for its controls and navigation button,
 * compound drawables, text styling, window brightness and the display of stored dates. Every slide
 * first cancels the view's running animation. A hide started during a show, or the reverse,
 * therefore takes over, and the cancelled end action does not run.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show

private const val READER_CONTROLS_ANIMATION_MS = 200L

/** Shows the trailing "x" of a speed label such as "1.5x" smaller than the number. */
fun TextView.setXSize() {
    val label = text.toString()
    if (!label.endsWith("x")) return
    text = SpannableString(label).apply {
        // Only the last character gets 70% of the text size. For "1.5x" the length is 4, so the
        // span covers index 3 to 4.
        setSpan(RelativeSizeSpan(0.7f), label.length - 1, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** Slides the reader mode controls up into sight, then calls onShown. */
fun View.showReaderModeControls(onShown: () -> Unit) {
    animate().cancel()
    show()
    // The view starts one full height below its resting place. A view that has not been laid out
    // yet has height 0, so it just appears without sliding.
    translationY = height.toFloat()
    animate().translationY(0f).setDuration(READER_CONTROLS_ANIMATION_MS).withEndAction(onShown).start()
}

/** Slides the reader mode controls down out of sight and hides them, then calls onHidden. */
fun View.hideReaderModeControls(onHidden: () -> Unit) {
    animate().cancel()
    animate().translationY(height.toFloat()).setDuration(READER_CONTROLS_ANIMATION_MS).withEndAction {
        hide()
        translationY = 0f
        onHidden()
    }.start()
}

/** Slides the toolbar's navigation button in from the start edge (show) or out to it. */
fun ImageView.swipeNavigationImageView(show: Boolean) {
    animate().cancel()
    // Moving left by the view's right coordinate puts it just past the parent's start edge; for
    // example, right = 120 px gives a translation of -120.
    val offStart = -(right.toFloat())
    if (show) {
        show()
        translationX = offStart
        animate().translationX(0f).setDuration(READER_CONTROLS_ANIMATION_MS).start()
    } else {
        animate().translationX(offStart).setDuration(READER_CONTROLS_ANIMATION_MS).withEndAction { hide() }.start()
    }
}

/** Puts the drawable above the text. */
fun TextView.topDrawable(@DrawableRes drawableRes: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawableRes, 0, 0)
}

/** A stored file date as shown: dates kept as epoch seconds become readable, readable ones stay as they are. */
@JvmName("formatDateOf")
fun formatDate(date: String): String = date.toLongOrNull()?.getReadableDate() ?: date

/**
 * Any string that does not parse as a Long, including an empty one, comes back unchanged.
 */
fun String.formatDate(): String = formatDate(this)

/** Sets the window's brightness from the reader's 0..255 slider value. */
fun screenBrightness(activity: Activity, brightness: Float) {
    val window = activity.window
    // A slider value of 255 gives 1.0 and 128 gives about 0.5. The 0.01 floor keeps zero and
    // negative input away from the special values below it. Assigning the attributes back is what
    // makes the window apply the change.
    window.attributes = window.attributes.apply { screenBrightness = (brightness / 255f).coerceIn(0.01f, 1f) }
}

fun Activity.screenBrightness(brightness: Int) = screenBrightness(this, brightness.toFloat())

/** Puts the drawable above the text, tinted with the colour. */
fun TextView.setTopDrawableWithTint(@DrawableRes drawableRes: Int, @ColorInt color: Int) {
    // mutate gives this view its own drawable state, so the tint does not reach other users of the
    // same resource. A missing drawable clears the top slot.
    val drawable = ContextCompat.getDrawable(context, drawableRes)?.mutate()?.let { DrawableCompat.wrap(it) }
    drawable?.let { DrawableCompat.setTint(it, color) }
    setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
}

fun TextView.setTextColorRes(context: Context, @ColorRes colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

/** Runs the block that applies a font resource; a font the device can't provide leaves the current one. */
inline fun isFontAvailable(block: () -> Unit) {
    // Only Resources.NotFoundException is swallowed; any other exception from the block still
    // propagates.
    try {
        block()
    } catch (e: Resources.NotFoundException) {
    }
}
