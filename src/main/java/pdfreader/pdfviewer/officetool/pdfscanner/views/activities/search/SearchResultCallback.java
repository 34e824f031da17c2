/*
 * Packs two SearchActivity handlers into a single Kotlin Function1, and the operation code fixed
 * at construction chooses between them. Code 0 treats the argument as an ArrayList of loaded
 * results, and every other code treats it as a clicked View. Both branches also pass the held
 * activity and SearchState.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.search;

import android.view.View;

import app.ui.binding.SearchState;

import java.util.ArrayList;

public final class SearchResultCallback implements kotlin.jvm.functions.Function1 {
    public final int operation;
    public final SearchActivity activity;
    public final SearchState target;

    public SearchResultCallback(SearchActivity target, SearchState param, int op) {
        this.operation = op;
        this.activity = target;
        this.target = param;
    }

    @Override
    public final Object invoke(Object param) {
        Object res;
        // Every code except 0 reaches the clear-click branch, not only 1. For example, code 7
        // still casts its argument to View.
        switch (operation) {
            case 0: {
                SearchState list = target;
                ArrayList input = (ArrayList) param;
                res = SearchActivity.onSearchResultsLoaded(activity, list, input);
                return res;
            }
            default: {
                SearchState state = target;
                View v = (View) param;
                res = SearchActivity.onClearSearchClick(activity, state, v);
                return res;
            }
        }
    }
}
