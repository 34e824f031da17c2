/*
 * View click callback that carries a fixed index and passes it, with the activity, to one of two
 * HomeActivity handlers.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import android.view.View;

import callbacks.ActivityCallback;

public final class HomeIndexedClickHandler implements ActivityCallback {
    public final HomeActivity activity;
    public final int index;
    public final int kind;

    public HomeIndexedClickHandler(HomeActivity homeActivity, int index, int kind) {
        this.kind = kind;
        this.activity = homeActivity;
        this.index = index;
    }

    @Override // functions.ActivityCallback
    public final Object invoke(Object p1) {
        // Only kind 0 reaches the large tools promotion handler; any other kind performs the
        // indexed operation click.
        if (this.kind != 0) {
            return HomeActivity.performOperationClick(this.activity, this.index, (View) p1);
        }
        return HomeActivity.onLargeToolsPromotionClick(this.activity, this.index, (View) p1);
    }
}
