package com.takusemba.spotlight;

/** Stand-in for Spotlight's OnSpotlightListener (com.github.takusemba:spotlight is not served). */
public interface OnSpotlightListener {
    void onStarted();

    void onEnded();
}
