/*
 * Rounds only the top corners of a view. The outline extends one radius below the view's bottom,
 * so its lower rounded corners fall outside the view and clipping leaves square bottom edges.
 */
package com.galvonor.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.resources.SdpDimenIds

fun View.curveFromTop16sdp() {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            val cornerRadius = resources.getDimension(SdpDimenIds._16sdp)

            outline.setRoundRect(
                0,
                0,
                view.width,
                (view.height + cornerRadius).toInt(),
                cornerRadius
            )
        }
    }
    clipToOutline = true
}
