/*
 * A no-argument ActionCallback that passes the fragment and a stored ArrayList to one of three
 * fragment loaders, chosen by kind, and returns the loader's result.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing;

import java.util.ArrayList;

import callbacks.ActionCallback;

public final class FileListingSupplier implements ActionCallback {

    // Selects which loader this callback forwards to.
    public final int kind;
    public final FileListingFragment fragment;
    /**
     * The list is held by the reference given, so any change made to it after construction is seen
     * by the loader.
     */
    public final ArrayList items;

    public FileListingSupplier(FileListingFragment fragment, ArrayList arrayList, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.items = arrayList;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return FileListingFragment.loadRecentItems(fragment, items);
            case 1:
                return FileListingFragment.loadSearchItems(fragment, items);
            default:
                return FileListingFragment.loadListingItems(fragment, items);
        }
    }
}
