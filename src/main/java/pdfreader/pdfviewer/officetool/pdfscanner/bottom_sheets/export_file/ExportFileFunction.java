/*
 * Routes five callbacks through one Function1, chosen by mode. The last one lives on the nested
 * ConvertImagesToPdfCoroutine class but still receives the sheet as its owner.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ExportFileFunction implements Function1 {
    public final int mode;
    public final PromoteToolsBottomSheet owner;

    public ExportFileFunction(PromoteToolsBottomSheet promoteToolsBottomSheet, int mode) {
        this.mode = mode;
        this.owner = promoteToolsBottomSheet;
    }

    @Override
    public final Object invoke(Object obj) {
        // Only mode 1 takes a View. Modes 0, 2 and 3 and every unlisted value cast the argument to
        // Activity, so a View passed with any of those modes throws ClassCastException.
        switch (this.mode) {
            case 0:
                return PromoteToolsBottomSheet.focusPasswordOnStart(this.owner, (Activity) obj);
            case 1:
                return PromoteToolsBottomSheet.onCancelClicked(this.owner, (View) obj);
            case 2:
                return PromoteToolsBottomSheet.hideKeyboardOnPause(this.owner, (Activity) obj);
            case 3:
                return PromoteToolsBottomSheet.showSubscriptionForMaxQuality(this.owner, (Activity) obj);
            default:
                return PromoteToolsBottomSheet.ConvertImagesToPdfCoroutine.showNoFilesToast(this.owner, (Activity) obj);
        }
    }
}
