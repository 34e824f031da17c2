/*
 * A no-argument ActionCallback that, each time it is invoked, asks the FileListingFragment for one
 * of three states chosen by kind and returns it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing;

import callbacks.ActionCallback;

public final class FileListingStateSupplier implements ActionCallback {

    // Selects which state provider this callback forwards to.
    public final int kind;
    public final FileListingFragment fragment;

    public FileListingStateSupplier(FileListingFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives currentState and 1 gives emptyState; every other value gives listingState.
        switch (kind) {
            case 0:
                return FileListingFragment.currentState(fragment);
            case 1:
                return FileListingFragment.emptyState(fragment);
            default:
                return FileListingFragment.listingState(fragment);
        }
    }
}
