package com.galvonor.utils

import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

object WindowUtils {

    /**
     * Sizes the dialog's window to the given shares of the screen and centres it; a share of 0 or
     * less leaves that side wrapping its content. The dialogs that call this handle the back key
     * themselves, so isCancelable is handed to the fragment.
     */
    fun openCenterWindow(
        fragment: DialogFragment,
        widthPercent: Double,
        heightPercent: Double,
        isCancelable: Boolean
    ) {
        fragment.isCancelable = isCancelable
        val window = fragment.dialog?.window ?: return
        val metrics = fragment.resources.displayMetrics
        val width = if (widthPercent > 0) (metrics.widthPixels * widthPercent).toInt()
        else ViewGroup.LayoutParams.WRAP_CONTENT
        val height = if (heightPercent > 0) (metrics.heightPixels * heightPercent).toInt()
        else ViewGroup.LayoutParams.WRAP_CONTENT
        window.setLayout(width, height)
        window.setGravity(Gravity.CENTER)
    }
}
