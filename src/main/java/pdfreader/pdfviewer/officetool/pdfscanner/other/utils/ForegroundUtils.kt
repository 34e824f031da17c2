/*
 * Shows or removes a selection frame drawn as an ImageView's foreground, used for gallery and
 * filter thumbnails. Below Android 6, View.setForeground is not available, so the call does
 * nothing there.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.brateRen.core.utils.DeviceInfo

import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes

/**
 * Draws [foregroundRes] over the image while [isSelected] holds (by default the gallery's
 * selection frame) and clears it otherwise. Foregrounds need Android 6; before that nothing
 * changes.
 */
fun ImageView.setupItemForeground(isSelected: Boolean, foregroundRes: Int = DrawableRes.bg_gallery_selection) {
    if (!DeviceInfo.isAndroid6OrMarshmallow()) return
    // Setting null when the view is not selected removes a frame left by an earlier call on the
    // same view.
    foreground = if (isSelected) ContextCompat.getDrawable(context, foregroundRes) else null
}

/**
 * A separate Java name keeps this from clashing with the extension's compiled signature.
 */
@JvmName("setupItemForegroundOf")
fun setupItemForeground(imageView: ImageView, isSelected: Boolean, foregroundRes: Int) =
    imageView.setupItemForeground(isSelected, foregroundRes)

/**
 * The same for the filter thumbnails, which pass their own (3-step stroke) frame.
 */
fun ImageView.setupItemForegroundS3(isSelected: Boolean, foregroundRes: Int) = setupItemForeground(isSelected, foregroundRes)
