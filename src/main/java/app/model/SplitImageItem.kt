package app.model

import android.graphics.Bitmap

/** A page of the PDF being split: its rendered image (null until it is rendered) and whether it is picked. */
data class SplitImageItem(var bitmap: Bitmap? = null, var isSelected: Boolean = false)
