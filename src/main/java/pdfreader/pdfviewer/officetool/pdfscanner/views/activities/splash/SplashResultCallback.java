/*
 * A Function1 that sends its argument, with the held activity, to one of two SplashLatestActivity
 * handlers. Code 0 expects an Activity and shows the language native ad. Every other code expects
 * a DisplayAd and goes to onPostResume.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash;

import android.app.Activity;

import ads.DisplayAd;

public final class SplashResultCallback implements kotlin.jvm.functions.Function1 {
    public final int operation;
    public final SplashLatestActivity activity;

    public SplashResultCallback(SplashLatestActivity target, int param) {
        this.operation = param;
        this.activity = target;
    }

    @Override
    public final Object invoke(Object param) {
        Object result;
        switch (operation) {
            case 0: {
                Activity value = (Activity) param;
                result = SplashLatestActivity.showLanguageNativeAd(activity, value);
                return result;
            }
            // The argument type differs per branch, so passing a DisplayAd under code 0 fails the
            // Activity cast.
            default: {
                DisplayAd value2 = (DisplayAd) param;
                result = SplashLatestActivity.onPostResume(activity, value2);
                return result;
            }
        }
    }
}
