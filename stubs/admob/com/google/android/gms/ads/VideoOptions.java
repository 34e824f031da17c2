package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' VideoOptions: video settings of a native ad (no video here). */
public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
