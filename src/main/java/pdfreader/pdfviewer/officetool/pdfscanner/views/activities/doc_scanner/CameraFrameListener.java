/*
 * Frame processor that hands each preview frame from the camera view to
 * CameraActivity.onLiveFrame, along with the activity it was built with.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner;

import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;

public final class CameraFrameListener implements FrameProcessor {
    public final CameraActivity activity;
    @Override
    public final void process(Frame frame) {
        CameraActivity.onLiveFrame(activity, frame);
    }

    public CameraFrameListener(CameraActivity activity) {
        this.activity = activity;
    }
}
