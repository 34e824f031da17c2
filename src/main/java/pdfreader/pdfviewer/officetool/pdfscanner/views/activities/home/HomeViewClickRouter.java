/*
 * Routes drawer and navigation clicks, a loading-state change and a broadcast callback from the
 * home screen to HomeActivity, passing the activity and its view binding alongside the argument.
 * The kind set at construction is first checked by an if chain covering 0 to 8, then by a switch
 * covering 9 onward. Together the two parts act as one lookup from kind to handler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import android.app.Activity;
import android.view.View;

import app.ui.binding.ActivityHomeBinding;
import callbacks.ActivityCallback;

public final class HomeViewClickRouter implements ActivityCallback {
    public final HomeActivity activity;
    public final ActivityHomeBinding callback;
    public final int kind;

    public HomeViewClickRouter(ActivityHomeBinding activityHomeBinding, HomeActivity homeActivity) {
        // The two-argument overload always yields kind 14, which no case names, so it reaches the
        // default broadcast handler.
        this.kind = 14;
        this.callback = activityHomeBinding;
        this.activity = homeActivity;
    }

    public HomeViewClickRouter(HomeActivity homeActivity, ActivityHomeBinding activityHomeBinding, int kind) {
        this.kind = kind;
        this.activity = homeActivity;
        this.callback = activityHomeBinding;
    }

    @Override // functions.ActivityCallback
    public final Object invoke(Object p1) {
        int kind = this.kind;
        if (kind == 0) {
            return HomeActivity.onNavigationDrawerItemClick(this.activity, this.callback, (View) p1);
        }
        if (kind == 1) {
            return HomeActivity.onDrawerHomeClick(this.activity, this.callback, (View) p1);
        }
        if (kind == 2) {
            return HomeActivity.onDrawerDocumentsClick(this.activity, this.callback, (View) p1);
        }
        if (kind == 3) {
            return HomeActivity.onDrawerRecentClick(this.activity, this.callback, (View) p1);
        }
        if (kind == 4) {
            return HomeActivity.onDrawerShareClick(this.activity, this.callback, (View) p1);
        }
        if (kind == 5) {
            return HomeActivity.onDrawerRateUsClick(this.activity, this.callback, (View) p1);
        }
        if (kind == 6) {
            return HomeActivity.onDrawerSettingsClick(this.activity, this.callback, (View) p1);
        }
        if (kind == 7) {
            return HomeActivity.onNavigationDrawerClick(this.activity, this.callback, (View) p1);
        }
        if (kind == 8) {
            return HomeActivity.onDrawerBannerClick(this.activity, this.callback, (View) p1);
        }
        switch (kind) {
            case 9:
                return HomeActivity.onNavigationDrawerItemClick3(this.activity, this.callback, (View) p1);
            case 10:
                return HomeActivity.bindListenersClickHandler(this.activity, this.callback, (View) p1);
            case 11:
                return HomeActivity.onNavigationDrawerItemClick2(this.activity, this.callback, (View) p1);
            case 12:
                // Kind 12 takes a Boolean rather than a View and passes its arguments in a
                // different order. The Boolean is not unboxed here, so a null reaches the handler
                // as is.
                return HomeActivity.onLoadingStateChanged((Boolean) p1, this.activity, this.callback);
            case 13:
                return HomeActivity.onDrawerRateClickAlt(this.activity, this.callback, (View) p1);
            // Any kind from 14 up, or any negative kind, casts the argument to Activity for the
            // broadcast handler.
            default:
                return HomeActivity.onBroadcastReceived(this.callback, this.activity, (Activity) p1);
        }
    }
}
