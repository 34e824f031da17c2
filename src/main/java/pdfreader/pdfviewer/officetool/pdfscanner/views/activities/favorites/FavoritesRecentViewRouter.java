/*
 * Scroll-to-top click callback over a FileListingBinding, shared by the favorites and recently
 * added screens; it needs only the binding, not an activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites;

import android.view.View;

import app.ui.binding.FileListingBinding;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added.RecentlyAddedActivity;

public final class FavoritesRecentViewRouter implements functions.ActivityCallback {
    public final int mode;
    public final FileListingBinding host;
    @Override
    public final Object invoke(Object obj) {
        // Mode 0 uses the favorites handler and any other mode the recently added one; in both
        // cases the argument must be a View.
        switch (mode) {
            case 0:
                return FavoritesActivity.onScrollTopClick(host, (View) obj);
            default:
                return RecentlyAddedActivity.onScrollTopClicked(host, (View) obj);
        }
    }

    public FavoritesRecentViewRouter(FileListingBinding host, int mode) {
        this.mode = mode;
        this.host = host;
    }
}
