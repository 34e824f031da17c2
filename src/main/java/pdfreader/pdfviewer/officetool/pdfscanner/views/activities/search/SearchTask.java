/*
 * A Runnable that performs one of four SearchActivity actions on a SearchState: focusing the
 * input, showing the keyboard, hiding the keyboard or scrolling results. The operation code fixed
 * at construction chooses the action, so one class can be handed to anything that runs a Runnable.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.search;

import app.ui.binding.SearchState;

public final class SearchTask implements Runnable {
    public final int operation;
    public final SearchState target;

    public SearchTask(SearchState target, int param) {
        this.operation = param;
        this.target = target;
    }

    @Override
    public final void run() {
        SearchState inputList = target;
        switch (operation) {
            case 0:
                SearchActivity.focusSearchInput(inputList);
                return;
            case 1:
                SearchActivity.showSearchKeyboard(inputList);
                return;
            case 2:
                SearchActivity.hideSearchKeyboard(inputList);
                return;
            // Codes 3 and above, and all negative codes, scroll the results to the top.
            default:
                SearchActivity.scrollResultsToTop(inputList);
        }
    }
}
