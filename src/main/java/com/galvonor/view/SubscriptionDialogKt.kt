/*
 * Shows the subscription details bottom sheet from a Context by resolving that Context to a
 * FragmentActivity. Only a Context that is itself a FragmentActivity gets the sheet; for every
 * other Context the result is null and nothing is shown.
 */
package com.galvonor.view

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import callbacks.ActionCallback

fun Context.showSubscriptionDetailsDialog(
    layoutType: Int,
    callback: ActionCallback = ActionCallback {}
) {
    val fragmentActivity: FragmentActivity? = when (this) {
        is FragmentActivity -> this
        is ContextWrapper -> {
            // Walks down the wrapper chain; the result is not used
            var context = baseContext
            while (context is ContextWrapper) {
                context = context.baseContext
            }
            null
        }
        else -> null
    }
    // Shown under TAG so the sheet can be found by that tag in the activity's
    // supportFragmentManager.
    fragmentActivity
        ?.let { activity ->
            SubscriptionDetailsBottomSheet.newInstance(layoutType, callback)
                .show(activity.supportFragmentManager, SubscriptionDetailsBottomSheet.TAG)
        }
}
