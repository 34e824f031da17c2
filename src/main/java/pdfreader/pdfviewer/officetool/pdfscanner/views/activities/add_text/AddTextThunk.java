/*
 * Delays building the add-text binding or running the exit action until invoked, picking which by
 * a fixed integer.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_text;

import callbacks.ActionCallback;

public final class AddTextThunk implements ActionCallback {
    public final int switching_field;
    public final AddTextToPdfActivity activity;

    @Override
    public final Object invoke() {
        // Only 0 builds the binding; every other selector runs the exit action.
        switch (switching_field) {
            case 0:
                return AddTextToPdfActivity.createBinding(activity);
            default:
                return AddTextToPdfActivity.ExitAction.perform(activity);
        }
    }

    public AddTextThunk(AddTextToPdfActivity addTextToPdfActivity, int i) {
        this.switching_field = i;
        this.activity = addTextToPdfActivity;
    }
}
