/*
 * Sizes and places a DialogFragment's window from fractions of the screen.
 */
package com.galvonor.utils

import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

object WindowUtils {
    /**
     * Centres the dialog's window and sizes it to the given fractions of the screen's width and
     * height; a fraction of 0 or less leaves that side wrapping its content. The dialog is made
     * cancelable or not as asked (back and outside touches).
     */
    fun openCenterWindow(fragment: DialogFragment, widthPercent: Double, heightPercent: Double, cancelable: Boolean) {
        // Set before the window check, so cancelability applies even when the dialog has no window
        // yet and the method returns early.
        fragment.isCancelable = cancelable
        val window = fragment.dialog?.window ?: return
        val metrics = fragment.resources.displayMetrics
        // Fractions of the full display: on a 1080-pixel-wide screen, 0.9 gives 972 pixels, and
        // toInt drops any part of a pixel.
        val width = if (widthPercent > 0) (metrics.widthPixels * widthPercent).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
        val height = if (heightPercent > 0) (metrics.heightPixels * heightPercent).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
        window.setLayout(width, height)
        window.setGravity(Gravity.CENTER)
    }
}
