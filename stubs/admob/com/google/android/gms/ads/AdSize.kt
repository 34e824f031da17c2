package com.google.android.gms.ads

import android.content.Context
import kotlin.math.roundToInt

/** Stand-in for Google Mobile Ads' AdSize: a banner size in dp. */
class AdSize(val width: Int, val height: Int) {

    override fun toString() = "${width}x${height}_as"

    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)

        @JvmField
        val FULL_BANNER = AdSize(468, 60)

        /**
         * An anchored adaptive banner of the given width: the height follows the width (about
         * 15%), kept between 50 dp and 90 dp and under a fifth of the screen height.
         */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize {
            val metrics = context.resources.displayMetrics
            val screenHeightDp = (metrics.heightPixels / metrics.density).roundToInt()
            var height = (width * 0.15f).roundToInt().coerceIn(50, 90)
            if (screenHeightDp > 0) height = minOf(height, maxOf(50, screenHeightDp / 5))
            return AdSize(width, height)
        }
    }
}
