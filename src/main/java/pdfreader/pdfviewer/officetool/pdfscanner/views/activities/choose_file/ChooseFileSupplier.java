/*
 * Returns an object built by a ChooseFileActivity factory that the constructor's int picks. Each
 * invoke() runs that factory again, so any caching is up to the caller.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file;

import kotlin.jvm.functions.Function0;

// Supplies a value created by ChooseFileActivity; type selects the factory.
public final class ChooseFileSupplier implements Function0 {
    public final int type;
    public final ChooseFileActivity activity;

    public ChooseFileSupplier(ChooseFileActivity activity, int i) {
        type = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // 0 builds the adapter, 1 the view model, 2 the permission handler and 3 the selection
        // helper.
        switch (type) {
            case 0:
                return ChooseFileActivity.createAdapter(activity);
            case 1:
                return ChooseFileActivity.createViewModel(activity);
            case 2:
                return ChooseFileActivity.createPermissionHandler(activity);
            case 3:
                return ChooseFileActivity.createSelectionHelper(activity);
            // Types 4 and above, and negatives, all reach the LoadHandler factory.
            default:
                return ChooseFileActivity.LoadHandler.create(activity);
        }
    }
}
