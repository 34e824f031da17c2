package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable

/**
 * The image at this file path, decoded; null when the file is missing or is not an image.
 */
fun String.toBitmapIfImage(): Bitmap? = BitmapFactory.decodeFile(this)

/**
 * The bitmap as a drawable for a sticker; null when there is no bitmap or it has been recycled.
 */
fun createSafeBitmapDrawable(resources: Resources, bitmap: Bitmap?): BitmapDrawable? =
    bitmap?.takeUnless { it.isRecycled }?.let { BitmapDrawable(resources, it) }
