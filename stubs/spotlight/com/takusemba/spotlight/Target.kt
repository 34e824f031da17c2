package com.takusemba.spotlight

import android.view.View
import com.takusemba.spotlight.shape.Shape

/** Stand-in for Spotlight's Target: the anchor view, its shape, the overlay and its listener. */
class Target private constructor(
    val anchor: View?,
    val shape: Shape?,
    val overlay: View?,
    internal val listener: OnTargetListener?,
) {
    class Builder {
        private var anchor: View? = null
        private var shape: Shape? = null
        private var overlay: View? = null
        private var listener: OnTargetListener? = null

        fun setAnchor(anchor: View): Builder = apply { this.anchor = anchor }

        fun setShape(shape: Shape): Builder = apply { this.shape = shape }

        fun setOverlay(overlay: View): Builder = apply { this.overlay = overlay }

        fun setOnTargetListener(listener: OnTargetListener): Builder = apply { this.listener = listener }

        /**
         * Unset fields stay null here, while Spotlight's builder gives a default anchor and shape.
         */
        fun build() = Target(anchor, shape, overlay, listener)
    }
}
