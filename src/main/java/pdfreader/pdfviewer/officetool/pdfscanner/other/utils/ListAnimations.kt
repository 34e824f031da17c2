/*
 * Plays an animation resource on a view, meant for home list rows as they appear.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.view.View
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes

/** Plays the given animation on a list row as it scrolls into view. */
fun View.animateHomeList(@AnimRes animation: Int) {
    // A fresh Animation is loaded on each call, so rows do not share one running instance;
    // startAnimation replaces any animation already running on the view.
    startAnimation(AnimationUtils.loadAnimation(context, animation))
}

@JvmName("animateHomeListOf")
fun animateHomeList(view: View, @AnimRes animation: Int) = view.animateHomeList(animation)
