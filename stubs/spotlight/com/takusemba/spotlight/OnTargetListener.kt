package com.takusemba.spotlight

/** Stand-in for Spotlight's OnTargetListener (com.github.takusemba:spotlight is not served). */
interface OnTargetListener {
    fun onStarted()

    fun onEnded()
}
