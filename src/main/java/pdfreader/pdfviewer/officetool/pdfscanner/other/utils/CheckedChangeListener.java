/*
 * One checked-change listener used by two screens, with the variant number choosing which static
 * handler gets the event together with two stored arguments. The target field is typed
 * KeyEvent.Callback because both a View such as MaterialCheckBox and an Activity such as
 * HomeActivity implement that interface.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.ui.binding.ActivityHomeBinding;
import app.ui.binding.NavigationMenuBinding;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int variant;
    public final Object arg1;
    public final Object arg2;
    public final KeyEvent.Callback target;

    public CheckedChangeListener(KeyEvent.Callback callback, Object obj, Object obj2, int variant) {
        this.variant = variant;
        this.target = callback;
        this.arg1 = obj;
        this.arg2 = obj2;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Variant 0 expects two Drawables in arg1 and arg2; any other variant expects the
        // navigation and home bindings, and a mismatch throws ClassCastException.
        switch (this.variant) {
            case 0:
                AppUtilsKt.applyColorPlayerCheckbox2((MaterialCheckBox) this.target, (Drawable) this.arg1, (Drawable) this.arg2, compoundButton, isChecked);
                return;
            default:
                HomeActivity.onDrawerToggleChanged((HomeActivity) this.target, (NavigationMenuBinding) this.arg1, (ActivityHomeBinding) this.arg2, compoundButton, isChecked);
                return;
        }
    }
}
