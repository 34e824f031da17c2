/*
 * A Function1 that passes the held activity, a captured long timestamp and the callback argument
 * to one of three SplashLatestActivity ad-result handlers. Code 0 forwards the raw argument
 * untyped to onAdLoadResult. Code 1 and any other code treat the argument as a boolean loaded flag
 * for the app-open or interstitial handler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash;

public final class SplashTimestampCallback implements kotlin.jvm.functions.Function1 {
    public final int operation;
    public final SplashLatestActivity activity;
    public final long timestamp;

    public SplashTimestampCallback(SplashLatestActivity target, long param, int op) {
        this.operation = op;
        this.activity = target;
        this.timestamp = param;
    }

    @Override
    public final Object invoke(Object param) {
        Object result;
        switch (operation) {
            case 0: {
                result = SplashLatestActivity.onAdLoadResult(activity, timestamp, param);
                return result;
            }
            case 1: {
                // Unboxing requires a non-null Boolean, so a null argument throws
                // NullPointerException.
                boolean loaded = (boolean) param;
                result = SplashLatestActivity.onAppOpenAdResult(activity, timestamp, loaded);
                return result;
            }
            default: {
                boolean loaded2 = (boolean) param;
                result = SplashLatestActivity.onInterstitialAdResult(activity, timestamp, loaded2);
                return result;
            }
        }
    }
}
