/*
 * Adapts the billing library's purchases-query callback to BillingManager, with mode choosing the
 * handler and the stored owner passed along with each result.
 */
package com.galvonor;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final int mode;
    public final BillingManager owner;

    public PurchaseQueryListener(BillingManager billingManager, int i) {
        this.mode = i;
        this.owner = billingManager;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // Only 0 selects the subscriptions handler; 1, -1 or any other int takes the in-app path.
        switch (this.mode) {
            case 0:
                BillingManager.onSubsPurchasesQueried(this.owner, billingResult, list);
                return;
            default:
                BillingManager.onInAppPurchasesQueried(this.owner, billingResult, list);
                return;
        }
    }
}
