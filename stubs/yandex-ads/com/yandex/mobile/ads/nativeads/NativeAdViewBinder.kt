package com.yandex.mobile.ads.nativeads

import android.widget.ImageView
import android.widget.TextView

/**
 * Stand-in for Yandex Mobile Ads' NativeAdViewBinder: which of the app's views would show which
 * asset of a native ad. No native ad is ever loaded here, so nothing is bound to them.
 */
class NativeAdViewBinder private constructor() {
    class Builder(nativeAdView: NativeAdView) {
        /**
         * Each setter drops its view, whereas the SDK's builder keeps it to bind that asset.
         */
        fun setTitleView(view: TextView?): Builder = this
        fun setDomainView(view: TextView?): Builder = this
        fun setWarningView(view: TextView?): Builder = this
        fun setSponsoredView(view: TextView?): Builder = this
        fun setFeedbackView(view: ImageView?): Builder = this
        fun setBodyView(view: TextView?): Builder = this
        fun setCallToActionView(view: TextView?): Builder = this
        fun setMediaView(view: MediaView?): Builder = this
        fun setIconView(view: ImageView?): Builder = this
        fun setPriceView(view: TextView?): Builder = this

        fun build() = NativeAdViewBinder()
    }
}
