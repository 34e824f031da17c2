package pdfreader.pdfviewer.officetool.pdfscanner.other.utils

import android.view.View
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes

/** Plays [animRes] on a list row as it scrolls into view. */
fun View.animateHomeList(@AnimRes animRes: Int) {
    startAnimation(AnimationUtils.loadAnimation(context, animRes))
}

/** The same, in the form the file lists call it. */
@JvmName("animateHomeListView")
fun animateHomeList(view: View, @AnimRes animRes: Int) = view.animateHomeList(animRes)
