/*
 * Receives Activity Result API callbacks for ImageGalleryActivity and forwards each payload to the
 * handler chosen by kind. The payload type differs per kind. Kinds 0 and 1 expect an
 * ActivityResult (editor result and file-permission result), kind 2 a Boolean from a permission
 * request, and any other value a List of picked URIs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery;

import java.util.List;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ImageGalleryResultHandler implements ActivityResultCallback {
    public final int kind;
    public final ImageGalleryActivity gallery;

    public ImageGalleryResultHandler(ImageGalleryActivity imageGalleryActivity, int i) {
        this.kind = i;
        this.gallery = imageGalleryActivity;
    }

    @Override
    public final void onActivityResult(Object p) {
        switch (this.kind) {
            case 0: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                ImageGalleryActivity.onImageEditorResult(imageGalleryActivity, (ActivityResult) p);
                return;
            }
            case 1: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                ImageGalleryActivity.onPermissionFilesResult(imageGalleryActivity, (ActivityResult) p);
                return;
            }
            case 2: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                // A null Boolean here throws NullPointerException on unboxing, and a payload of
                // the wrong type for its kind throws ClassCastException.
                ImageGalleryActivity.onStoragePermissionResult(imageGalleryActivity, ((Boolean) p).booleanValue());
                return;
            }
            default: {
                ImageGalleryActivity imageGalleryActivity = this.gallery;
                ImageGalleryActivity.onUrisPicked(imageGalleryActivity, (List) p);
                return;
            }
        }
    }
}
