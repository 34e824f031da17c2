/*
 * Stand-in for iText 5's com.itextpdf.text.Image: an image file's bytes with its size, scale and position on
 * the page. The size is read with javax.imageio; the PdfWriter stand-in embeds the bytes through PDFBox's
 * PDImageXObject (JPEG as is, other formats losslessly).
 */
package com.itextpdf.text

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import javax.imageio.ImageIO

class Image private constructor(val data: ByteArray, width: Float, height: Float) : Rectangle(width, height) {
    var scaledWidth: Float = width
        private set
    var scaledHeight: Float = height
        private set
    /**
     * Starts at 0, where iText leaves the position unset until setAbsolutePosition is called.
     */
    var absoluteX: Float = 0f
        private set
    var absoluteY: Float = 0f
        private set

    /** Scales proportionally so that the image fits into fitWidth x fitHeight. */
    fun scaleToFit(fitWidth: Float, fitHeight: Float) {
        val percent = minOf(fitWidth / width, fitHeight / height)
        scaledWidth = width * percent
        scaledHeight = height * percent
    }

    fun setAbsolutePosition(absoluteX: Float, absoluteY: Float) {
        this.absoluteX = absoluteX
        this.absoluteY = absoluteY
    }

    /** PDFBox picks the compression of the embedded image itself (JPEG kept, others deflated). */
    fun setCompressionLevel(compressionLevel: Int) = Unit

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun getInstance(filename: String?): Image {
            if (filename == null) throw FileNotFoundException("no image path")
            // Reads only a local file path, where iText also accepts a URL here.
            return getInstance(File(filename).readBytes())
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getInstance(data: ByteArray): Image {
            ImageIO.createImageInputStream(ByteArrayInputStream(data)).use { input ->
                val reader = ImageIO.getImageReaders(input).asSequence().firstOrNull()
                    ?: throw IOException("Unknown image format")
                try {
                    reader.input = input
                    return Image(data, reader.getWidth(0).toFloat(), reader.getHeight(0).toFloat())
                } finally {
                    reader.dispose()
                }
            }
        }
    }
}
