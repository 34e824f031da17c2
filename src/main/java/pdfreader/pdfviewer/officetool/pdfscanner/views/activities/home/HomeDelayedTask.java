/*
 * Runnable that performs one of four HomeActivity steps with the home view binding when it is run,
 * for code that posts work instead of calling it directly.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import app.ui.binding.ActivityHomeBinding;

public final class HomeDelayedTask implements Runnable {
    public final HomeActivity activity;
    public final int kind;
    public final ActivityHomeBinding task;

    public HomeDelayedTask(HomeActivity homeActivity, ActivityHomeBinding activityHomeBinding) {
        // The two-argument overload always means kind 2, the broadcast-received callback.
        this.kind = 2;
        this.activity = homeActivity;
        this.task = activityHomeBinding;
    }

    public HomeDelayedTask(HomeActivity homeActivity, ActivityHomeBinding activityHomeBinding, int kind) {
        this.kind = kind;
        this.task = activityHomeBinding;
        this.activity = homeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        // Kind 3, and any other unlisted value, falls through to the drawer switch action.
        if (kind == 0) {
            HomeActivity.handleDeepLinkAppOpen(this.task, this.activity);
        } else if (kind == 1) {
            HomeActivity.handleDeepLinkIntent(this.task, this.activity);
        } else if (kind == 2) {
            HomeActivity.onReceivedBroadcastCallback(this.task, this.activity);
        } else {
            HomeActivity.onDrawerSwitchAction(this.task, this.activity);
        }
    }
}
