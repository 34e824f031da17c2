/*
 * Runnable that, when run, calls finishWithResult for kind 0 or finishAfterSave for any other
 * kind, passing the stored ImageTextActivity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_text_signature;

public final class ImageTextRunnable implements Runnable {
    public final int kind;
    public final ImageTextActivity activity;

    public ImageTextRunnable(ImageTextActivity imageTextActivity, int kind) {
        this.kind = kind;
        this.activity = imageTextActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // kind is final, so a given instance always runs the same branch. Any kind other than 0,
        // such as 1 or 5, selects finishAfterSave.
        switch (this.kind) {
            case 0:
                ImageTextActivity.finishWithResult(this.activity);
                break;
            default:
                ImageTextActivity.finishAfterSave(this.activity);
                break;
        }
    }
}
