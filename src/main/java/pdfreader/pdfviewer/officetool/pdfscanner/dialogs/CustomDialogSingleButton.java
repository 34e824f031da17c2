/*
 * Builds a single-button dialog that cannot be cancelled by back press or outside touch. Its
 * image, heading, description and button text come from a DialogData, with an optional price row
 * and an alternate layout for the permission variant. The constructor only stores its arguments,
 * and all views are filled and wired in onCreate. The cancel icon only dismisses, while the action
 * button dismisses and then notifies the DialogSingleButtonCallback.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatTextView;

import be.DialogClickListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import pdfreader.pdfviewer.officetool.pdfscanner.R;
import pdfreader.pdfviewer.officetool.pdfscanner.interfaces.DialogSingleButtonCallback;
import pdfreader.pdfviewer.officetool.pdfscanner.models.DialogData;

@Keep
public final class CustomDialogSingleButton extends Dialog {

    /**
     * Supplies the image, heading, description and button text, plus the cancel-icon and
     * heading-icon switches read in onCreate; the constructor rejects null.
     */
    private DialogData dialogData;
    private DialogSingleButtonCallback callback;
    private boolean showPricing;
    private String priceString;
    private boolean showPermissionDialog;

    public CustomDialogSingleButton(Context activity, DialogData dialogData, DialogSingleButtonCallback callback, boolean showPricing, String priceString, boolean showPermissionDialog) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(dialogData, "dialogData");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(priceString, "priceString");
        this.dialogData = dialogData;
        this.callback = callback;
        this.showPricing = showPricing;
        this.priceString = priceString;
        this.showPermissionDialog = showPermissionDialog;
    }

    // Default-argument constructor: bit 0x20 set means showPermissionDialog defaults to false
    public CustomDialogSingleButton(Context context, DialogData dialogData, DialogSingleButtonCallback callback, boolean showPricing, String priceString, boolean showPermissionDialog, int mask, DefaultConstructorMarker marker) {
        // 0x20 is bit 5, matching the sixth argument; other mask bits are ignored, so the
        // remaining arguments pass through unchanged.
        this(context, dialogData, callback, showPricing, priceString, (mask & 0x20) != 0 ? false : showPermissionDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intrinsics.checkNotNullParameter(new StringBuilder("DialogLogs: headingText: ").append(this.dialogData.getHeadingText()).toString(), "message");
        // With cancelable off, back presses and outside touches do not close the dialog, leaving
        // the two click handlers below as this class's dismiss paths.
        setCancelable(false);
        // Feature 1 is Window.FEATURE_NO_TITLE, and Android requires it to be requested before
        // setContentView, which follows.
        requestWindowFeature(1);
        setContentView(this.showPermissionDialog ? R.layout.layout_dialog_single_button11 : R.layout.layout_dialog_single_button);
        Window window = getWindow();
        if (window != null) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the
            // window width and sizes to its content.
            window.setLayout(-1, -2);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Every view lookup is null-checked, so an id absent from the chosen layout is skipped
        // instead of throwing.
        ImageView ivDialog = (ImageView) findViewById(R.id.ivDialog);
        if (ivDialog != null) {
            ivDialog.setImageResource(this.dialogData.getMainDrawableId());
        }
        TextView tvHeading = (TextView) findViewById(R.id.tvHeading);
        if (tvHeading != null) {
            tvHeading.setText(this.dialogData.getHeadingText());
        }
        TextView tvDescription = (TextView) findViewById(R.id.tvDescription);
        if (tvDescription != null) {
            tvDescription.setText(this.dialogData.getDescription());
        }
        TextView tvAction = (AppCompatTextView) findViewById(R.id.tvAction);
        if (tvAction != null) {
            tvAction.setText(this.dialogData.getButtonText());
        }
        // Visibility 0 is VISIBLE and 8 is GONE; the pricing block is set explicitly both ways, so
        // the layout's default visibility does not matter.
        if (this.showPricing) {
            TextView tvPrice = (TextView) findViewById(R.id.tvPrice);
            if (tvPrice != null) {
                tvPrice.setText(this.priceString);
            }
            RelativeLayout rlPricing = (RelativeLayout) findViewById(R.id.rlPricingContent);
            if (rlPricing != null) {
                rlPricing.setVisibility(0);
            }
        } else {
            RelativeLayout rlPricing2 = (RelativeLayout) findViewById(R.id.rlPricingContent);
            if (rlPricing2 != null) {
                rlPricing2.setVisibility(8);
            }
        }
        // The cancel icon is only hidden; it still receives its click listener below.
        if (!this.dialogData.getShowCancelIcon()) {
            ImageView ivCancel = (ImageView) findViewById(R.id.ivCancel);
            if (ivCancel != null) {
                ivCancel.setVisibility(8);
            }
        }
        // Any nonzero heading drawable id switches on an icon at the heading's left, and the icon
        // drawn is R.drawable.ic_tick.
        if (this.dialogData.getHeadingDrawableId() != 0) {
            TextView tvHeading2 = (TextView) findViewById(R.id.tvHeading);
            if (tvHeading2 != null) {
                tvHeading2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick, 0, 0, 0);
            }
        }

        ImageView ivCancel2 = (ImageView) findViewById(R.id.ivCancel);
        if (ivCancel2 != null) {
            ivCancel2.setOnClickListener(new DialogClickListener(this, 0));
        }
        TextView tvAction2 = (AppCompatTextView) findViewById(R.id.tvAction);
        if (tvAction2 != null) {
            tvAction2.setOnClickListener(new DialogClickListener(this, 1));
        }

    }

    public static void onActionClicked(CustomDialogSingleButton customDialogSingleButton, View view) {
        onActionClick(customDialogSingleButton, view);
    }

    public static void onCancelClicked(CustomDialogSingleButton customDialogSingleButton, View view) {
        onCancelClick(customDialogSingleButton, view);
    }

    /**
     * Dismisses only while showing, so a repeated tap after closing does nothing; the callback is
     * not called on this path.
     */
    private static void onCancelClick(CustomDialogSingleButton customDialogSingleButton, View view) {
        Intrinsics.checkNotNullParameter(customDialogSingleButton, "this$0");
        if (customDialogSingleButton.isShowing()) {
            customDialogSingleButton.dismiss();
        }
    }

    /**
     * Dismisses first so the dialog is closed before the callback runs; the callback fires even if
     * the dialog was no longer showing.
     */
    private static void onActionClick(CustomDialogSingleButton customDialogSingleButton, View view) {
        Intrinsics.checkNotNullParameter(customDialogSingleButton, "this$0");
        if (customDialogSingleButton.isShowing()) {
            customDialogSingleButton.dismiss();
        }
        customDialogSingleButton.callback.onButtonClicked();
    }
}
