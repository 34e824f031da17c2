/*
 * Stand-in for the photo-filter library's com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter: adds the brightness (-255..255) to each channel, through
 * NativeImageProcessor's stand-in.
 */
package com.zomato.photofilters.imageprocessors.subfilters

import android.graphics.Bitmap
import com.zomato.photofilters.imageprocessors.NativeImageProcessor
import com.zomato.photofilters.imageprocessors.SubFilter

class BrightnessSubFilter(private val brightness: Int) : SubFilter {
    override fun process(inputImage: Bitmap): Bitmap {
        val width = inputImage.width
        val height = inputImage.height
        val pixels = IntArray(width * height)
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height)
        NativeImageProcessor.doBrightness(pixels, brightness, width, height)
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height)
        return inputImage
    }
}
