/*
 * Replaces the camera hardware for Robolectric tests with three shadows. ShadowCameraDevice
 * reports one back camera and answers takePicture by JPEG-encoding a chosen bitmap and posting the
 * shutter and JPEG callbacks. ShadowCameraProfiles gives camera 0 a recording profile.
 * ShadowPreviewSurface feeds a GLSurfaceView's renderer the created, changed and destroyed events,
 * driven by attach, layout and detach. The only shared state is the static inFront file, which
 * placeInFront sets and the resetter clears between tests.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.host;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host stand-in for the device's camera (android.hardware.Camera, which CameraView's camera-1 engine drives), on top
 * of Robolectric's ShadowCamera (open, parameters, preview state): the device has one back camera, and a picture
 * taken with takePicture is the image the host put in front of the camera ({@link #placeInFront}; a plain grey frame
 * when none), handed as JPEG to the shutter and JPEG callbacks on the looper of the thread that took it, as the
 * device's camera does. Registered for every run in robolectric.properties, with {@link ShadowPreviewSurface} and
 * {@link ShadowCameraProfiles}.
 */
@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {
    private static File inFront;

    @RealObject
    private Camera realCamera;

    /** Puts the image in {@code file} in front of the camera: the next pictures show it. */
    public static void placeInFront(File file) {
        inFront = file;
    }

    @Implementation
    protected static int getNumberOfCameras() {
        return 1;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo cameraInfo) {
        // Every camera id gets the same answer, matching the single camera that getNumberOfCameras
        // reports.
        cameraInfo.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        cameraInfo.orientation = 90;
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        // The picture is encoded on the calling thread before the post, so the callbacks get the
        // image chosen at call time even if placeInFront changes afterwards.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scene().compress(Bitmap.CompressFormat.JPEG, 95, out);
        byte[] data = out.toByteArray();
        // A thread without a looper falls back to the main looper, and the callbacks then run only
        // when the main looper is idled.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> {
            // The raw and postview callbacks are never invoked; shutter always runs before the
            // JPEG callback.
            if (shutter != null) shutter.onShutter();
            if (jpeg != null) jpeg.onPictureTaken(data, realCamera);
        });
    }

    private static Bitmap scene() {
        // decodeFile returns null for a missing or unreadable file, which falls through to the
        // grey frame instead of failing.
        Bitmap placed = inFront != null ? BitmapFactory.decodeFile(inFront.getPath()) : null;
        if (placed != null) return placed;
        // A new 480 wide by 640 high bitmap is made on every call, so callers never share one
        // frame.
        Bitmap empty = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        empty.eraseColor(Color.LTGRAY);
        return empty;
    }

    @Resetter
    public static void reset() {
        inFront = null;
    }

    /**
     * Host stand-in for the device camera's recording profiles (CamcorderProfile, which Robolectric leaves empty): the
     * back camera records 640x480 at every quality.
     */
    @Implements(CamcorderProfile.class)
    public static class ShadowCameraProfiles extends ShadowCamcorderProfile {
        @Implementation
        protected static boolean hasProfile(int cameraId, int quality) {
            // Only camera 0 has profiles, whatever quality is asked for.
            return cameraId == 0;
        }

        @Implementation
        protected static CamcorderProfile get(int cameraId, int quality) {
            if (cameraId != 0) return null;
            // The quality passed in is echoed back, so every quality maps to the same 640x480
            // MPEG-4/H.264 profile with AAC audio.
            return createProfile(30, quality, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                    2_000_000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96_000, 44_100, 1);
        }
    }

    /**
     * Host stand-in for the display surface a GLSurfaceView gets on the device, which Robolectric never creates: once
     * the view is in a window and laid out, its renderer is told the surface was created and sized (again on each
     * size change), as the device's GL thread does, here on the main thread with a GL that draws nothing; leaving the
     * window destroys the surface for the view's holder callbacks.
     */
    @Implements(GLSurfaceView.class)
    public static class ShadowPreviewSurface extends ShadowGLSurfaceView {
        /** A GL that draws nothing: the host shows no camera frames. */
        private static final GL10 NO_GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
                new Class<?>[] {GL10.class}, (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);

        @RealObject
        private GLSurfaceView view;
        /**
         * created stops a second onSurfaceCreated; width and height remember the last size sent to
         * the renderer, so onSurfaceChanged fires only when the size really changes.
         */
        private boolean created;
        private int width;
        private int height;

        @Implementation
        @Override
        protected void __constructor__(Context context) {
            super.__constructor__(context);
            // Both constructors add the listeners, since the view may be built in code or inflated
            // from a layout.
            watchWindow();
        }

        @Implementation
        @Override
        protected void __constructor__(Context context, AttributeSet attrs) {
            super.__constructor__(context, attrs);
            watchWindow();
        }

        private void watchWindow() {
            // Every layout pass calls surfaceChanged, which sends nothing while the size stays the
            // same.
            view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> surfaceChanged());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Posted rather than called directly, so the first layout that sizes the view
                    // has run by the time the check is made.
                    view.post(ShadowPreviewSurface.this::surfaceChanged);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    surfaceDestroyed();
                }
            });
        }

        private void surfaceChanged() {
            // The renderer is read by reflection from the framework's private field; it stays null
            // until setRenderer is called, and nothing is reported before then.
            GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
            // A detached or zero-sized view has no surface, so no event is sent; the next layout
            // or attach tries again.
            if (renderer == null || !view.isAttachedToWindow() || view.getWidth() == 0 || view.getHeight() == 0) return;
            if (!created) {
                created = true;
                renderer.onSurfaceCreated(NO_GL, null);
            }
            // Example: attaching at 1080x1920 sends created and then changed(1080, 1920); another
            // layout at 1080x1920 sends nothing; a layout at 1920x1080 sends one changed.
            if (width != view.getWidth() || height != view.getHeight()) {
                width = view.getWidth();
                height = view.getHeight();
                renderer.onSurfaceChanged(NO_GL, width, height);
            }
        }

        private void surfaceDestroyed() {
            // If the renderer was never told about a surface, there is nothing to destroy.
            if (!created) return;
            created = false;
            // Zeroing the size makes the next attach send both created and changed again.
            width = 0;
            height = 0;
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            // The callbacks are copied first, so a callback that removes itself during the loop
            // does not disturb the iteration.
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceDestroyed(holder);
        }
    }
}
