package com.nex3z.notificationbadge

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Stand-in for NotificationBadge (com.nex3z:notification-badge is not served): a view group that
 * shows what the layout puts in it, plus the count the scanner sets on it.
 */
open class NotificationBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val textView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Shows [number]; zero hides the badge, as the library does. */
    fun setNumber(number: Int) {
        textView.text = number.toString()
        visibility = if (number == 0) INVISIBLE else VISIBLE
    }
}
