/*
 * Stand-in for the photo-filter library's com.zomato.photofilters.imageprocessors.Filter: a named list of
 * sub-filters applied in order to a copy of the image (the colour work in NativeImageProcessor's stand-in).
 */
package com.zomato.photofilters.imageprocessors

import android.graphics.Bitmap

class Filter(var name: String?) {
    private val subFilters = ArrayList<SubFilter>()

    fun addSubFilter(subFilter: SubFilter) {
        subFilters.add(subFilter)
    }

    fun processFilter(inputImage: Bitmap): Bitmap =
        subFilters.fold(inputImage.copy(Bitmap.Config.ARGB_8888, true)) { image, subFilter -> subFilter.process(image) }
}
