/*
 * Forwards a click on the SubscriptionBindingV2 layout to a PremiumDialog premium-new plan
 * handler, passing the dialog, that binding and the clicked view.
 */
package com.galvonor.view;

import android.view.View;

import app.billing.databinding.SubscriptionBindingV2;

// Routes plan option clicks of the SubscriptionBindingV2 layout to PremiumDialog, selected by kind.
public final class ItemClickRouter implements View.OnClickListener {
    public final int kind;
    public final PremiumDialog target;
    public final SubscriptionBindingV2 extra;

    public ItemClickRouter(PremiumDialog target, SubscriptionBindingV2 extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 picks onPremiumNewPlanOneClick. Any other value picks onPremiumNewPlanTwoClick.
        switch (kind) {
            case 0:
                PremiumDialog.onPremiumNewPlanOneClick(target, extra, view);
                return;
            default:
                PremiumDialog.onPremiumNewPlanTwoClick(target, extra, view);
                return;
        }
    }
}
