/*
 * Click callback that passes a stored position and the activity, with the clicked View, to
 * ListenPdfActivity.onToolItemClick or showToolsPromotionBannerClick. The constructor chosen sets
 * the route: position-first gives type 0 and the tool-item handler, and activity-first gives type
 * 1 and the banner handler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import android.view.View;

public final class ListenPdfViewClickHandler implements callbacks.ActivityCallback {
    // Selects which click handler runs; set by the constructor used.
    public final int type;
    /**
     * Both branches get this same value, and nothing here checks its range.
     */
    public final int position;
    public final ListenPdfActivity activity;

    public ListenPdfViewClickHandler(int position, ListenPdfActivity listenPdfActivity) {
        this.type = 0;
        this.position = position;
        this.activity = listenPdfActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                int itemPosition = this.position;
                ListenPdfActivity listenPdfActivity = this.activity;
                // The argument must be a View or null; any other type throws ClassCastException,
                // in this branch and the other.
                View view = (View) obj;
                return ListenPdfActivity.onToolItemClick(itemPosition, listenPdfActivity, view);
            default:
                int bannerPosition = this.position;
                ListenPdfActivity listenPdfActivity2 = this.activity;
                View view2 = (View) obj;
                return ListenPdfActivity.showToolsPromotionBannerClick(bannerPosition, listenPdfActivity2, view2);
        }
    }

    public ListenPdfViewClickHandler(ListenPdfActivity listenPdfActivity, int position) {
        this.type = 1;
        this.activity = listenPdfActivity;
        this.position = position;
    }
}
