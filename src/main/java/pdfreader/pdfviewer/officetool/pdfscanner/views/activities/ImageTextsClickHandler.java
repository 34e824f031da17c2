/*
 * Routes callbacks from the image texts screen to static ImageTextsActivity handlers and passes
 * both the activity and its view binding along. Kind 0 reacts to a premium status change with an
 * Activity argument. Kinds 1 to 4 handle the previous, next, add-text and add-date clicks, and any
 * other kind handles the add-signature click, each with a View argument.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

import android.app.Activity;
import android.view.View;

import app.ui.binding.ImageTextsBinding;

public final class ImageTextsClickHandler implements callbacks.ActivityCallback {
    public final int kind;
    public final ImageTextsBinding data;
    public final ImageTextsActivity activity;

    /**
     * Shorthand for the premium-status case, with kind fixed at 0. Its arguments come in the order
     * (binding, activity), the reverse of the three-argument constructor.
     */
    public ImageTextsClickHandler(ImageTextsBinding data, ImageTextsActivity activity) {
        kind = 0;
        this.data = data;
        this.activity = activity;
    }

    public ImageTextsClickHandler(ImageTextsActivity activity, ImageTextsBinding data, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final Object invoke(Object id) {
    // Example: with kind 2, clicking a view calls onNextClick(activity, data, view) and returns
    // that result.
    switch (kind) {
                case 0:

                return ImageTextsActivity.onPremiumStatusChanged(this.data, this.activity, (Activity) id);

 case 1:

                return ImageTextsActivity.onPreviousClick(this.activity, this.data, (View) id);

 case 2:

                return ImageTextsActivity.onNextClick(this.activity, this.data, (View) id);

 case 3:

                return ImageTextsActivity.onAddTextClick(this.activity, this.data, (View) id);

 case 4:

                return ImageTextsActivity.onAddDateClick(this.activity, this.data, (View) id);

 default:

                return ImageTextsActivity.onAddSignatureClick(this.activity, this.data, (View) id);
    }}

}
