package com.yandex.mobile.ads.banner

import android.content.Context
import kotlin.math.roundToInt

/** Stand-in for Yandex Mobile Ads' BannerAdSize: a banner size in dp. */
class BannerAdSize private constructor(val width: Int, val height: Int) {
    companion object {
        /** A sticky banner as wide as given: the height follows the width, between 50 and 90 dp. */
        @JvmStatic
        fun stickySize(context: Context, width: Int) =
            BannerAdSize(width, (width * 0.15f).roundToInt().coerceIn(50, 90))
    }
}
