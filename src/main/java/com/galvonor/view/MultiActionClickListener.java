/*
 * Forwards a view click to one of nine static handlers, each of which needs two captured values
 * plus the clicked view. Both values are stored as Object and cast per kind when the click
 * arrives. The creator must supply the types that kind expects, or the click throws
 * ClassCastException. The handlers span a PremiumDialog plan tab, the Snackbar, Balloon and
 * DivActionBinder library classes, the page and password dialogs, a date picker helper and
 * HomeActivity.
 */
package com.galvonor.view;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.OnBalloonClickListener;
import com.skydoves.balloon.OnBalloonOverlayClickListener;
import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import callbacks.ActivityCallback;
import app.billing.databinding.IapAfterOnboardingBinding;
import app.ui.binding.DialogChangePageBinding;
import app.ui.binding.LayoutDialogPasswordBinding;

import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.goto_page_dilaog.GoToPageDialog;
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog;
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AppUtilsKt;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity;

// Routes click events carrying two captured values to their handlers, selected by kind.
public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Kind 7 and the default kind cast this value to String.
     */
    public final Object argument;

    public MultiActionClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PremiumDialog.onIapPlanTabClick(((PremiumDialog) target), ((IapAfterOnboardingBinding) argument), view);
                return;
            case 1:
                // Kinds 1 to 4 hand both stored values unchanged to methods on the Snackbar,
                // Balloon and DivActionBinder library classes.
                Snackbar.a(((Snackbar) target), ((View.OnClickListener) argument), view);
                return;
            case 2:
                Balloon.d(((OnBalloonClickListener) target), ((Balloon) argument), view);
                return;
            case 3:
                Balloon.b(((OnBalloonOverlayClickListener) target), ((Balloon) argument), view);
                return;
            case 4:
                DivActionBinder.a(((Expression) target), ((BindingContext) argument), view);
                return;
            case 5:
                GoToPageDialog.onGoClicked(((DialogChangePageBinding) target), ((GoToPageDialog) argument), view);
                return;
            case 6:
                {
                    // Unlike the other kinds, this one passes the dialog after the binding, which
                    // reverses the stored target and argument order.
                    PasswordDialog passwordDialog = ((PasswordDialog) target);
                    PasswordDialog.togglePasswordVisibility(((LayoutDialogPasswordBinding) argument), passwordDialog, view);
                    return;
                }
            case 7:
                AppUtilsKt.showMaterialDatePicker2(((ActivityCallback) target), ((String) argument), view);
                return;
            default:
                HomeActivity.continueReadingClickHandler(((HomeActivity) target), ((String) argument), view);
                return;
        }
    }
}
