/*
 * Computes per-quality size estimates for the source images. The result is handed to
 * ApplyEstimatedSizesCoroutine on the main dispatcher, which stores and caches it under cacheKey.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file

import android.util.Log
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.calculateEstimatedSizesForImageToPdf

class EstimateSizesCoroutine(
    private val sourceImages: ArrayList<String>,
    private val owner: PromoteToolsBottomSheet,
    private val cacheKey: String
) {
    suspend fun run() {
        try {
            Log.d(
                "PromoteToolsBottomSheetNew",
                "calculateEstimatedSizes: Starting calculation for ${sourceImages.size} images"
            )


            // A null context yields a null map, which the apply step ignores.
            val exactSizes = owner.context.run { this?.calculateEstimatedSizesForImageToPdf(sourceImages) }

            // The apply step touches views, so it must run on the main dispatcher.
            withContext(Dispatchers.Main) {
                ApplyEstimatedSizesCoroutine(exactSizes, owner, cacheKey).run()
            }
        } catch (e: Exception) {
            // Any failure, including one inside the apply step, is only logged and not rethrown.
            Log.e("PromoteToolsBottomSheetNew", "calculateEstimatedSizes: Error calculating sizes", e)
        }
    }
}
