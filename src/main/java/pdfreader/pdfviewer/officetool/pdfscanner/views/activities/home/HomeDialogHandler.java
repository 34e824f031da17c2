/*
 * Delivers a loaded DisplayAd, with the home activity and its HomeViewModel, to one of two
 * HomeActivity ad callbacks.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import ads.DisplayAd;
import callbacks.ActivityCallback;

public final class HomeDialogHandler implements ActivityCallback {
    public final HomeActivity activity;
    public final HomeViewModel dialogData;
    public final int kind;

    public HomeDialogHandler(HomeActivity homeActivity, HomeViewModel homeViewModel, int kind) {
        this.kind = kind;
        this.activity = homeActivity;
        this.dialogData = homeViewModel;
    }

    @Override // functions.ActivityCallback
    public final Object invoke(Object p1) {
        int kind = this.kind;
        // Kind 0 takes the native-ad variant, and any other kind takes the general ads-loaded
        // callback. Both branches cast the argument to DisplayAd.
        if (kind == 0) {
            return HomeActivity.onAdsLoadedWithNative(this.activity, this.dialogData, (DisplayAd) p1);
        }
        return HomeActivity.onAdsLoaded(this.activity, this.dialogData, (DisplayAd) p1);
    }
}
