/*
 * Forwards a loaded DisplayAd to one of two HomeActivity callbacks, together with the remote ad
 * settings and home view binding captured at construction, so the callback can place the ad. Kind
 * 0 goes to the home display-ad callback, and any other kind goes to the details-loaded handler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import ads.DisplayAd;
import app.ui.binding.ActivityHomeBinding;
import callbacks.ActivityCallback;

import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails;

public final class HomeAdLoadHandler implements ActivityCallback {
    public final HomeActivity activity;
    public final RemoteAdDetails adDetails;
    /**
     * Holds the home screen's view binding, which is passed through to either target unchanged.
     */
    public final ActivityHomeBinding callback;
    public final int kind;

    public HomeAdLoadHandler(HomeActivity homeActivity, RemoteAdDetails remoteAdDetails, ActivityHomeBinding activityHomeBinding, int kind) {
        this.kind = kind;
        this.activity = homeActivity;
        this.adDetails = remoteAdDetails;
        this.callback = activityHomeBinding;
    }

    @Override // functions.ActivityCallback
    public final Object invoke(Object p1) {
        int kind = this.kind;
        if (kind == 0) {
            return HomeActivity.loadHomeDisplayAdCallback(this.activity, this.adDetails, this.callback, (DisplayAd) p1);
        }
        return HomeActivity.onHomeDisplayAdWithDetailsLoaded(this.activity, this.adDetails, this.callback, (DisplayAd) p1);
    }
}
