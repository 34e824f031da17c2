/*
 * Binds an ImagePickerAdapter and one of its view holders to a single-argument callback that
 * forwards to the adapter's select or fullscreen handler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters;

import android.view.View;

import callbacks.ActivityCallback;

public final class AdapterItemClickHandler implements ActivityCallback {

    // Selects which adapter handler this callback forwards to.
    public final int kind;
    public final ImagePickerAdapter adapter;
    public final ImagePickerAdapter.ImageViewHolder item;

    public AdapterItemClickHandler(ImagePickerAdapter adapter, ImagePickerAdapter.ImageViewHolder holder,
                                    int i) {
        this.kind = i;
        this.adapter = adapter;
        this.item = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 selects onImageSelectClick and any other value selects onImageFullscreenClick. In
        // both cases the argument must be a View or null, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                return ImagePickerAdapter.onImageSelectClick(
                        adapter, item, (View) obj);
            default:
                return ImagePickerAdapter.onImageFullscreenClick(
                        adapter, item, (View) obj);
        }
    }
}
