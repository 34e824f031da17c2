package app.model

import android.graphics.Bitmap
import imageeditor.ImageEditorModel
import app.filter.ImageFilter

/** An image shown in a pager or filter strip, with its filter, turn and mirror state. */
data class ThumbnailItem(
    override val image: Bitmap? = null,
    override val filter: ImageFilter = ImageFilter(),
    override val isSelected: Boolean = false,
    val rotation: Float = 0f,
    val flip: Boolean = false
) : ImageEditorModel
