/*
 * The estimate comes from actually building the PDF once for each compression quality into a
 * temporary file in the cache. The size is read in whole KB with integer division, so 1500 bytes
 * gives 1. The file is deleted in finally, even when the build throws. The list extension only
 * forwards to the Context function.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import java.io.File
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.ImagesToPdf

/**
 * The size in KB of the PDF that these images give at each export quality, found by building it
 * with the same converter into a temporary file that is deleted again.
 */
fun Context.calculateEstimatedSizesForImageToPdf(images: List<String>): Map<CompressionQuality, Long> =
    CompressionQuality.values().associateWith { quality ->
        val output = File.createTempFile("estimate_", ".pdf", cacheDir)
        try {
            ImagesToPdf(images, output, this, quality).startCreatingPdfWithPdfDocument()
            output.length() / 1024
        } finally {
            output.delete()
        }
    }

fun List<String>.estimateCompressedSizes(context: Context): Map<CompressionQuality, Long> =
    context.calculateEstimatedSizesForImageToPdf(this)
