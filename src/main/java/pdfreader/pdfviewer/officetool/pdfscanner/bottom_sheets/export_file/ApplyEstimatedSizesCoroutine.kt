/*
 * Applies a finished size estimate on the main thread. It stores the per-quality size map on the
 * owner sheet, caches it under cacheKey, logs the four values and refreshes the quality display
 * from the seek bar. A null map does nothing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file

import android.util.Log
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.CompressionQuality

class ApplyEstimatedSizesCoroutine(
    private val exactSizes: Map<CompressionQuality, Long>?,
    private val owner: PromoteToolsBottomSheet,
    private val cacheKey: String
) {
    fun run() {
        if (exactSizes != null) {

            owner.estimatedSizes = exactSizes


            // The cache is reached through the class rather than an instance, so it is shared by
            // all sheets, and writes lock on it.
            synchronized(PromoteToolsBottomSheet.estimateSizesCache) {
                PromoteToolsBottomSheet.estimateSizesCache.put(cacheKey, exactSizes)
            }

            Log.d(
                "PromoteToolsBottomSheetNew",
                "calculateEstimatedSizes: Exact sizes - COMPACT: ${exactSizes[CompressionQuality.COMPACT]}, " + "STANDARD: ${exactSizes[CompressionQuality.STANDARD]}, " + "ENHANCED: ${exactSizes[CompressionQuality.ENHANCED]}, " + "MAXIMUM: ${exactSizes[CompressionQuality.MAXIMUM]}"
            )


            owner.binding?.run {
                with(owner) {
                    updateQualityFromSeekbar(this@run, owner.binding?.qualitySeekBar?.progress ?: 1, forceUpdate = false)
                }
            }
        }
    }
}
