/*
 * Enumerates the back and front camera sensors with int codes 0 and 1, and maps a code back to its
 * constant.
 */
package com.otaliastudios.cameraview.controls;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The camera facing, which is {@link #BACK} by default. Use {@link #FRONT} for selfies.
 */
public enum CameraFacing implements c_2 {

    /**
     * Back-facing camera sensor.
     */
    BACK(0),

    /**
     * Front-facing camera sensor.
     */
    FRONT(1);

    /**
     * Prefers BACK when the device has it, then FRONT; a null context, or neither sensor found,
     * still gives BACK.
     */
    @NonNull
    public static CameraFacing DEFAULT(@Nullable Context context) {
        if (context == null) return BACK;
        if (com.otaliastudios.cameraview.h_2.hasCameraFacing(context, BACK)) return BACK;
        if (com.otaliastudios.cameraview.h_2.hasCameraFacing(context, FRONT)) return FRONT;
        return BACK;
    }

    private int value;

    CameraFacing(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Scans the constants in order and returns null for an unknown code, so 2 gives null.
     */
    @Nullable
    public static CameraFacing fromValue(int value) {
        CameraFacing[] list = CameraFacing.values();
        for (CameraFacing action : list) {
            if (action.value() == value) return action;
        }
        return null;
    }
}
