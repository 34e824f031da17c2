/*
 * Holds an untyped target and a kind. On invoke it casts the target to the class the kind expects,
 * then calls that class's static click handler with the argument as a View.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters;

import android.view.View;

import callbacks.ActivityCallback;

public final class AdapterViewHandler implements ActivityCallback {

    // Selects which handler this callback forwards to; target's type depends on it.
    public final int kind;
    public final Object target;

    public AdapterViewHandler(Object obj, int i) {
        kind = i;
        target = obj;
    }

    @Override
    public final Object invoke(Object parameter) {
        // The target must match the kind: a FileListingAdapter for 0, a BaseOfficeActivity for 1,
        // and an ImagesPagerAdapter otherwise. A wrong pairing fails only at invoke time, with
        // ClassCastException.
        switch (kind) {
            case 0:
                return FileListingAdapter.onItemClick(
                        (FileListingAdapter) target, (View) parameter);
            case 1:
                return BaseOfficeActivity.SelectionViewHolder.onSelectionClick(
                        (BaseOfficeActivity) target, (View) parameter);
            default:
                return ImagesPagerAdapter.ToolHintUpdater.handleToolHintClick(
                        (ImagesPagerAdapter) target, (View) parameter);
        }
    }
}
