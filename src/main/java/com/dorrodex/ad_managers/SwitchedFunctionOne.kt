/*
 * Wraps three ObjectRef holders and a callback as an ActivityCallback that forwards the argument
 * to a load handler chosen by kind.
 */
package com.dorrodex.ad_managers

import callbacks.ActivityCallback
import kotlin.jvm.internal.Ref.ObjectRef

// Dispatches to one of several handlers selected by kind.
class SwitchedFunctionOne(
    val first: ObjectRef<Any?>,
    val second: ObjectRef<Any?>,
    val callback: ActivityCallback,
    val third: ObjectRef<Any?>,
    val kind: Int
) : ActivityCallback {
    /**
     * Accepts third before callback and reorders them for the primary constructor, so both
     * argument orders build the same object.
     */
    constructor(
        first: ObjectRef<Any?>,
        second: ObjectRef<Any?>,
        third: ObjectRef<Any?>,
        callback: ActivityCallback,
        kind: Int
    ) : this(first, second, callback, third, kind)

    /**
     * Kinds 0, 1 and 2 pick their own handlers; 3 and every other value fall through to
     * onBannerNativeSecondLoaded.
     */
    override operator fun invoke(p1: Any?): Any? =
        if (kind == 0) onBannerNativeLoaded(first, second, callback, third, p1) else if (kind == 1) onNativeBannerNativeReady(first, second, callback, third, p1) else if (kind == 2) onNativeBannerBannerLoaded(first, second, callback, third, p1) else onBannerNativeSecondLoaded(
            first, second, callback, third, p1)
}
