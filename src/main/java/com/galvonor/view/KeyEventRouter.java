/*
 * Forwards a dialog key event to one of fourteen static key handlers spread across dialog,
 * bottom-sheet and binding classes. It returns the handler's boolean, so Android knows whether the
 * event was consumed. The handlers take different first-argument types, so the target is stored as
 * Object and cast to the type its kind requires only when a key arrives. Each kind must therefore
 * be paired with a matching target. A mismatch surfaces as a ClassCastException at the first key
 * event, not at construction.
 */
package com.galvonor.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.brateRen.core.base.BaseBottomSheetFragment;

import app.billing.databinding.IapAfterOnboardingBinding;
import app.billing.databinding.RemoveAdsFullScreenBinding;
import app.billing.databinding.SubscriptionBinding;
import app.billing.databinding.SubscriptionBindingV2;
import app.billing.databinding.SubscriptionHalloweenBinding;
import app.billing.databinding.UnlockPremiumBinding;
import app.ui.binding.ExitBottomSheetBinding;

import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseBindingDialogFragment;
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.ExitBottomSheet;
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file.PromoteToolsBottomSheet;
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize.SummarizeBottomSheet;

// Routes dialog key events to their handlers, selected by kind.
public final class KeyEventRouter implements DialogInterface.OnKeyListener {
    public final int kind;
    /**
     * For kinds 0 to 2, 9, 10, 12 and the default, the target is the dialog or sheet itself. For
     * kinds 3 to 8 and 11 it is a view binding.
     */
    public final Object target;

    public KeyEventRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0:
                return BaseDialogFragment.onDialogKey(((BaseDialogFragment) target), dialog, keyCode, event);
            case 1:
                return DiscountBottomSheet.onDialogKey(((DiscountBottomSheet) target), dialog, keyCode, event);
            case 2:
                return PromotionPopupDialog.onBackKeyPressed(((PromotionPopupDialog) target), dialog, keyCode, event);
            case 3:
                // Here the binding, not the dialog, is the target, so the
                // PromotionalFullscreenDialog handler receives only its layout binding.
                return PromotionalFullscreenDialog.onBindingKey(((RemoveAdsFullScreenBinding) target), dialog, keyCode, event);
            case 4:
                // Kinds 4 to 8 each pass a different layout binding to its own PremiumDialog key
                // handler, one per subscription layout.
                return PremiumDialog.onPremiumNewKey(((SubscriptionBindingV2) target), dialog, keyCode, event);
            case 5:
                return PremiumDialog.onDefaultKey(((SubscriptionBinding) target), dialog, keyCode, event);
            case 6:
                return PremiumDialog.onIapKey(((IapAfterOnboardingBinding) target), dialog, keyCode, event);
            case 7:
                return PremiumDialog.onUnlockKey(((UnlockPremiumBinding) target), dialog, keyCode, event);
            case 8:
                return PremiumDialog.onHalloweenKey(((SubscriptionHalloweenBinding) target), dialog, keyCode, event);
            case 9:
                return BaseBottomSheetFragment.handleDialogKey(((BaseBottomSheetFragment) target), dialog, keyCode, event);
            case 10:
                return BaseBindingDialogFragment.dispatchDialogKey(((BaseBindingDialogFragment) target), dialog, keyCode, event);
            case 11:
                return ExitBottomSheet.onKeyBack(((ExitBottomSheetBinding) target), dialog, keyCode, event);
            case 12:
                return PromoteToolsBottomSheet.onBackKey(((PromoteToolsBottomSheet) target), dialog, keyCode, event);
            // Any kind above 12 or below 0 lands here and needs a SummarizeBottomSheet target.
            default:
                return SummarizeBottomSheet.handleBackKey(((SummarizeBottomSheet) target), dialog, keyCode, event);
        }
    }
}
