/*
 * Forwards a compound button's checked-state change to one of three static handlers, chosen by the
 * integer given at construction. The stored owner and binding are untyped and cast only inside the
 * chosen case, so they must match the kind or the first toggle throws ClassCastException.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file;

import android.widget.CompoundButton;

import app.ui.binding.ActivityHomeBinding;
import app.ui.binding.CameraOption;
import app.ui.binding.ExportFileDialogBinding;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner.CameraActivity;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    // selects which handler receives the checked change
    public final int kind;
    public final Object owner;
    public final binding.LayoutBinding handler;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z2) {
        switch (kind) {
            case 0:
                PromoteToolsBottomSheet.onPasswordToggled((PromoteToolsBottomSheet) owner, (ExportFileDialogBinding) handler, compoundButton, z2);
                break;
            case 1:
                CameraActivity.onLiveModeToggled((CameraActivity) owner, (CameraOption) handler, compoundButton, z2);
                break;
            // The default also catches any unexpected kind, so a wrong value ends in a cast
            // failure on HomeActivity rather than in a silent no-op.
            default:
                HomeActivity.onDrawerCheckedChanged((HomeActivity) owner, (ActivityHomeBinding) handler, compoundButton, z2);
                break;
        }
    }

    /**
     * The argument order (owner, binding, kind) differs from the field order, so check it when
     * adding call sites.
     */
    public CheckedChangeDispatcher(Object owner, binding.LayoutBinding viewBinding, int i) {
        this.kind = i;
        this.owner = owner;
        this.handler = viewBinding;
    }
}
