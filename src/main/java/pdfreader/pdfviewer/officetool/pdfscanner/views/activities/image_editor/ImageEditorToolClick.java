/*
 * Maps kind to one of eleven static tool handlers on ImageEditorActivity and passes the stored
 * activity and the clicked View. The handler's return value becomes the result of invoke.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor;

import android.view.View;

public final class ImageEditorToolClick implements callbacks.ActivityCallback {
    public final int kind;
    public final ImageEditorActivity activity;

    public ImageEditorToolClick(ImageEditorActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kinds 0 to 9 select handlers one to ten in order, and 10 or any other value, including a
        // negative one, reaches the eleventh. For example, kind 4 calls onFifthToolClick.
        switch (kind) {
            case 0:
                return ImageEditorActivity.onFirstToolClick(activity, (View) arg);
            case 1:
                return ImageEditorActivity.onSecondToolClick(activity, (View) arg);
            case 2:
                return ImageEditorActivity.onThirdToolClick(activity, (View) arg);
            case 3:
                return ImageEditorActivity.onFourthToolClick(activity, (View) arg);
            case 4:
                return ImageEditorActivity.onFifthToolClick(activity, (View) arg);
            case 5:
                return ImageEditorActivity.onSixthToolClick(activity, (View) arg);
            case 6:
                return ImageEditorActivity.onSeventhToolClick(activity, (View) arg);
            case 7:
                return ImageEditorActivity.onEighthToolClick(activity, (View) arg);
            case 8:
                return ImageEditorActivity.onNinthToolClick(activity, (View) arg);
            case 9:
                return ImageEditorActivity.onTenthToolClick(activity, (View) arg);
            default:
                return ImageEditorActivity.onEleventhToolClick(activity, (View) arg);
        }
    }
}
