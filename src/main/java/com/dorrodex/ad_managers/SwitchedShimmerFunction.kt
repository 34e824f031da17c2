/*
 * Wraps an ObjectRef, an AdFormat and the ad container with its shimmer as an ActivityCallback
 * that reports a display failure.
 */
package com.dorrodex.ad_managers

import android.view.ViewGroup
import callbacks.ActivityCallback
import app.model2.AdFormat
import com.facebook.shimmer.ShimmerFrameLayout
import kotlin.jvm.internal.Ref.ObjectRef

// Dispatches to one of several handlers selected by kind.
class SwitchedShimmerFunction(
    val first: ObjectRef<Any?>,
    val second: AdFormat,
    val container: ViewGroup,
    val shimmer: ShimmerFrameLayout,
    val kind: Int
) : ActivityCallback {
    /**
     * Kind 0 calls reportDisplayFailureAgain; any other value calls reportDisplayFailure.
     */
    override operator fun invoke(p1: Any?): Any? =
        if (kind == 0) reportDisplayFailureAgain(
            first, second, container, shimmer, p1) else reportDisplayFailure(first, second,
            container, shimmer, p1)
}
