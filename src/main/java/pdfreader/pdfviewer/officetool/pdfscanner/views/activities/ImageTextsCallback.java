/*
 * Wraps two ImageTextsActivity handlers as one-argument callbacks. Kind 0 treats the argument as
 * the clicked back View, and any other kind as a DisplayAd that failed; the handler's result is
 * returned.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

import android.view.View;

import ads.DisplayAd;

public final class ImageTextsCallback implements callbacks.ActivityCallback {
    public final int kind;
    public final ImageTextsActivity activity;

    public ImageTextsCallback(ImageTextsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object id) {
    switch (kind) {
                case 0:

                return ImageTextsActivity.onBackClick(this.activity, (View) id);

 default:

                return ImageTextsActivity.onDisplayAdFailed(this.activity, (DisplayAd) id);
    }}

}
