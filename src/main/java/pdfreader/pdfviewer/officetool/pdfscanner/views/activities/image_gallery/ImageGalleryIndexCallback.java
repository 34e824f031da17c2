/*
 * Adapts a two-argument callback to one of four ImageGalleryActivity handlers, each given the
 * gallery, a Uri and an int index, and returns that handler's result. Kind 0 toggles a selected
 * image, 1 toggles a gallery item, 2 removes an edited image, and any other value removes a
 * selected image.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery;

import callbacks.BinaryCallback;

import android.net.Uri;

public final class ImageGalleryIndexCallback implements BinaryCallback {
    public final int kind;
    public final ImageGalleryActivity gallery;

    public ImageGalleryIndexCallback(ImageGalleryActivity imageGalleryActivity, int i) {
        this.kind = i;
        this.gallery = imageGalleryActivity;
    }

    @Override
    public final Object invoke(Object uri, Object index) {
        switch (this.kind) {
            case 0: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                // The index has to arrive as a boxed Integer; intValue() unboxes it, so a null
                // index throws NullPointerException.
                return ImageGalleryActivity.onSelectedImageToggled(imageGalleryActivity, (Uri) uri, ((Integer) index).intValue());
            }
            case 1: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.onGalleryItemToggled(imageGalleryActivity, (Uri) uri, ((Integer) index).intValue());
            }
            case 2: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.onEditedImageRemoved(imageGalleryActivity, (Uri) uri, ((Integer) index).intValue());
            }
            default: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.onSelectedImageRemoved(imageGalleryActivity, (Uri) uri, ((Integer) index).intValue());
            }
        }
    }
}
