package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.MediaContent

/**
 * Stand-in for Google Mobile Ads' native MediaView: an empty view group that keeps the media
 * content and image scale type it is given (no ad media exists here to draw).
 */
open class MediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    private var mediaContent: MediaContent? = null
    private var imageScaleType: ImageView.ScaleType? = null

    fun setMediaContent(mediaContent: MediaContent) {
        this.mediaContent = mediaContent
    }

    fun setImageScaleType(scaleType: ImageView.ScaleType) {
        imageScaleType = scaleType
    }
}
