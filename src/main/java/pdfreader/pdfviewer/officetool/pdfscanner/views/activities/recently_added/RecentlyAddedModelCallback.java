/*
 * One-argument function that carries a PdfModel and the activity into one of three
 * RecentlyAddedActivity steps. Kind 0 passes the argument as an Activity to the split handler, 1
 * unboxes it as a Boolean for the listing sheet, and any other value passes an Activity to the
 * lock-unlock handler. An argument of the wrong type throws at the cast.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added;

import kotlin.jvm.functions.Function1;

import android.app.Activity;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

public final class RecentlyAddedModelCallback implements Function1 {
    public final int kind;
    public final PdfModel model;
    public final RecentlyAddedActivity activity;

    public RecentlyAddedModelCallback(PdfModel pdfModel, RecentlyAddedActivity recentlyAddedActivity, int i) {
        this.kind = i;
        this.model = pdfModel;
        this.activity = recentlyAddedActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return RecentlyAddedActivity.onSplitActivityReady(this.model, this.activity, (Activity) obj);
            case 1:
                return RecentlyAddedActivity.showListingSheet(this.model, this.activity, ((Boolean) obj).booleanValue());
            default:
                return RecentlyAddedActivity.onLockUnlockActivityReady(this.model, this.activity, (Activity) obj);
        }
    }
}
