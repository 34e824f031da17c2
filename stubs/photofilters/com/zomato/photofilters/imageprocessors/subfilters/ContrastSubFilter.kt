/*
 * Stand-in for the photo-filter library's com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter: scales the contrast (1 keeps the image), through
 * NativeImageProcessor's stand-in.
 */
package com.zomato.photofilters.imageprocessors.subfilters

import android.graphics.Bitmap
import com.zomato.photofilters.imageprocessors.NativeImageProcessor
import com.zomato.photofilters.imageprocessors.SubFilter

class ContrastSubFilter(private val contrast: Float) : SubFilter {
    override fun process(inputImage: Bitmap): Bitmap {
        val width = inputImage.width
        val height = inputImage.height
        val pixels = IntArray(width * height)
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height)
        NativeImageProcessor.doContrast(pixels, contrast, width, height)
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height)
        return inputImage
    }
}
