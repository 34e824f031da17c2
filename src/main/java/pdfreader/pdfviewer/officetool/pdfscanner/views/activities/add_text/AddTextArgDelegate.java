/*
 * Sends one-argument callbacks from the add-text screen to eight static handlers on
 * AddTextToPdfActivity. The handler is picked by the selector given at construction, and the
 * argument is cast to the type that handler takes.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_text;

import callbacks.ActivityCallback;

import android.view.View;

import sticker.StickerDoubleTapData;

public final class AddTextArgDelegate implements ActivityCallback {
    public final int switching_field;
    public final AddTextToPdfActivity activity;

    @Override
    public final Object invoke(Object obj) {
        // Selector 5 expects a String and 6 a StickerDoubleTapData; 0 to 4 expect a View. Any
        // value above 6 or below 0 takes the save-result branch, which unboxes obj as a Boolean
        // and so throws on null.
        switch (switching_field) {
            case 0:
                return AddTextToPdfActivity.onBackClick(activity, (View) obj);
            case 1:
                return AddTextToPdfActivity.onSaveClick(activity, (View) obj);
            case 2:
                return AddTextToPdfActivity.onAddTextClick(activity, (View) obj);
            case 3:
                return AddTextToPdfActivity.onEditTextClick(activity, (View) obj);
            case 4:
                return AddTextToPdfActivity.onDeleteClick(activity, (View) obj);
            case 5:
                return AddTextToPdfActivity.onTextEntered(activity, (String) obj);
            case 6:
                return AddTextToPdfActivity.onStickerDoubleTap(activity, (StickerDoubleTapData) obj);
            default:
                return AddTextToPdfActivity.SaveCallback.onResult(activity, ((Boolean) obj).booleanValue());
        }
    }

    public AddTextArgDelegate(AddTextToPdfActivity addTextToPdfActivity, int i) {
        this.switching_field = i;
        this.activity = addTextToPdfActivity;
    }
}
