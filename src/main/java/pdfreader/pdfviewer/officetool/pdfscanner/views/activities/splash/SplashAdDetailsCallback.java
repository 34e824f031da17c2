/*
 * A Function1 that captures a long timestamp, a SplashAdConfig and a RemoteAdDetails at
 * construction. On invoke, it passes them with the argument to either the language or the
 * onboarding interstitial-loaded handler of SplashLatestActivity. The argument is forwarded as an
 * Object without a cast, so the handler decides its type.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash;

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails;

public final class SplashAdDetailsCallback implements kotlin.jvm.functions.Function1 {
    public final int operation;
    /**
     * Captured once and passed unchanged to the handler on every invoke. This class never reads or
     * changes it itself.
     */
    public final long timestamp;
    public final SplashAdConfig config;
    public final RemoteAdDetails details;

    public SplashAdDetailsCallback(long param, SplashAdConfig settings, RemoteAdDetails cfg, int op) {
        this.operation = op;
        this.timestamp = param;
        this.config = settings;
        this.details = cfg;
    }

    @Override
    public final Object invoke(Object param) {
        Object result;
        switch (operation) {
            case 0: {
                SplashAdConfig cfg = config;
                RemoteAdDetails info = details;
                result = SplashLatestActivity.onLanguageInterstitialLoaded(timestamp, cfg, info, param);
                return result;
            }
            // Every code except 0 selects the onboarding handler.
            default: {
                SplashAdConfig cfg2 = config;
                RemoteAdDetails info2 = details;
                result = SplashLatestActivity.onOnboardingInterstitialLoaded(timestamp, cfg2, info2, param);
                return result;
            }
        }
    }
}
