/*
 * Dispatches single-argument callbacks from the image gallery screen to static
 * ImageGalleryActivity handlers and returns each handler's result unchanged. Each instance serves
 * one kind. The kinds cover an ad failure, eight view clicks, two position-based calls and image
 * item clicks, and the gallery is the only state an instance captures.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery;

import callbacks.ActivityCallback;

import android.view.View;

import app.model.ImagesModel;
import ads.DisplayAd;

public final class ImageGalleryViewHandler implements ActivityCallback {
    public final int kind;
    /**
     * Held by a strong reference, so the activity stays reachable for as long as this callback is
     * registered somewhere.
     */
    public final ImageGalleryActivity gallery;

    public ImageGalleryViewHandler(ImageGalleryActivity imageGalleryActivity, int i) {
        this.kind = i;
        this.gallery = imageGalleryActivity;
    }

    @Override
    public final Object invoke(Object p) {
        // Kind 0 expects a DisplayAd, 1 to 8 a View, 9 and 10 an Integer position, and all others
        // an ImagesModel (the gallery's ImageItem).
        switch (this.kind) {
            case 0: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                // Forwards the DisplayAd given to the callback to the gallery's ad-failure
                // handler.
                return ImageGalleryActivity.onGalleryAdFailed(imageGalleryActivity, (DisplayAd) p);
            }
            case 1: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.onAllowPermissionClicked(imageGalleryActivity, (View) p);
            }
            case 2: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.onBackClicked(imageGalleryActivity, (View) p);
            }
            case 3: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.onDropdownClicked(imageGalleryActivity, (View) p);
            }
            case 4: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.onCollapseClicked(imageGalleryActivity, (View) p);
            }
            case 5: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.onImportClicked(imageGalleryActivity, (View) p);
            }
            case 6: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.onSheetToggleClicked(imageGalleryActivity, (View) p);
            }
            case 7: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.onAlbumsClicked(imageGalleryActivity, (View) p);
            }
            case 8: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.onFileManagerClicked(imageGalleryActivity, (View) p);
            }
            case 9: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                // The Integer is unboxed here, so a null position throws NullPointerException
                // before the handler runs.
                return ImageGalleryActivity.openFullScreenGallery(imageGalleryActivity, ((Integer) p).intValue());
            }
            case 10: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                // Same unboxing as kind 9; the caller receives whatever getEditedImageUri returns
                // for that position.
                return ImageGalleryActivity.getEditedImageUri(imageGalleryActivity, ((Integer) p).intValue());
            }
            // Any kind above 10, or below 0, ends here, and an argument that is not an ImagesModel
            // fails with ClassCastException.
            default: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.onImageItemClicked(imageGalleryActivity, (ImagesModel) p);
            }
        }
    }
}
