package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery;

import callbacks.ActionCallback;

/**
 * Supplies a no-argument callback backed by ImageGalleryActivity, with kind choosing among five
 * static methods. Kind 0 builds the popup menu binding, 1 clicks import, 2 builds the main
 * binding, 3 builds the bottom sheet binding, and any other value creates the image editor
 * navigator.
 */
public final class ImageGalleryProvider implements ActionCallback {
    public final int kind;
    public final ImageGalleryActivity gallery;

    public ImageGalleryProvider(ImageGalleryActivity imageGalleryActivity, int i) {
        this.kind = i;
        this.gallery = imageGalleryActivity;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached here: every invoke() calls the chosen method again and returns its
        // fresh result.
        switch (this.kind) {
            case 0: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.createPopUpMenuBinding(imageGalleryActivity);
            }
            case 1: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.clickImportButton(imageGalleryActivity);
            }
            case 2: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.createBinding(imageGalleryActivity);
            }
            case 3: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.createBottomSheetBinding(imageGalleryActivity);
            }
            default: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                return ImageGalleryActivity.createImageEditorNavigator(imageGalleryActivity);
            }
        }
    }
}
