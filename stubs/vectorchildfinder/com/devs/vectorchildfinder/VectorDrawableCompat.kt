package com.devs.vectorchildfinder

import androidx.annotation.ColorInt

/** Stand-in for VectorChildFinder's VectorDrawableCompat; only its path type is used. */
class VectorDrawableCompat private constructor() {

    /** A named path of a vector drawable and the fill colour set on it. */
    class VFullPath internal constructor(val pathName: String) {
        @ColorInt
        private var fillColor = 0

        fun setFillColor(@ColorInt fillColor: Int) {
            this.fillColor = fillColor
        }
    }
}
