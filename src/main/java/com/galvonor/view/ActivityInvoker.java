/*
 * Adapts an ActivityCallback call into one of two PromotionPopupDialog static handlers and returns
 * whatever that handler returns.
 */
package com.galvonor.view;

import android.app.Activity;

import callbacks.ActivityCallback;

// Routes callback invocations to PromotionPopupDialog handlers, selected by kind.
public final class ActivityInvoker implements ActivityCallback {
    public final int kind;
    public final PromotionPopupDialog target;

    public ActivityInvoker(PromotionPopupDialog target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 0 goes to bindPromotionPopup and any other kind goes to applyDialogWindow. In both
        // cases the value must be an Activity, or the cast throws ClassCastException before the
        // handler runs.
        switch (kind) {
            case 0:
                return PromotionPopupDialog.bindPromotionPopup(target, ((Activity) value));
            default:
                return PromotionPopupDialog.applyDialogWindow(target, ((Activity) value));
        }
    }
}
