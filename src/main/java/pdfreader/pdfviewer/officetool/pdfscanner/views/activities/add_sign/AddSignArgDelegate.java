/*
 * Sends a one-argument callback to one of eight static handlers on AddSignToPdfActivity, chosen by
 * the integer given at construction, so one class can stand in for many separate listeners. The
 * activity and the selector never change after construction.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign;

import callbacks.ActivityCallback;

import android.view.View;

public final class AddSignArgDelegate implements ActivityCallback {
    public final int switching_field;
    public final AddSignToPdfActivity activity;

    @Override
    public final Object invoke(Object obj) {
        // Selectors 0 to 6 each pick one handler. Any other value, negative ones included, takes
        // the save-result branch, so obj must then be a Boolean or the unboxing cast throws.
        switch (switching_field) {
            case 0:
                return AddSignToPdfActivity.onSignatureSelected(activity, (String) obj);
            case 1:
                return AddSignToPdfActivity.onStickerSelected(activity, (sticker.DrawableSticker) obj);
            case 2:
                return AddSignToPdfActivity.onBackClick(activity, (View) obj);
            case 3:
                return AddSignToPdfActivity.onSaveClick(activity, (View) obj);
            case 4:
                return AddSignToPdfActivity.onAddSignClick(activity, (View) obj);
            case 5:
                return AddSignToPdfActivity.onAddStickerClick(activity, (View) obj);
            case 6:
                return AddSignToPdfActivity.onDeleteClick(activity, (View) obj);
            default:
                return AddSignToPdfActivity.SaveCallback.onResult(activity, ((Boolean) obj).booleanValue());
        }
    }

    public AddSignArgDelegate(AddSignToPdfActivity addSignToPdfActivity, int i) {
        this.switching_field = i;
        this.activity = addSignToPdfActivity;
    }
}
