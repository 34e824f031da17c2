/*
 * Exposes two static ExitBottomSheet handlers as one Kotlin Function1. It picks the handler by
 * mode and returns whatever that handler returns.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class BottomSheetActivityFunction implements Function1 {
    public final int mode;
    public final ExitBottomSheet owner;

    public BottomSheetActivityFunction(ExitBottomSheet exitBottomSheet, int mode) {
        this.mode = mode;
        this.owner = exitBottomSheet;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 expects an Activity argument and other modes expect a View, so passing the other
        // type throws ClassCastException.
        switch (this.mode) {
            case 0:
                return ExitBottomSheet.onExitConfirmed(this.owner, (Activity) obj);
            default:
                return ExitBottomSheet.onExitTapped(this.owner, (View) obj);
        }
    }
}
