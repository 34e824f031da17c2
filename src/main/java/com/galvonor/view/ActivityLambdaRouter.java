/*
 * Adapts an ActivityCallback call into a BlackFridayBottomSheet handler, casting the value to
 * Activity and returning the handler's result unchanged.
 */
package com.galvonor.view;

import android.app.Activity;

import callbacks.ActivityCallback;

// Routes callback invocations to BlackFridayBottomSheet handlers, selected by kind.
public final class ActivityLambdaRouter implements ActivityCallback {
    public final int kind;
    public final BlackFridayBottomSheet target;

    public ActivityLambdaRouter(BlackFridayBottomSheet target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 0 goes to onBackPressAction. Every other kind, not only 1, goes to buyProduct.
        switch (kind) {
            case 0:
                return BlackFridayBottomSheet.onBackPressAction(target, ((Activity) value));
            default:
                return BlackFridayBottomSheet.buyProduct(target, ((Activity) value));
        }
    }
}
