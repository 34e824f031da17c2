/*
 * Dispatches one-argument callbacks for the page reordering screen. Kind 0 receives a DisplayAd
 * that failed, kind 1 a back click View, and any other kind a save click View. Each is forwarded
 * with the activity to a static ReOrderPagesActivity handler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

import android.view.View;

import ads.DisplayAd;

public final class ReOrderPagesClickHandler implements callbacks.ActivityCallback {
    public final int kind;
    public final ReOrderPagesActivity activity;

    public ReOrderPagesClickHandler(ReOrderPagesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object id) {
    switch (kind) {
                case 0:

                return ReOrderPagesActivity.onDisplayAdFailed(this.activity, (DisplayAd) id);

 case 1:

                return ReOrderPagesActivity.onBackClicked(this.activity, (View) id);

 default:

                return ReOrderPagesActivity.onSaveClicked(this.activity, (View) id);
    }}

}
