/*
 * Binds a Uri to ImageGalleryActivity. When invoked with a Boolean, it passes the gallery, the Uri
 * and that flag to one of three sync handlers picked by kind: 0 for edited images, 1 for gallery
 * selection, and any other value for the edited image from an ad.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery;

import callbacks.ActivityCallback;

import android.net.Uri;

public final class ImageGalleryUriCallback implements ActivityCallback {
    public final int kind;
    public final ImageGalleryActivity gallery;
    /**
     * Captured at construction so that the callback's single argument only has to carry the
     * Boolean.
     */
    public final Uri uri;

    public ImageGalleryUriCallback(ImageGalleryActivity imageGalleryActivity, Uri uri, int i) {
        this.kind = i;
        this.gallery = imageGalleryActivity;
        this.uri = uri;
    }

    @Override
    public final Object invoke(Object p) {
        // The argument is unboxed with booleanValue(), so it must be a non-null Boolean.
        switch (this.kind) {
            case 0: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.syncEditedImages2(imageGalleryActivity, this.uri, ((Boolean) p).booleanValue());
            }
            case 1: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.syncGalleryImageSelection(imageGalleryActivity, this.uri, ((Boolean) p).booleanValue());
            }
            default: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.syncEditedImageFromAd(imageGalleryActivity, this.uri, ((Boolean) p).booleanValue());
            }
        }
    }
}
