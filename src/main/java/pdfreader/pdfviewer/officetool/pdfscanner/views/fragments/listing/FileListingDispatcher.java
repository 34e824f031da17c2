/*
 * Gives a FileListingFragment seven callback entry points behind one class. Invoke picks a handler
 * by kind and casts its argument to Integer, kotlin.t_2 or View as that handler expects.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing;

import android.view.View;

import callbacks.ActivityCallback;

public final class FileListingDispatcher implements ActivityCallback {

    // Selects which fragment handler this callback forwards to.
    public final int kind;
    public final FileListingFragment fragment;

    public FileListingDispatcher(FileListingFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 need an Integer, and a null passes the cast and reaches the handler as
        // null. Kind 2 expects a kotlin.t_2, and kinds 3 to 5 expect a View.
        switch (kind) {
            case 0:
                return FileListingFragment.onSelectionCountChanged(
                        fragment, (Integer) obj);
            case 1:
                return FileListingFragment.onScrollPositionChanged(
                        fragment, (Integer) obj);
            case 2:
                kotlin.t_2 result = (kotlin.t_2) obj;
                return FileListingFragment.onPairResult(fragment, result);
            case 3:
                return FileListingFragment.onSortClick(
                        fragment, (View) obj);
            case 4:
                return FileListingFragment.onFilterClick(
                        fragment, (View) obj);
            case 5:
                return FileListingFragment.onViewModeClick(
                        fragment, (View) obj);
            default:
                // Any kind of 6 or more is sent to ListingHelper rather than to the fragment
                // itself.
                return ListingHelper.onHelperClick(fragment, (View) obj);
        }
    }
}
