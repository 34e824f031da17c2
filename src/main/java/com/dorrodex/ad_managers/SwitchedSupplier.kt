package com.dorrodex.ad_managers

import callbacks.ActionCallback
import app.model2.AdFormat
import kotlin.jvm.internal.Ref.ObjectRef

// Dispatches to one of several handlers selected by kind.
class SwitchedSupplier(
    val first: ObjectRef<Any?>,
    val second: AdFormat,
    val kind: Int
) : ActionCallback {
    /**
     * kind 0 calls notifyDisplayNone; any other value calls notifyDisplayNoneLoaded.
     */
    override operator fun invoke(): Any? =
        if (kind == 0) notifyDisplayNone(first, second) else notifyDisplayNoneLoaded(first, second)
}
