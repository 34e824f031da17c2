/*
 * Routes the allow and cancel handlers of PermissionBottomSheet through one Function1. The mode
 * chooses the handler, and the argument is cast to View in both cases.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class BottomSheetViewFunction implements Function1 {
    public final int mode;
    public final PermissionBottomSheet owner;

    public BottomSheetViewFunction(PermissionBottomSheet permissionBottomSheet, int mode) {
        this.mode = mode;
        this.owner = permissionBottomSheet;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 is the allow handler, and every other value is treated as cancel.
        switch (this.mode) {
            case 0:
                return PermissionBottomSheet.onAllowTapped(this.owner, (View) obj);
            default:
                return PermissionBottomSheet.onCancelTapped(this.owner, (View) obj);
        }
    }
}
