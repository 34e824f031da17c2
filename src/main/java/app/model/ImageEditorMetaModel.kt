/*
 * Holds one image's editing state as an immutable value that implements ImageEditorModel through
 * image, filter and isSelected. Edits are made with copy(), which carries the id over, so an
 * instance keeps its identity across changes.
 */
package app.model

import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import imageeditor.ImageEditorModel
import app.filter.ImageFilter
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.stickerview.StickerView

/**
 * The id falls back to System.nanoTime() only when no id is passed.
 */
data class ImageEditorMetaModel (
    val id: Long = System.nanoTime(),
    override val image: Bitmap? = null,
    val filterBitmap: Bitmap? = null,
    val path: Uri = Uri.EMPTY,
    override val filter: ImageFilter = ImageFilter(),
    override val isSelected: Boolean = false,
    val lastModifiedCount: Int = 0,
    val polyPoints: Map<Int, PointF> = emptyMap(),
    val enablePolygon: Boolean = false, val autoCropEnabled: Boolean = false,
    val pointUpdated: Boolean = false,
    val autoCropEnabledOnce: Boolean = false,
    val stickerView: StickerView? = null,
    val frameSourceWidth: Int? = null,
    val frameSourceHeight: Int? = null
) : ImageEditorModel
