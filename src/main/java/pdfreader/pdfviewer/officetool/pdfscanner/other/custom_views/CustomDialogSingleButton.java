/*
 * Shows a non-cancelable dialog with one action button, filled in from DialogData. The constructor
 * stores the options, and onCreate uses them to choose between two layouts, show or hide the
 * pricing row and the cancel icon, and set the heading icon. The cancel icon only dismisses the
 * dialog. The action button dismisses it and then calls
 * DialogSingleButtonCallback.onButtonClicked. The second constructor fills in the default for
 * showPermissionDialog from a bit mask before delegating.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import pdfreader.pdfviewer.officetool.pdfscanner.R;
import pdfreader.pdfviewer.officetool.pdfscanner.other.entities.DialogData;
import pdfreader.pdfviewer.officetool.pdfscanner.interfaces.DialogSingleButtonCallback;

@Keep
public final class CustomDialogSingleButton extends Dialog {
    private DialogData dialogData;
    private DialogSingleButtonCallback callback;
    private boolean showPricing;
    private String priceString;
    /**
     * Chooses which of the two layouts onCreate inflates.
     */
    private boolean showPermissionDialog;

    /**
     * priceString must be non-null even when showPricing is false, because checkNotNullParameter
     * throws on null.
     */
    public CustomDialogSingleButton(Context activity, DialogData dialogData, DialogSingleButtonCallback callback,
                                    boolean showPricing, String priceString, boolean showPermissionDialog) {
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

    // Bit 0x20 of the mask means showPermissionDialog was not given and defaults to false
    public CustomDialogSingleButton(Context context, DialogData dialogData, DialogSingleButtonCallback callback,
                                    boolean showPricing, String priceString, boolean showPermissionDialog,
                                    int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // The mask bit takes priority over the argument. For example, mask 0x20 with
        // showPermissionDialog true still passes false. No other bit of the mask is checked.
        this(context, dialogData, callback, showPricing, priceString,
                (defaultsMask & 0x20) != 0 ? false : showPermissionDialog);
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Timber.e("DialogLogs: headingText: " + dialogData.getHeadingText());
        // Back presses and outside touches do not close the dialog, so only ivCancel or tvAction
        // can dismiss it.
        setCancelable(false);
        // A window feature has to be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(1);//if we do not want window title

        // Both layouts must contain every id looked up below, because each findViewById result is
        // cast and used without a null check.
        setContentView(showPermissionDialog ? R.layout.layout_dialog_single_button11 : R.layout.layout_dialog_single_button);
        Window window = getWindow();
        //Grab the window of the dialog, and change the width
        Intrinsics.checkNotNull(window);
        // Applied after the content is set.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background removes the default dialog background, so only what the
        // layout draws is visible.
        Window window1 = getWindow();
        Intrinsics.checkNotNull(window1);
        window1.setBackgroundDrawableResource(android.R.color.transparent);

        ((ImageView) findViewById(R.id.ivDialog)).setImageResource(dialogData.getMainDrawableId());
        ((TextView) findViewById(R.id.tvHeading)).setText(dialogData.getHeadingText());
        ((TextView) findViewById(R.id.tvDescription)).setText(dialogData.getDescription());
        ((AppCompatTextView) findViewById(R.id.tvAction)).setText(dialogData.getButtonText());

        // When showPricing is false, the pricing row is removed from the layout and priceString is
        // never displayed.
        if (showPricing) {
            ((TextView) findViewById(R.id.tvPrice)).setText(priceString);
            ((RelativeLayout) findViewById(R.id.rlPricingContent)).setVisibility(View.VISIBLE);
        } else
            ((RelativeLayout) findViewById(R.id.rlPricingContent)).setVisibility(View.GONE);

        // A hidden cancel icon still gets its click listener, but the user cannot reach it.
        if (!dialogData.getShowCancelIcon()) {
            ((ImageView) findViewById(R.id.ivCancel)).setVisibility(View.GONE);
        }
        // Any nonzero heading drawable id puts the fixed ic_tick icon to the left of the heading.
        // The id's own value is not used as the icon.
        if (dialogData.getHeadingDrawableId() != 0)
            ((TextView) findViewById(R.id.tvHeading)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick, 0, 0, 0);
        {
            final CustomDialogSingleButton button = this;
            ((ImageView) findViewById(R.id.ivCancel)).setOnClickListener(view -> {
                if (button.isShowing()) {
                    button.dismiss();
                }
            });
            ((AppCompatTextView) findViewById(R.id.tvAction)).setOnClickListener(view -> {
                // The dialog is dismissed before the callback runs. The callback is called even if
                // the dialog was no longer showing.
                if (button.isShowing()) button.dismiss();
                button.callback.onButtonClicked();
            });
        }
    }
}
