package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView is not served): an ImageView that shows
 * its image plainly, with the scale type the app sets; it has no pinch-zoom.
 */
open class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Turns the shown image by [degrees] from its upright position. */
    fun setBaseRotation(degrees: Float) {
        // This stub turns the whole view, where PhotoView turns only its image.
        rotation = degrees
    }
}
