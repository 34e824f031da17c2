/*
 * A Function0 that binds a long timestamp, the activity and a SplashAdConfig, so a timeout handler
 * can be called later with no arguments. The operation code picks the app-open handler for 0, the
 * interstitial handler for 1 and the native handler for anything else. Each handler receives the
 * same three captured values.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash;

public final class SplashTimedSupplier implements kotlin.jvm.functions.Function0 {
    public final int operation;
    public final SplashLatestActivity activity;
    public final long timestamp;
    public final SplashAdConfig config;

    // Always runs the first operation.
    public SplashTimedSupplier(long param, SplashLatestActivity target, SplashAdConfig settings) {
        this.operation = 0;
        this.activity = target;
        this.timestamp = param;
        this.config = settings;
    }

    @Override
    public final Object invoke() {
        switch (operation) {
            case 0:
                return SplashLatestActivity.onAppOpenAdTimeout(timestamp, activity, config);
            case 1:
                return SplashLatestActivity.onInterstitialAdTimeout(timestamp, activity, config);
            default:
                return SplashLatestActivity.onNativeAdTimeout(timestamp, activity, config);
        }
    }

    /**
     * This constructor is the way to reach the interstitial or native timeout, because the
     * three-argument constructor pins the code to 0.
     */
    public SplashTimedSupplier(long param, SplashLatestActivity target, SplashAdConfig settings, int op) {
        this.operation = op;
        this.timestamp = param;
        this.activity = target;
        this.config = settings;
    }
}
