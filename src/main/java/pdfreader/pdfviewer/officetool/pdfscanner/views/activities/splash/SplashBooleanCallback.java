/*
 * A Function1 that takes a boolean outcome. It passes the outcome, with the held activity and a
 * Function0 continuation, to the consent-result handler for code 0 or the remote-config-result
 * handler for any other code.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash;

public final class SplashBooleanCallback implements kotlin.jvm.functions.Function1 {
    public final int operation;
    public final SplashLatestActivity activity;
    public final kotlin.jvm.functions.Function0 callback;

    public SplashBooleanCallback(SplashLatestActivity target, kotlin.jvm.functions.Function0 action, int param) {
        this.operation = param;
        this.activity = target;
        this.callback = action;
    }

    @Override
    public final Object invoke(Object result) {
        // Unboxing a null argument throws NullPointerException before any handler runs.
        boolean success = (boolean) result;
        switch (operation) {
            case 0:
                return SplashLatestActivity.handleConsentResult(activity, callback, success);
            default:
                return SplashLatestActivity.handleRemoteConfigResult(activity, callback, success);
        }
    }
}
