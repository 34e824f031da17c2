/*
 * Returns null when the bundle holds nothing under "model", so callers must handle a missing
 * model.
 */
package bundles

import android.os.Bundle
import androidx.core.os.BundleCompat
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel

/**
 * Reads the file model a sheet was given under "model" with the typed Bundle API (Android 13 on).
 */
object BundleReader {
    fun readModel(bundle: Bundle): PdfModel? = BundleCompat.getParcelable(bundle, "model", PdfModel::class.java)
}
