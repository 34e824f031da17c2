/*
 * Forwards each animation frame of a ValueAnimator to a static applyAnimatedBottomMargin method,
 * on ListenPdfActivity for type 0 or on ReadPdfFileActivity otherwise, with the captured margin
 * params and view group.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity;

public final class ListenPdfAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which activity handles the animation frame.
    public final int type;
    /**
     * The same params reference is handed over on every frame, so all frames of one animation act
     * on one object.
     */
    public final ViewGroup.MarginLayoutParams params;
    public final ViewGroup group;

    public ListenPdfAnimatorListener(ViewGroup.MarginLayoutParams marginLayoutParams, ViewGroup viewGroup, int type) {
        this.type = type;
        this.params = marginLayoutParams;
        this.group = viewGroup;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Every type other than 0 goes to the ReadPdfFileActivity handler.
        switch (this.type) {
            case 0:
                ListenPdfActivity.applyAnimatedBottomMargin(this.params, this.group, valueAnimator);
                return;
            default:
                ReadPdfFileActivity.applyAnimatedBottomMargin(this.params, this.group, valueAnimator);
                return;
        }
    }
}
