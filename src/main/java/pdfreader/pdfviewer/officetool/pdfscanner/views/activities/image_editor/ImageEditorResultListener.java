/*
 * Acts both as an activity-result callback and as a filter click listener for one
 * ImageEditorActivity. onActivityResult chooses between two launcher handlers by kind.
 * onFilterClickListener ignores kind and always forwards the chosen ImageFilter.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.filter.ImageFilter;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.FilterClickListener;

public final class ImageEditorResultListener implements ActivityResultCallback, FilterClickListener {
    public final int kind;
    public final ImageEditorActivity activity;

    public ImageEditorResultListener(ImageEditorActivity imageEditorActivity, int kind) {
        this.kind = kind;
        this.activity = imageEditorActivity;
    }

    @Override
    public void onActivityResult(Object result) {
        // Both branches cast to ActivityResult: kind 0 goes to the first handler and any other
        // kind to the second.
        switch (this.kind) {
            case 0:
                ImageEditorActivity.onFirstLauncherResult(activity, (ActivityResult) result);
                return;
            default:
                ImageEditorActivity.onSecondLauncherResult(activity, (ActivityResult) result);
                return;
        }
    }

    @Override
    public void onFilterClickListener(ImageFilter imageFilter) {
        // kind plays no part here, so an instance built for either launcher can also serve as the
        // filter listener.
        ImageEditorActivity.onFilterClicked(activity, imageFilter);
    }
}
