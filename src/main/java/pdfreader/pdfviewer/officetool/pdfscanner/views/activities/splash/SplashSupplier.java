/*
 * A Function0 that runs one of six no-argument SplashLatestActivity steps against the held
 * activity. Examples are the subscription check, scheduling the main-flow timeout, and reacting to
 * a purchase or skip. Because the code is fixed at construction, an instance always runs the same
 * step, and invoke returns whatever that step returns.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash;

public final class SplashSupplier implements kotlin.jvm.functions.Function0 {
    public final int operation;
    public final SplashLatestActivity activity;

    public SplashSupplier(SplashLatestActivity target, int param) {
        this.operation = param;
        this.activity = target;
    }

    @Override
    public final Object invoke() {
        switch (operation) {
            case 0:
                return SplashLatestActivity.isUserSubscribed(activity);
            case 1:
                return SplashLatestActivity.scheduleMainFlowTimeout(activity);
            case 2:
                return SplashLatestActivity.proceedAfterAdResult(activity);
            case 3:
                return SplashLatestActivity.onSubscriptionPermissionHandled(activity);
            case 4:
                return SplashLatestActivity.onSubscriptionPurchased(activity);
            // Codes 5 and above, and all negative codes, all run the skip handler.
            default:
                return SplashLatestActivity.onSubscriptionSkipped(activity);
        }
    }
}
