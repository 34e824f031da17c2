/*
 * A Runnable that, when run, passes its FileListingBinding to either
 * FileListingFragment.runRefresh or ItemRemover.removeItem, chosen by kind.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing;

import app.ui.binding.FileListingBinding;

public final class FileListingRunnable implements Runnable {

    // Selects which task this runnable performs.
    public final int kind;
    public final FileListingBinding task;

    public FileListingRunnable(FileListingBinding task, int i) {
        this.kind = i;
        this.task = task;
    }

    @Override
    public final void run() {
        // Only kind 0 selects runRefresh; any other value selects removeItem.
        switch (kind) {
            case 0:
                FileListingFragment.runRefresh(task);
                break;
            default:
                ItemRemover.removeItem(task);
                break;
        }
    }
}
