package com.dorrodex.ad_managers

import callbacks.ActivityCallback
import app.model2.AdFormat
import kotlin.jvm.internal.Ref.ObjectRef

// Dispatches to one of several handlers selected by kind.
class SwitchedFunctionTwo(
    val first: ObjectRef<Any?>,
    val second: AdFormat,
    val kind: Int
) : ActivityCallback {
    /**
     * kind 0 selects deliverDisplayAd; every other value selects deliverDisplayLoaded.
     */
    override operator fun invoke(p1: Any?): Any? =
        if (kind == 0) deliverDisplayAd(first, second, p1) else deliverDisplayLoaded(first, second,
            p1)
}
