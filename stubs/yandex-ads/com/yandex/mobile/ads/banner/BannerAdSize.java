package com.yandex.mobile.ads.banner;

import android.content.Context;

/** Stand-in for Yandex Mobile Ads' BannerAdSize: a banner size in dp. */
public final class BannerAdSize {
    private final int width;
    private final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** A sticky banner as wide as given: the height follows the width, between 50 dp and 90 dp. */
    public static BannerAdSize stickySize(Context context, int width) {
        return new BannerAdSize(width, Math.max(50, Math.min(90, Math.round(width * 0.15f))));
    }
}
