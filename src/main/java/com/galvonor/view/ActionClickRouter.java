/*
 * Forwards a click on the unlock-premium layout to a PremiumDialog plan handler, passing the
 * dialog, the UnlockPremiumBinding and the clicked view. The kind is final and set at
 * construction, so each instance always calls the same handler.
 */
package com.galvonor.view;

import android.view.View;

import app.billing.databinding.UnlockPremiumBinding;

// Routes plan option clicks of the UnlockPremiumBinding layout to PremiumDialog, selected by kind.
public final class ActionClickRouter implements View.OnClickListener {
    public final int kind;
    public final PremiumDialog target;
    public final UnlockPremiumBinding extra;

    public ActionClickRouter(PremiumDialog target, UnlockPremiumBinding extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 selects onUnlockPlanOneClick. Every other value, negative ones included, falls
        // through to onUnlockPlanTwoClick.
        switch (kind) {
            case 0:
                PremiumDialog.onUnlockPlanOneClick(target, extra, view);
                return;
            default:
                PremiumDialog.onUnlockPlanTwoClick(target, extra, view);
                return;
        }
    }
}
