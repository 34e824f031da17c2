package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Stand-in for Yandex Mobile Ads' NativeAdView: the container of the app's own ad layout. */
open class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
