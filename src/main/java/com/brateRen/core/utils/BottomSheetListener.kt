/*
 * The event arrives as Any, so the host tests its type before use.
 */
package com.brateRen.core.utils

/**
 * Implemented by the screen that hosts a bottom sheet or dialog; the sheet reports the user's
 * choice (an event object of the sheet's own kind) through [onBottomSheetCallback].
 */
interface BottomSheetListener {
    fun onBottomSheetCallback(click: Any)
}
