/*
 * Repaints a TextView's glyphs with a horizontal fade, drawn as a shader on its paint.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import androidx.core.graphics.ColorUtils

/**
 * Paints the text with a left-to-right gradient from its own colour to a faded copy of it, over
 * the width the current text takes; call it again after the text changes.
 */
fun TextView.applyGradientText() {
    // The measured width is the text's width, not the view's, so the fade ends where the glyphs
    // end; the text after that point is clamped to the faded colour.
    val width = paint.measureText(text.toString())
    paint.shader = LinearGradient(
        0f, 0f, width, textSize,
        currentTextColor, ColorUtils.setAlphaComponent(currentTextColor, 0x66),
        Shader.TileMode.CLAMP
    )
    // Setting a shader does not redraw the view, so the view is invalidated to show the new paint.
    invalidate()
}
