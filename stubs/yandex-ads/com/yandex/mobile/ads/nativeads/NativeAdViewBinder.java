package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for Yandex Mobile Ads' NativeAdViewBinder: which of the app's views would show which
 * asset of a native ad. No native ad is ever loaded here, so nothing is bound to them.
 */
public final class NativeAdViewBinder {
    private NativeAdViewBinder() {
    }

    public static final class Builder {
        public Builder(NativeAdView nativeAdView) {
        }

        public Builder setTitleView(TextView view) {
            return this;
        }

        public Builder setDomainView(TextView view) {
            return this;
        }

        public Builder setWarningView(TextView view) {
            return this;
        }

        public Builder setSponsoredView(TextView view) {
            return this;
        }

        public Builder setFeedbackView(ImageView view) {
            return this;
        }

        public Builder setBodyView(TextView view) {
            return this;
        }

        public Builder setCallToActionView(TextView view) {
            return this;
        }

        public Builder setMediaView(MediaView view) {
            return this;
        }

        public Builder setIconView(ImageView view) {
            return this;
        }

        public Builder setPriceView(TextView view) {
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder();
        }
    }
}
