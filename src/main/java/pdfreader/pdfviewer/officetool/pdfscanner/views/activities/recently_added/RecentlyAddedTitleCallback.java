/*
 * Function that receives a t_2 result and passes it, with a PdfModel, a title string and the
 * activity, to a RecentlyAddedActivity handler. The constructor's argument order decides which
 * handler that is.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added;

import kotlin.jvm.functions.Function1;

import kotlin.t_2;

import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel;

public final class RecentlyAddedTitleCallback implements Function1 {
    public final int kind;
    public final PdfModel model;
    public final String title;
    public final RecentlyAddedActivity activity;

    /**
     * Putting the model first gives kind 0, the file-password handler.
     */
    public RecentlyAddedTitleCallback(PdfModel pdfModel, String str, RecentlyAddedActivity recentlyAddedActivity) {
        this.kind = 0;
        this.model = pdfModel;
        this.title = str;
        this.activity = recentlyAddedActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return RecentlyAddedActivity.onFilePasswordChecked(this.model, this.title, this.activity, (t_2) obj);
            default:
                return RecentlyAddedActivity.onSplitProtectionChecked(this.model, this.title, this.activity, (t_2) obj);
        }
    }

    /**
     * Putting the activity first gives kind 1, the split-protection handler. The title is passed
     * along unchanged in both cases.
     */
    public RecentlyAddedTitleCallback(RecentlyAddedActivity recentlyAddedActivity, PdfModel pdfModel, String str) {
        this.kind = 1;
        this.activity = recentlyAddedActivity;
        this.model = pdfModel;
        this.title = str;
    }
}
