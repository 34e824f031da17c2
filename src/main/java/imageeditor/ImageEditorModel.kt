/*
 * Read-only view of one filter-strip entry; image may be null, so drawing code must allow for no
 * picture, while filter never is null.
 */
package imageeditor

import android.graphics.Bitmap
import app.filter.ImageFilter

/**
 * An image as the filter strip shows it: the picture, the filter it stands for, and whether that
 * filter is the chosen one.
 */
interface ImageEditorModel {
    val image: Bitmap?
    val filter: ImageFilter
    val isSelected: Boolean
}
