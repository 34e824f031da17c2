/*
 * Wraps two ThemeSelectionDialog loaders as a no-argument Function0. invoke returns the titles for
 * mode 0 and the codes for any other mode.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets;

import kotlin.jvm.functions.Function0;

public final class BottomSheetSupplier implements Function0 {
    public final int mode;
    public final ThemeSelectionDialog owner;

    public BottomSheetSupplier(ThemeSelectionDialog themeSelectionDialog, int mode) {
        this.mode = mode;
        this.owner = themeSelectionDialog;
    }

    @Override
    public final Object invoke() {
        // invoke takes no argument, so unlike the Function1 adapters this class has no cast that
        // can fail.
        switch (this.mode) {
            case 0:
                return ThemeSelectionDialog.loadThemeTitles(this.owner);
            default:
                return ThemeSelectionDialog.loadThemeCodes(this.owner);
        }
    }
}
