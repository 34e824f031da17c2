/*
 * Stand-in for OpenCV Android's org.opencv.android.OpenCVLoader: loads the native library that the served
 * org.openpnp:opencv jar carries for this platform (Linux x86_64 or ARMv8) through its nu.pattern.OpenCV loader.
 */
package org.opencv.android;

import android.util.Log;

public class OpenCVLoader {
    private static boolean loaded;

    /** True when OpenCV's native library is loaded (or was already). */
    public static synchronized boolean initDebug() {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally();
                loaded = true;
            } catch (Throwable t) {
                Log.e("OpenCVLoader", "OpenCV native library not loaded", t);
            }
        }
        return loaded;
    }
}
