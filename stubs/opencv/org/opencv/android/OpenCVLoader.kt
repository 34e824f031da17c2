/*
 * Stand-in for OpenCV Android's org.opencv.android.OpenCVLoader: loads the native library that the served
 * org.openpnp:opencv jar carries for this platform (Linux x86_64 or ARMv8) through its nu.pattern.OpenCV loader.
 */
package org.opencv.android

import android.util.Log

object OpenCVLoader {
    private var loaded = false

    /** True when OpenCV's native library is loaded (or was already). */
    @JvmStatic
    @Synchronized
    fun initDebug(): Boolean {
        if (!loaded) {
            try {
                nu.pattern.OpenCV.loadLocally()
                loaded = true
            } catch (t: Throwable) {
                Log.e("OpenCVLoader", "OpenCV native library not loaded", t)
            }
        }
        return loaded
    }
}
