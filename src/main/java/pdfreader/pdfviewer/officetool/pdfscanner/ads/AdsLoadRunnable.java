/*
 * Lets an AppOpenAdManager5 call be posted as a Runnable. It chooses between two static helpers by
 * the mode given at construction.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.ads;

public final class AdsLoadRunnable implements Runnable {
    public final int mode;
    public final AppOpenAdManager5 owner;

    public AdsLoadRunnable(AppOpenAdManager5 appOpenAdManager5, int mode) {
        this.mode = mode;
        this.owner = appOpenAdManager5;
    }

    @Override
    public final void run() {
        // Mode 0 maps to tryShowAdOnResume, and any other mode, not just 1, maps to
        // runShowAppOpenAd.
        switch (this.mode) {
            case 0:
                AppOpenAdManager5.tryShowAdOnResume(this.owner);
                return;
            default:
                AppOpenAdManager5.runShowAppOpenAd(this.owner);
                return;
        }
    }
}
