package com.yandex.mobile.ads.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the Yandex Mobile Ads stand-in (not an SDK class): no ad is served here, so every load
 * ends in the SDK's own "no fill" error, delivered on the main looper as the SDK delivers its
 * callbacks, and the app's fallback runs.
 */
public final class StandInLoads {
    private StandInLoads() {
    }

    /** Receives the failed load. */
    public interface FailedLoad {
        void onAdFailedToLoad(AdRequestError error);
    }

    public static void postNoFill(FailedLoad listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(
                        new AdRequestError(AdRequestError.Code.NO_FILL, "No fill: no ad is served here."));
            }
        });
    }
}
