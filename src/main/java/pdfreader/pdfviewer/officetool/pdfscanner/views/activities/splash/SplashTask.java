/*
 * A Runnable counterpart to SplashSupplier in which the operation code picks one of nine
 * SplashLatestActivity steps that move the splash flow on. The steps include continuing after a
 * timeout or failure, continuing once an app-open ad is loaded, and showing or rescheduling the
 * splash interstitial. Since run returns nothing, these steps give no result back, which lets any
 * Runnable-based scheduler fire them.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash;

public final class SplashTask implements Runnable {
    public final int operation;
    public final SplashLatestActivity activity;

    public SplashTask(SplashLatestActivity target, int param) {
        this.operation = param;
        this.activity = target;
    }

    @Override
    public final void run() {
        // Codes 0 to 7 each have their own case. Any other value, for example 8 or -1, falls to
        // the native-failure path.
        switch (operation) {
            case 0:
                SplashLatestActivity.proceedWithFlowTimeout(activity);
                break;
            case 1:
                SplashLatestActivity.proceedWithFlowAfterFailure(activity);
                break;
            case 2:
                SplashLatestActivity.proceedWithMainFlow(activity);
                break;
            case 3:
                SplashLatestActivity.proceedWithMainOpenAdFailed(activity);
                break;
            case 4:
                SplashLatestActivity.scheduleSplashInterstitialRetry(activity);
                break;
            case 5:
                SplashLatestActivity.proceedWithMainFlowOnTimeout(activity);
                break;
            case 6:
                SplashLatestActivity.proceedWithAppOpenAdLoaded(activity);
                break;
            case 7:
                SplashLatestActivity.showSplashInterstitial(activity);
                break;
            default:
                SplashLatestActivity.proceedWithFlowAfterFailureNative(activity);
                break;
        }
    }
}
