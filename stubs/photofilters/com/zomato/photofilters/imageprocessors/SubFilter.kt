/*
 * Stand-in for the photo-filter library's com.zomato.photofilters.imageprocessors.SubFilter: one step of a Filter.
 */
package com.zomato.photofilters.imageprocessors

import android.graphics.Bitmap

fun interface SubFilter {
    fun process(inputImage: Bitmap): Bitmap
}
