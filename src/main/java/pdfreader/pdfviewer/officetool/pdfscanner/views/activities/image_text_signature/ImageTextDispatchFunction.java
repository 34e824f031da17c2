/*
 * Turns one ImageTextActivity and a fixed kind into a Kotlin one-argument callback, so one class
 * can serve as the activity's click, text, ad-failure and date handlers. invoke casts the
 * argument, forwards the activity and the argument to the matching static method, and returns that
 * method's result.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_text_signature;

import kotlin.jvm.functions.Function1;

import android.view.View;

import ads.DisplayAd;

public final class ImageTextDispatchFunction implements Function1 {
    public final int kind;
    public final ImageTextActivity activity;

    public ImageTextDispatchFunction(ImageTextActivity imageTextActivity, int kind) {
        this.kind = kind;
        this.activity = imageTextActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument type depends on the kind: View for 0, 1 and 3, String for 2 and the
        // default, and DisplayAd for 4. A mismatched argument throws ClassCastException before the
        // target runs, while null passes the cast unchanged.
        switch (this.kind) {
            case 0:
                return ImageTextActivity.handleBackClick(this.activity, (View) obj);
            case 1:
                return ImageTextActivity.handleSaveClick(this.activity, (View) obj);
            case 2:
                return ImageTextActivity.handleTextInput(this.activity, (String) obj);
            case 3:
                return ImageTextActivity.handleAddSignatureClick(this.activity, (View) obj);
            case 4:
                return ImageTextActivity.onDisplayAdFailed(this.activity, (DisplayAd) obj);
            default:
                return ImageTextActivity.StickerEventListener.onDateSelected(this.activity, (String) obj);
        }
    }
}
