/*
 * Turns three static ThemeSelectionDialog handlers into one Function1. The mode fixed at
 * construction decides which handler invoke forwards to and how its argument is cast.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class BottomSheetFunction implements Function1 {
    public final int mode;
    public final ThemeSelectionDialog owner;

    public BottomSheetFunction(ThemeSelectionDialog themeSelectionDialog, int mode) {
        this.mode = mode;
        this.owner = themeSelectionDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        // Modes 0 and 1 cast the argument to View for the cancel and apply handlers. Any other
        // mode casts it to Activity and calls initSelection.
        switch (this.mode) {
            case 0:
                return ThemeSelectionDialog.onCancelClick(this.owner, (View) obj);
            case 1:
                return ThemeSelectionDialog.onApplyClick(this.owner, (View) obj);
            default:
                return ThemeSelectionDialog.initSelection(this.owner, (Activity) obj);
        }
    }
}
