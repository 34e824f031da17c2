/*
 * The flag lives in the companion, so every instance shares it and callers read it without holding
 * the dialog.
 */
package com.galvonor.view

/**
 * The full-screen subscription paywall that the subscription claim listener closes. Its showing
 * flag is read together with the other paywalls' flags, so no ad or second paywall is put over it.
 */
class FullscreenSubscriptionDialog : BaseDialogFragment() {

    companion object {

        private var isShowingDialog = false

        fun isShowing(): Boolean {
            return isShowingDialog
        }

        fun setShowing(showing: Boolean) {
            isShowingDialog = showing
        }
    }

    /**
     * Cleared on destroy, so a destroyed dialog stops counting as showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        setShowing(false)
    }
}
