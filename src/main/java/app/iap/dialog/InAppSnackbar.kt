/*
 * Builds a Material snackbar around a custom card layout: show() inflates snackbar_read_pdf, fills
 * it from the card, wires continue and close, and places it inside the snackbar's own view before
 * showing. The Snackbar is kept so isShowing and dismiss act on it later.
 */
package app.iap.dialog

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.model2.AnalyticsEvent.CLOSED
import app.model2.AnalyticsEvent.CONTINUE
import app.model2.AnalyticsEvent.IAM_SNACK_BAR
import app.model2.AnalyticsEvent.SHOWN
import com.bumptech.glide.Glide
import com.brateRen.core.utils.AdsUtils.underscore
import com.brateRen.core.utils.logEvent
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.InAppMessage
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback

/**
 * Firebase in-app card message (type 3) shown as a snackbar over the activity's content, raised by
 * [bottomMarginDp]. It stays until the user continues or closes it; the dialog callback, if set, hears
 * DialogResult.Shown and DialogResult.Dismissed.
 */
class InAppSnackbar(
    private val activity: Activity,
    private val message: InAppMessage,
    private val callbacks: FirebaseInAppMessagingDisplayCallbacks,
    private val bottomMarginDp: Int = 0
) {
    /**
     * Null until show() gets past the card check, so before that isShowing is false and dismiss
     * does nothing.
     */
    private var snackbar: Snackbar? = null
    /**
     * Set it before show(), because show sends DialogResult.Shown only once, at its end.
     */
    private var callbackDialog: DialogCallback? = null

    fun setCallbackDialog(callback: DialogCallback) {
        callbackDialog = callback
    }

    fun show() {
        // A non-card message returns here, so nothing is shown, logged or reported as an
        // impression.
        val card = message as? CardMessage ?: return
        val action = card.data?.get("activity")
        // Empty text with LENGTH_INDEFINITE: the default message view stays blank and the bar
        // never times out, so it goes away only through the two buttons or dismiss().
        val bar = Snackbar.make(activity.findViewById(android.R.id.content), "", Snackbar.LENGTH_INDEFINITE)
        // Inflated without a parent; its width and height come from the LayoutParams passed to
        // addView below.
        val layout = activity.layoutInflater.inflate(LayoutResources.snackbar_read_pdf, null)
        layout.findViewById<TextView>(ViewIds.title).text = card.title.text
        layout.findViewById<TextView>(ViewIds.subtitle).text = card.body?.text
        layout.findViewById<TextView>(ViewIds.tv_continue).text = card.primaryAction.button?.text?.text ?: ""
        layout.findViewById<ImageView>(ViewIds.icon).let { Glide.with(it).load(card.portraitImageData?.imageUrl).into(it) }
        layout.findViewById<TextView>(ViewIds.tv_continue).setOnClickListener {
            logEvent(underscore(IAM_SNACK_BAR, CONTINUE), action ?: "")
            activity.openIapAction(action)
            dismiss()
        }
        layout.findViewById<View>(ViewIds.closeContainer).setOnClickListener {
            logEvent(underscore(IAM_SNACK_BAR, CLOSED), action ?: "")
            dismiss()
        }
        (bar.view as ViewGroup).apply {
            setBackgroundColor(Color.TRANSPARENT)
            setPadding(0, 0, 0, 0)
            // Index 0 places the card before the default snackbar content inside the bar's view.
            addView(layout, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                // Converts dp to pixels and truncates, e.g. 56 dp at density 2.75 gives 154 px;
                // assigning layoutParams again makes the new margin take effect.
                it.bottomMargin = (bottomMarginDp * resources.displayMetrics.density).toInt()
                layoutParams = it
            }
        }
        // onDismissed fires for every dismissal, including the one both buttons trigger, so each
        // shown bar reports Dismissed once.
        bar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                callbackDialog?.onDialogCallback(DialogResult.Dismissed)
            }
        })
        snackbar = bar
        bar.show()
        callbacks.impressionDetected()
        logEvent(underscore(IAM_SNACK_BAR, SHOWN), action ?: "")
        callbackDialog?.onDialogCallback(DialogResult.Shown)
    }

    /**
     * isShownOrQueued is also true while the bar waits in the queue and is not yet visible.
     */
    fun isShowing(): Boolean = snackbar?.isShownOrQueued == true

    fun dismiss() {
        snackbar?.dismiss()
    }
}
