/*
 * Plain Android click listener that forwards the clicked View and the home activity to one of four
 * static handlers, chosen by kind.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home;

import android.view.View;

import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.more.MoreFragment;

public final class HomeClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int kind;

    public HomeClickListener(HomeActivity homeActivity, int kind) {
        this.kind = kind;
        this.activity = homeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View p1) {
        switch (this.kind) {
            case 0:
                HomeActivity.onContinueReadingSnackbarClick(this.activity, p1);
                return;
            case 1:
                HomeActivity.onListenerClick(this.activity, p1);
                return;
            case 2:
                HomeActivity.onCheckUpdateClick(this.activity, p1);
                return;
            default:
                // Every kind other than 0 to 2 reaches MoreFragment's item handler, which is
                // passed the home activity rather than a fragment.
                MoreFragment.onMoreItemClick(this.activity, p1);
                return;
        }
    }
}
