/*
 * Observes emitted values and hands each one, with a stored view binding and activity, to one of
 * two screens. Kind 0 casts the pair to ImageTextsBinding and ImageTextsActivity. Any other kind
 * casts it to ActivityImageTextBinding and ImageTextActivity, so the pair passed in must match the
 * kind.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities;

import androidx.viewbinding.ViewBinding;

import androidx.lifecycle.Observer;

import app.ui.binding.ActivityImageTextBinding;
import app.ui.binding.ImageTextsBinding;
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_text_signature.ImageTextActivity;

public final class ImageTextsObserver implements Observer {
    public final int kind;
    public final ViewBinding source;
    public final androidx.appcompat.app.AppCompatActivity target;

    public ImageTextsObserver(ViewBinding source, androidx.appcompat.app.AppCompatActivity target, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
    switch (kind) {
                case 0:

                ImageTextsActivity.onDisplayAdReady((ImageTextsBinding) this.source, (ImageTextsActivity) this.target, obj);
    		return;
 default:

                ImageTextActivity.onDisplayAdRecreated((ActivityImageTextBinding) this.source, (ImageTextActivity) this.target, obj);
    }}

}
