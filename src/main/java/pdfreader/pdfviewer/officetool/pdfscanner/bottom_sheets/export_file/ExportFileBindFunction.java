/*
 * Adapts nine PromoteToolsBottomSheet handlers to Function1 and selects one by mode. Each instance
 * carries the dialog's view binding alongside the sheet, so every handler receives both together
 * with invoke's argument.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file;

import android.app.Activity;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import app.ui.binding.ExportFileDialogBinding;

import kotlin.jvm.functions.Function1;

public final class ExportFileBindFunction implements Function1 {
    public final PromoteToolsBottomSheet owner;
    public final int mode;
    /**
     * Passed unchanged to every handler; this class never reads it itself.
     */
    public final ExportFileDialogBinding binding;

    /**
     * Shorthand for mode 7, so an instance built here always calls onClearClicked.
     */
    public ExportFileBindFunction(PromoteToolsBottomSheet promoteToolsBottomSheet, ExportFileDialogBinding exportFileDialogBinding) {
        this.mode = 7;
        this.binding = exportFileDialogBinding;
        this.owner = promoteToolsBottomSheet;
    }

    /**
     * General form; passing 7 here gives the same behavior as the two-argument constructor.
     */
    public ExportFileBindFunction(PromoteToolsBottomSheet promoteToolsBottomSheet, ExportFileDialogBinding exportFileDialogBinding, int mode) {
        this.mode = mode;
        this.owner = promoteToolsBottomSheet;
        this.binding = exportFileDialogBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        // Arguments differ per mode: View for 0, 1, 5, 6, 7 and default; Activity for 2 and 3;
        // OnBackPressedCallback for 4.
        switch (this.mode) {
            // Parameter order is not uniform: the View handlers take the binding first, while
            // initFileNameField, startExport and onBackPressedCallback take the owner first.
            // Moving a call between these groups means swapping the two arguments.
            case 0:
                return PromoteToolsBottomSheet.onLowestQualityClicked(this.binding, this.owner, (View) obj);
            case 1:
                return PromoteToolsBottomSheet.onStandardQualityClicked(this.binding, this.owner, (View) obj);
            case 2:
                return PromoteToolsBottomSheet.initFileNameField(this.owner, this.binding, (Activity) obj);
            case 3:
                return PromoteToolsBottomSheet.startExport(this.owner, this.binding, (Activity) obj);
            case 4:
                return PromoteToolsBottomSheet.onBackPressedCallback(this.owner, this.binding, (OnBackPressedCallback) obj);
            case 5:
                return PromoteToolsBottomSheet.onEnhancedQualityClicked(this.binding, this.owner, (View) obj);
            case 6:
                return PromoteToolsBottomSheet.onMaxQualityClicked(this.binding, this.owner, (View) obj);
            case 7:
                return PromoteToolsBottomSheet.onClearClicked(this.binding, this.owner, (View) obj);
            // Reached by mode 8 and by any unlisted value, including negatives.
            default:
                return PromoteToolsBottomSheet.onFinishClicked(this.binding, this.owner, (View) obj);
        }
    }
}
