/*
 * A Function1 that receives a DisplayAd and hands it, together with the held SplashLatestActivity
 * and SplashAdConfig, to one of three static handlers chosen by the operation code. Each branch
 * casts the argument to DisplayAd, so the expected input is the same whatever the code, and only
 * the handler differs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash;

import ads.DisplayAd;

public final class SplashAdCallback implements kotlin.jvm.functions.Function1 {
    public final int operation;
    public final SplashLatestActivity activity;
    public final SplashAdConfig config;

    public SplashAdCallback(SplashLatestActivity target, SplashAdConfig settings, int param) {
        this.operation = param;
        this.activity = target;
        this.config = settings;
    }

    @Override
    public final Object invoke(Object param) {
        Object result;
        switch (operation) {
            case 0: {
                SplashAdConfig cfg = config;
                DisplayAd ad = (DisplayAd) param;
                result = SplashLatestActivity.showOnboardingNativeAd(activity, cfg, ad);
                return result;
            }
            case 1: {
                SplashAdConfig cfg2 = config;
                DisplayAd ad2 = (DisplayAd) param;
                result = SplashLatestActivity.showOnboardingInterstitialAd(activity, cfg2, ad2);
                return result;
            }
            // Any code other than 0 or 1 lands in this default handler.
            default: {
                SplashAdConfig cfg3 = config;
                DisplayAd ad3 = (DisplayAd) param;
                result = SplashLatestActivity.onAppOpenAdYandexClosed(activity, cfg3, ad3);
                return result;
            }
        }
    }
}
