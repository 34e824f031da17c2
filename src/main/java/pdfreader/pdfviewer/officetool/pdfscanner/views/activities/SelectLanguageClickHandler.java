/*
 * Forwards callbacks from the language selection screen to static SelectLanguageActivity handlers
 * according to kind: a failed DisplayAd (0), the apply click (1), the back click (2), or a
 * language row click (any other kind).
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

import android.view.View;

import ads.DisplayAd;

public final class SelectLanguageClickHandler implements callbacks.ActivityCallback {
    public final int kind;
    public final SelectLanguageActivity activity;

    public SelectLanguageClickHandler(SelectLanguageActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object id) {
    switch (kind) {
                case 0:

                return SelectLanguageActivity.onLanguageAdFailed(this.activity, (DisplayAd) id);

 case 1:

                return SelectLanguageActivity.handleApplyClick(this.activity, (View) id);

 case 2:

                return SelectLanguageActivity.handleBackClick(this.activity, (View) id);

 default:

                // The argument is unboxed as the clicked row's index. A null or non-Integer
                // argument throws here.
                int index = (Integer) id;
                return SelectLanguageActivity.handleLanguageItemClick(this.activity, index);
    }}

}
