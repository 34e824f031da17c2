/*
 * Packages a Dialog and a mode as a Kotlin no-argument function so that a full-screen call can run
 * later. invoke passes the dialog to UtilsKt.enterFullScreenAfterDetails when mode is 0 and to
 * enterFullScreenAfterBrowse for any other mode, and returns that call's result.
 */
package com.galvonor.utils;

import android.app.Dialog;

import kotlin.jvm.functions.Function0;

public final class DialogInvoker implements Function0 {
    public final Dialog dialog;
    public final int mode;

    public DialogInvoker(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return UtilsKt.enterFullScreenAfterDetails(dialog);
            default:
                return UtilsKt.enterFullScreenAfterBrowse(dialog);
        }
    }
}
