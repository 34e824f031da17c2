/*
 * A fun interface whose invoke takes four Any? values, so a lambda can implement it.
 */
package com.galvonor.view

/**
 * The dialogs' four-value click callback, kept by BaseDialogFragment as genericQuarCallBack.
 */
fun interface GenericTripleCallback {
    operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any?
}
