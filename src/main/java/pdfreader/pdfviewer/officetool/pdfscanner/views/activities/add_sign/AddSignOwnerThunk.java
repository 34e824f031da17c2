/*
 * Holds a binding and, when invoked with no argument, passes it to one of two binding setup
 * routines picked by a fixed selector.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign;

import callbacks.ActionCallback;

import app.ui.binding.ActivityAddSignBinding;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_text.AddTextToPdfActivity;

public final class AddSignOwnerThunk implements ActionCallback {
    public final int switching_field;
    public final ActivityAddSignBinding owner;

    @Override
    public final Object invoke() {
        // Selector 0 runs the sign screen's setup; every other value runs the add-text screen's
        // setup on this same ActivityAddSignBinding.
        switch (switching_field) {
            case 0:
                return AddSignToPdfActivity.BindingSetup.apply(owner);
            default:
                return AddTextToPdfActivity.BindingSetup.apply(owner);
        }
    }

    public AddSignOwnerThunk(ActivityAddSignBinding activityAddSignBinding, int i) {
        this.switching_field = i;
        this.owner = activityAddSignBinding;
    }
}
