/*
 * When run, hands a stored Balloon and ImageEditorActivity to one of two static
 * ImageEditorActivity tasks chosen by kind. Both references are final, so they are fixed when the
 * runnable is built.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor;

import com.skydoves.balloon.Balloon;

public final class ImageEditorDelayedAction implements Runnable {
    public final int kind;
    public final Balloon balloon;
    public final ImageEditorActivity owner;

    public ImageEditorDelayedAction(Balloon balloon, ImageEditorActivity owner, int kind) {
        this.kind = kind;
        this.balloon = balloon;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Kind 0 runs the first task, and any other value falls through to the second.
        switch (this.kind) {
            case 0:
                ImageEditorActivity.runFirstBalloonTask(balloon, owner);
                return;
            default:
                ImageEditorActivity.runSecondBalloonTask(balloon, owner);
                return;
        }
    }
}
