package com.takusemba.spotlight

/** Stand-in for Spotlight's OnSpotlightListener (com.github.takusemba:spotlight is not served). */
interface OnSpotlightListener {
    fun onStarted()

    fun onEnded()
}
