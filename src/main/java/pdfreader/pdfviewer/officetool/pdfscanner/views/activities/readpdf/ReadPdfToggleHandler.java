/*
 * Feeds a Boolean toggle into ReadPdfFileActivity, passing along a captured AppCompatTextView and
 * the activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf;

import androidx.appcompat.widget.AppCompatTextView;

public final class ReadPdfToggleHandler implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final AppCompatTextView view;
    public final ReadPdfFileActivity activity;

    public ReadPdfToggleHandler(AppCompatTextView appCompatTextView, ReadPdfFileActivity readPdfFileActivity, int i) {
        this.mode = i;
        this.view = appCompatTextView;
        this.activity = readPdfFileActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is unboxed as a Boolean, so null throws NullPointerException. Mode 0 calls
        // setLockState2, and other modes call setTogglePreview.
        switch (this.mode) {
            case 0:
                return ReadPdfFileActivity.setLockState2(this.view, this.activity, ((Boolean) obj).booleanValue());
            default:
                return ReadPdfFileActivity.setTogglePreview(this.view, this.activity, ((Boolean) obj).booleanValue());
        }
    }

}
