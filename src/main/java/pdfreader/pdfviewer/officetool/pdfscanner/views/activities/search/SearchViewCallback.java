/*
 * A Function1 that routes its argument to one of four SearchActivity handlers by operation code.
 * Code 0 takes a DisplayAd banner, code 1 a back-click View and code 2 a voice-search View. Any
 * other code takes an Integer reload request.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.search;

import android.view.View;

import ads.DisplayAd;

public final class SearchViewCallback implements kotlin.jvm.functions.Function1 {
    public final int operation;
    public final SearchActivity activity;

    public SearchViewCallback(SearchActivity target, int op) {
        this.operation = op;
        this.activity = target;
    }

    @Override
    public final Object invoke(Object param) {
        if (this.operation != 0) {
            if (this.operation != 1) {
                if (this.operation != 2) {
                    // Unboxing throws NullPointerException on a null argument. For example, code 3
                    // with the Integer 5 passes 5 to onReloadRequested.
                    int result = ((Integer) param).intValue();
                    return SearchActivity.onReloadRequested(activity, result);
                }
                return SearchActivity.onVoiceSearchClick(activity, (View) param);
            }
            return SearchActivity.onBackClick(activity, (View) param);
        }
        return SearchActivity.onBannerAdDismissed(activity, (DisplayAd) param);
    }
}
