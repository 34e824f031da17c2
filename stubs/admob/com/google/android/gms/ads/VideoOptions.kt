package com.google.android.gms.ads

/** Stand-in for Google Mobile Ads' VideoOptions: video settings of a native ad (no video here). */
class VideoOptions private constructor() {
    class Builder {
        fun setStartMuted(startMuted: Boolean): Builder = this

        fun build() = VideoOptions()
    }
}
