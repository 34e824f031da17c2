/*
 * Routes six EnjoyRateDialog callbacks through a single Function1. The mode picks both the handler
 * and the runtime type that invoke's argument is cast to.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.enjoy_rate;

import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.view.View;

public final class EnjoyRateFunction implements Function1 {
    public final int mode;
    public final EnjoyRateDialog owner;

    public EnjoyRateFunction(EnjoyRateDialog enjoyRateDialog, int mode) {
        this.mode = mode;
        this.owner = enjoyRateDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        // Modes 0 and 1, and any value outside 0 to 4, expect an Activity. Modes 2, 3 and 4 expect
        // a View, and a mismatched argument throws ClassCastException.
        switch (this.mode) {
            case 0:
                return EnjoyRateDialog.onNotNowActivity(this.owner, (Activity) obj);
            case 1:
                return EnjoyRateDialog.requestPlayStoreReview(this.owner, (Activity) obj);
            case 2:
                return EnjoyRateDialog.onRateUsClicked(this.owner, (View) obj);
            case 3:
                return EnjoyRateDialog.onNotNowClicked(this.owner, (View) obj);
            case 4:
                return EnjoyRateDialog.onCloseClicked(this.owner, (View) obj);
            default:
                return EnjoyRateDialog.onDismissActivity(this.owner, (Activity) obj);
        }
    }
}
