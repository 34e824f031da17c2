/*
 * Two-way callback that carries the home activity, its HomeViewModel and its view binding. Kind 0
 * handles a loaded listing native ad, and every other kind launches the HomeAdLaunchBlock flow.
 * The argument's expected type therefore depends on kind: a DisplayAd for 0 and an Activity
 * otherwise.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import android.app.Activity;

import ads.DisplayAd;
import app.ui.binding.ActivityHomeBinding;
import callbacks.ActivityCallback;

public final class HomeFlowHandler implements ActivityCallback {
    public final HomeActivity activity;
    public final ActivityHomeBinding callback;
    public final HomeViewModel dialogData;
    public final int kind;

    public HomeFlowHandler(HomeActivity homeActivity, HomeViewModel homeViewModel, ActivityHomeBinding activityHomeBinding, int kind) {
        this.kind = kind;
        this.activity = homeActivity;
        this.dialogData = homeViewModel;
        this.callback = activityHomeBinding;
    }

    @Override // functions.ActivityCallback
    public final Object invoke(Object p1) {
        int kind = this.kind;
        if (kind == 0) {
            return HomeActivity.onListingNativeAdWithDetailsLoaded(this.activity, this.dialogData, this.callback, (DisplayAd) p1);
        }
        return HomeAdLaunchBlock.launch(this.activity, this.dialogData, this.callback, (Activity) p1);
    }
}
