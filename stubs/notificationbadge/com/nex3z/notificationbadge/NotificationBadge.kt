package com.nex3z.notificationbadge

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Stand-in for NotificationBadge (com.nex3z:notification-badge is not served): the app only holds
 * the view in a binding, so it is a plain view group that shows what the layout puts in it.
 */
open class NotificationBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
