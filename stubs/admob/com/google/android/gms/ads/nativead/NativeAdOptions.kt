package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.VideoOptions

/** Stand-in for Google Mobile Ads' NativeAdOptions: how a native ad would be laid out. */
class NativeAdOptions private constructor() {

    class Builder {
        fun setVideoOptions(videoOptions: VideoOptions): Builder = this

        fun setAdChoicesPlacement(placement: Int): Builder = this

        fun setMediaAspectRatio(aspectRatio: Int): Builder = this

        fun build() = NativeAdOptions()
    }

    companion object {
        const val ADCHOICES_TOP_RIGHT = 1
        const val NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2
    }
}
