package com.nex3z.notificationbadge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for NotificationBadge (com.nex3z:notification-badge is not served): the app only holds
 * the view in a binding, so it is a plain view group that shows what the layout puts in it.
 */
public class NotificationBadge extends FrameLayout {
    public NotificationBadge(Context context) {
        super(context);
    }

    public NotificationBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
