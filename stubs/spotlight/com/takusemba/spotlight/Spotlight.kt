package com.takusemba.spotlight

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for Spotlight, the library that dims the screen around target views for a tour
 * (com.github.takusemba:spotlight is not served). It shows nothing: starting or finishing ends the
 * tour at once, calling each target listener's and the spotlight listener's onEnded, so the app
 * goes on as after a finished tour.
 */
class Spotlight private constructor(
    private val targets: List<Target>,
    private val listener: OnSpotlightListener?,
) {
    private var ended = false

    /** Ends the tour on the main looper. */
    fun start() {
        // No onStarted is called here, while Spotlight calls the tour's and the first target's
        // onStarted when it shows them.
        Handler(Looper.getMainLooper()).post { end() }
    }

    fun finish() {
        end()
    }

    private fun end() {
        if (ended) return
        ended = true
        targets.forEach { it.listener?.onEnded() }
        listener?.onEnded()
    }

    class Builder(activity: Activity) {
        private val targets = ArrayList<Target>()
        private var listener: OnSpotlightListener? = null

        fun setTargets(targets: List<Target>): Builder = apply {
            this.targets.clear()
            this.targets.addAll(targets)
        }

        fun setOnSpotlightListener(listener: OnSpotlightListener): Builder = apply { this.listener = listener }

        fun build() = Spotlight(targets.toList(), listener)
    }
}
