/*
 * Wraps one of two static AppOpenAdManager calls in a Runnable. The mode given to the constructor
 * decides which call run makes on the stored owner.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.ads;

public final class AdsCallbackRunnable implements Runnable {
    public final int mode;
    public final AppOpenAdManager owner;

    public AdsCallbackRunnable(AppOpenAdManager appOpenAdManager, int mode) {
        this.mode = mode;
        this.owner = appOpenAdManager;
    }

    @Override
    public final void run() {
        // Only mode 0 reaches showAdIfAvailableDelayed. Any other value, 1 or -5 alike, runs
        // showAppOpenAdDelayed.
        switch (this.mode) {
            case 0:
                AppOpenAdManager.showAdIfAvailableDelayed(this.owner);
                return;
            default:
                AppOpenAdManager.showAppOpenAdDelayed(this.owner);
                return;
        }
    }
}
