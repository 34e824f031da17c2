package com.takusemba.spotlight;

/** Stand-in for Spotlight's OnTargetListener (com.github.takusemba:spotlight is not served). */
public interface OnTargetListener {
    void onStarted();

    void onEnded();
}
