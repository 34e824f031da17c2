package com.devs.vectorchildfinder

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat

/**
 * Stand-in for VectorChildFinder (com.devs, not served), which lets the app recolour one named
 * path of a vector drawable. Here the drawable is shown in the image view as drawn, and a path
 * found by name keeps the fill colour set on it; the framework gives no access to a single path,
 * so the drawn colours do not change.
 */
class VectorChildFinder(context: Context, vectorRes: Int, imageView: ImageView) {
    init {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, vectorRes))
    }

    /**
     * This is never null here, while the library gives null for a path name the drawable lacks.
     */
    fun findPathByName(pathName: String): VectorDrawableCompat.VFullPath? =
        VectorDrawableCompat.VFullPath(pathName)
}
