/*
 * Wraps three static PermissionBottomSheet handlers in one Kotlin single-argument callback, chosen
 * by the constructor's int. Selector 0 treats the argument as an Activity for
 * onAllowActivityClick, selector 1 treats it as a View for onAllowClick, and any other value sends
 * it as a View to onLaterClick.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ActivityViewDispatchFunction implements Function1 {
    public final int selector;
    public final PermissionBottomSheet target;

    public ActivityViewDispatchFunction(PermissionBottomSheet permissionBottomSheet, int n) {
        this.selector = n;
        this.target = permissionBottomSheet;
    }

    @Override
    public final Object invoke(Object object) {
        // selector picks which handler of the sheet receives the argument
        switch (this.selector) {
            case 0: {
                return PermissionBottomSheet.onAllowActivityClick(this.target, (Activity)object);
            }
            case 1: {
                return PermissionBottomSheet.onAllowClick(this.target, (View)object);
            }
        }
        return PermissionBottomSheet.onLaterClick(this.target, (View)object);
    }
}
