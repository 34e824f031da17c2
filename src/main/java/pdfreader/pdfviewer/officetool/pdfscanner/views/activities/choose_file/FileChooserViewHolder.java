/*
 * Runnable that hands a captured FastScrollRecyclerView to one of four static helpers. Types 0 and
 * 1 go to ChooseFileActivity, and 2 and above go to SearchActivity. Capturing the view at
 * construction lets the work be posted and run later.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file;

import com.l4digital.fastscroll.FastScrollRecyclerView;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.search.SearchActivity;

// Runnable posted for a list; type selects the ChooseFileActivity or SearchActivity action.
public final class FileChooserViewHolder implements Runnable {
    public final int type;
    /**
     * Only the view is held, not an activity, so each helper has to work from the view alone.
     */
    public final FastScrollRecyclerView recyclerView;

    public FileChooserViewHolder(FastScrollRecyclerView view, int i) {
        type = i;
        recyclerView = view;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ChooseFileActivity.scrollListToTop(recyclerView);
                return;
            case 1:
                ChooseFileActivity.scrollFilteredListToTop(recyclerView);
                return;
            case 2:
                SearchActivity.scrollResultsToTop(recyclerView);
                return;
            // Any type other than 0, 1 or 2 ends up in SearchActivity.scrollFilteredResultsToTop.
            default:
                SearchActivity.scrollFilteredResultsToTop(recyclerView);
                return;
        }
    }
}
