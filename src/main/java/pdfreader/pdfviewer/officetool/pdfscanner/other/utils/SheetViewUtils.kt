/*
 * These are small view helpers for bottom sheets: playing an animation resource with an optional
 * duration and endless repeat, setting a drawable background, and showing a centred short toast.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.annotation.AnimRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Starts the view animation [anim] on this view; a positive [duration] replaces the one in the
 * resource, and [repeat] runs it again and again until the view's animation is cleared.
 */
fun View.animateView(@AnimRes anim: Int, duration: Long = 0L, repeat: Boolean = false) {
    val animation = AnimationUtils.loadAnimation(context, anim)
    // A duration of 0 or less keeps the resource's own duration, so the default argument changes
    // nothing.
    if (duration > 0) animation.duration = duration
    if (repeat) animation.repeatCount = Animation.INFINITE
    startAnimation(animation)
}

/** Sets the drawable [id] as this view's background. */
fun View.backgroundDrawable(@DrawableRes id: Int) {
    background = ContextCompat.getDrawable(context, id)
}

/** A short toast shown in the middle of the screen, above the bottom sheet that reports it. */
fun Context.showToastWithGravity(message: String) {
    // Zero offsets with CENTER place the toast at the exact middle of the screen.
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { setGravity(Gravity.CENTER, 0, 0) }.show()
}
