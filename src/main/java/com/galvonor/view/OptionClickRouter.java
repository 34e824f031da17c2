/*
 * Forwards a click on the SubscriptionBinding layout to a PremiumDialog default-screen plan
 * handler, passing the dialog, that binding and the clicked view.
 */
package com.galvonor.view;

import android.view.View;

import app.billing.databinding.SubscriptionBinding;

// Routes plan option clicks of the SubscriptionBinding layout to PremiumDialog, selected by kind.
public final class OptionClickRouter implements View.OnClickListener {
    public final int kind;
    public final PremiumDialog target;
    public final SubscriptionBinding extra;

    public OptionClickRouter(PremiumDialog target, SubscriptionBinding extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 picks onDefaultPlanOneClick. All other values, including negative ones, pick
        // onDefaultPlanTwoClick.
        switch (kind) {
            case 0:
                PremiumDialog.onDefaultPlanOneClick(target, extra, view);
                return;
            default:
                PremiumDialog.onDefaultPlanTwoClick(target, extra, view);
                return;
        }
    }
}
