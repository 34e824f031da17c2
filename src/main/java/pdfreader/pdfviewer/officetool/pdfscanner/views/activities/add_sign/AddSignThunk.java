/*
 * Supplies parts of the sign screen on demand: each instance calls one activity factory or the
 * exit action, picked by its fixed selector.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign;

import callbacks.ActionCallback;

public final class AddSignThunk implements ActionCallback {
    public final int switching_field;
    public final AddSignToPdfActivity activity;

    @Override
    public final Object invoke() {
        // 0 builds the binding, 1 the view model, and any other value runs the exit action.
        switch (switching_field) {
            case 0:
                return AddSignToPdfActivity.createBinding(activity);
            case 1:
                return AddSignToPdfActivity.createViewModel(activity);
            default:
                return AddSignToPdfActivity.ExitAction.perform(activity);
        }
    }

    public AddSignThunk(AddSignToPdfActivity addSignToPdfActivity, int i) {
        this.switching_field = i;
        this.activity = addSignToPdfActivity;
    }
}
