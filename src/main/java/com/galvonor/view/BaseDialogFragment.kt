/*
 * Base class for billing dialogs. It applies one dialog theme and takes a BillingListener from the
 * parent fragment or host context on attach, clearing it on detach. It also sends back-key
 * releases to an overridable onBackPress. Four optional callback slots are filled through chained
 * setOnClickListener overloads before the dialog is shown.
 */
package com.galvonor.view

import callbacks.ActionCallback2
import callbacks.ActivityCallback
import callbacks.BinaryCallback
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import com.galvonor.StyleIds
import com.galvonor.utils.BillingListener

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Non-null only between onAttach and onDetach, and only when the parent fragment or context
     * implements BillingListener, so subclasses must null-check it.
     */
    var callbackDialog: BillingListener? = null
    var genericCallBack: ActivityCallback? = null
    var genericPairCallBack: BinaryCallback? = null
    var genericTripleCallBack: ActionCallback2? = null
    var genericQuarCallBack: GenericTripleCallback? = null

    override fun getTheme() = StyleIds.ThemeDialog

    /**
     * Uses the parent fragment, or else the given context, as [callbackDialog]
     * when it implements [BillingListener].
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes precedence; when one exists the context is never checked, even
        // if the activity implements the listener.
        val potentialListener = parentFragment ?: context
        if (potentialListener is BillingListener) {
            try {
                callbackDialog = potentialListener
            } catch (_: ClassCastException) {
                callbackDialog = null
            }
        }
    }

    /**
     * Ensures every billing dialog handles back presses consistently through [onBackPress].
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only the key release is consumed. Consuming it stops the dialog's default back handling,
        // so the dialog stays open unless onBackPress dismisses it. Every other key event returns
        // false and falls through.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                onBackPress()
                true
            } else {
                false
            }
        }
        return dialog
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to a host it is no longer attached to.
        callbackDialog = null
    }

    /** Optional callback receivers used by dialog subclasses for non-listener callbacks. */
    fun setOnClickListener(genericCallback: ActivityCallback): DialogFragment = this.apply {
        genericCallBack = genericCallback
    }

    /**
     * Each overload writes only its own slot; calling one again replaces the earlier callback of
     * that type.
     */
    fun setOnClickListener(genericCallback: BinaryCallback): DialogFragment = this.apply {
        genericPairCallBack = genericCallback
    }

    fun setOnClickListener(genericCallback: ActionCallback2): DialogFragment = this.apply {
        genericTripleCallBack = genericCallback
    }

    fun setOnClickListener(genericCallback: GenericTripleCallback): DialogFragment = this.apply {
        genericQuarCallBack = genericCallback
    }

    /** Called when the back key is released; subclasses may override. */
    open fun onBackPress() = Unit
}
