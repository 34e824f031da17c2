/*
 * Wraps a call on an AppOpenAdManager2 in a Runnable. The mode fixed at construction picks which
 * of two static helpers run invokes.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.ads;

public final class AdsEventRunnable implements Runnable {
    public final int mode;
    public final AppOpenAdManager2 owner;

    public AdsEventRunnable(AppOpenAdManager2 appOpenAdManager2, int mode) {
        this.mode = mode;
        this.owner = appOpenAdManager2;
    }

    @Override
    public final void run() {
        // Mode 0 runs runShowAdIfAvailable, and every other value falls through to
        // runShowAppOpenAd.
        switch (this.mode) {
            case 0:
                AppOpenAdManager2.runShowAdIfAvailable(this.owner);
                return;
            default:
                AppOpenAdManager2.runShowAppOpenAd(this.owner);
                return;
        }
    }
}
