/*
 * Returns one dependency of ReOrderPagesActivity on request, chosen by kind: the view binding (0),
 * shared preferences (1), remote config (2) or the item touch helper (any other kind). Each is
 * produced by a static method that receives the activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

public final class ReOrderPagesSupplier implements callbacks.ActionCallback {
    public final int kind;
    public final ReOrderPagesActivity activity;

    public ReOrderPagesSupplier(ReOrderPagesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
    switch (kind) {
                case 0:

                return ReOrderPagesActivity.bindingOf(this.activity);

 case 1:

                return ReOrderPagesActivity.sharedPreferencesOf(this.activity);

 case 2:

                return ReOrderPagesActivity.remoteConfigOf(this.activity);

 default:

                return ReOrderPagesActivity.itemTouchHelperOf(this.activity);
    }}

}
