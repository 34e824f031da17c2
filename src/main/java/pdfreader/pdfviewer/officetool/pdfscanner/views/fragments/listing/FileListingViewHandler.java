/*
 * Binds a FileListingBinding and its FileListingFragment to a single-argument callback. It reaches
 * either the fragment's load-error handler with a Throwable or its bind-click handler with a View.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing;

import android.view.View;

import app.ui.binding.FileListingBinding;
import callbacks.ActivityCallback;

public final class FileListingViewHandler implements ActivityCallback {

    // Set by the constructor used: 1 for the click handler, 0 for the error handler.
    public final int kind;
    public final FileListingBinding task;
    public final FileListingFragment fragment;

    /**
     * Binding-first argument order sets kind 1, the onBindClick route.
     */
    public FileListingViewHandler(FileListingBinding task, FileListingFragment fragment) {
        this.kind = 1;
        this.task = task;
        this.fragment = fragment;
    }

    /**
     * Fragment-first argument order sets kind 0, the onLoadError route.
     */
    public FileListingViewHandler(FileListingFragment fragment, FileListingBinding task) {
        this.kind = 0;
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public final Object invoke(Object obj) {
        // The two handlers take the bound values in opposite orders.
        switch (kind) {
            case 0:
                return FileListingFragment.onLoadError(
                        fragment, task, (Throwable) obj);
            default:
                return FileListingFragment.onBindClick(
                        task, fragment, (View) obj);
        }
    }
}
