/*
 * Forwards a dialog dismissal to one of two handlers in unrelated classes. For that reason the
 * target is kept as Object and cast only when the event arrives.
 */
package com.galvonor.view;

import android.content.DialogInterface;

// Routes dialog dismiss events to their handlers, selected by kind.
public final class DismissRouter implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The target's runtime type must match the kind: kind 0 needs a
        // PromotionalFullscreenDialog and any other kind needs an f_2. A mismatch throws
        // ClassCastException at dismissal.
        switch (kind) {
            case 0:
                PromotionalFullscreenDialog.onDialogDismiss(((PromotionalFullscreenDialog) target), dialog);
                return;
            default:
                com.vungle.ads.internal.presenter.f_2.b(((com.vungle.ads.internal.presenter.f_2) target), dialog);
                return;
        }
    }
}
