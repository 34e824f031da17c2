/*
 * Runs a static setup handler when a dialog is shown. It holds no target instance, so only the
 * DialogInterface is passed on.
 */
package com.galvonor.view;

import android.content.DialogInterface;

import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.audio_accent.AudioAccentBottomSheet;

// Routes dialog show events to static handlers, selected by kind.
public final class DialogShowRouter implements DialogInterface.OnShowListener {
    public final int kind;

    public DialogShowRouter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Kind 0 calls SubscriptionDetailsBottomSheet.makeBackgroundTransparent. Any other kind
        // calls AudioAccentBottomSheet.configureBottomSheet.
        switch (kind) {
            case 0:
                SubscriptionDetailsBottomSheet.makeBackgroundTransparent(dialog);
                return;
            default:
                AudioAccentBottomSheet.configureBottomSheet(dialog);
                return;
        }
    }
}
