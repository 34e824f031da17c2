/*
 * Packs eight captured values into an ActivityCallback so one class serves two failure handlers.
 * Kind 0 calls onBannerNativeFailed and every other kind calls onNativeBannerFailed, each with the
 * same captured values followed by the invocation argument.
 */
package com.dorrodex.ad_managers

import android.view.ViewGroup
import callbacks.ActivityCallback
import com.facebook.shimmer.ShimmerFrameLayout
import kotlin.jvm.internal.Ref.ObjectRef

// Dispatches to one of several handlers selected by kind.
class SwitchedCallbackFunction(
    val first: ObjectRef<Any?>,
    val second: ObjectRef<Any?>,
    val callback: ActivityCallback,
    val container: ViewGroup,
    val shimmer: ShimmerFrameLayout,
    val secondCallback: ActivityCallback,
    val third: ObjectRef<Any?>,
    val kind: Int
) : ActivityCallback {
    /**
     * There is no range check on kind: 1, 5 or -1 all take the second branch.
     */
    override operator fun invoke(p1: Any?): Any? =
        if (kind == 0) onBannerNativeFailed(
            first,
            second,
            callback,
            container,
            shimmer,
            secondCallback,
            third,
            p1
        ) else onNativeBannerFailed(
            first,
            second,
            callback,
            container,
            shimmer,
            secondCallback,
            third,
            p1
        )
}
