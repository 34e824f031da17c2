/*
 * Shows a Firebase In-App Messaging card message as a dialog with a title, body, image and one
 * button, and routes that button to a screen in the app. getInstance stores the message and its
 * callbacks, which the dialog needs later. bindViews copies the card's text and image into the
 * layout, reads the "activity" key from the card data into intentActivity, and logs a shown event.
 * onStart sizes the window, locks portrait and reports the impression. The continue button passes
 * intentActivity to handleIapNavigation, and onDetach lifts the portrait lock for the two reader
 * activities.
 */
package app.iap.dialog

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.model2.AnalyticsEvent
import com.bumptech.glide.Glide
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.InAppMessage
import com.brateRen.core.enums.ToolType
import com.brateRen.core.utils.AdsUtils.isAlive
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseBindingDialogFragment
import app.ui.binding.IapImageDialogBinding as DialogIapImageBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.openChooseFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.openGalleryIntent
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner.CameraActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity

/**
 * The base class inflates the layout through IapImageDialogBinding::inflate and calls the
 * bindViews and bindListeners overrides below.
 */
class IapImageDialog : BaseBindingDialogFragment<DialogIapImageBinding>(DialogIapImageBinding::inflate) {

    private lateinit var message: InAppMessage
    private lateinit var callbacks: FirebaseInAppMessagingDisplayCallbacks

    /**
     * Holds the card data's "activity" value, so it is null for a non-card message or a missing
     * key. It is the navigation action and also the analytics parameter, with "" in its place when
     * null.
     */
    private var intentActivity: String? = null



    companion object {
        private const val TAG = "IapImageDialog"

        /**
         * Lives in the companion, so every instance shares one spinner, and each onViewCreated
         * replaces it.
         */
        private var circularProgressDrawable: CircularProgressDrawable? = null

        @JvmStatic
        fun getInstance(
            message: InAppMessage,
            callbacks: FirebaseInAppMessagingDisplayCallbacks
        ): IapImageDialog {
            // message and callbacks are lateinit and set only here, so the dialog must be built
            // through getInstance; if it is recreated by the system, they are unset and onStart
            // closes it.
            return IapImageDialog().apply {
                this.message = message
                this.callbacks = callbacks
            }
        }

    }

    /**
     * Central IAP navigation handler.
     * Called when the user interacts with an IAP and should be taken
     * to a specific screen inside the app.
     */
    fun handleIapNavigation(action: String?) {
        // Each branch uses the activity passed into this lambda, not the fragment's own activity.
        isAlive(this) { activity ->
            when (action) {

                "GoPro" -> {
                    // Already on HomeActivity, the tab changes in place. Otherwise HomeActivity is
                    // started with the action as an extra.
                    if (activity is HomeActivity) {
                        activity.changeBottomNavFragment(
                            R.id.bottomNavMenuMore,
                            "iapAction"
                        )
                    } else {
                        val intent = Intent(activity, HomeActivity::class.java).apply {
                            // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity in the
                            // back stack to the front and delivers the intent to it, rather than
                            // stacking a new copy.
                            flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra("iap_action", "GoPro")
                        }
                        startActivity(intent)
                    }
                }

                "AddSign" -> {
                    activity.openChooseFile(
                        ToolType.SIGN_PDF
                    )
                }

                "Image2Pdf" -> {
                    // Image2Pdf goes straight to the gallery picker instead of the file chooser
                    // used by AddSign and AiChat.
                    activity.openGalleryIntent()
                }

                "AiChat" -> {
                    activity.openChooseFile(
                        ToolType.CHAT_WITH_PDF
                    )
                }

                "ScanToPdf" -> {

                    // Uses the fragment's context rather than the lambda's activity. The animation
                    // runs only if that context is an Activity.
                    val context = requireContext()

                    context.startActivity(
                        Intent(context, CameraActivity::class.java)
                    )

                    (context as? Activity)?.animateActivity(false)


                }

                "Tools" -> {
                    // Opens the same bottomNavMenuMore tab as GoPro and differs only in the
                    // "Tools" extra.
                    if (activity is HomeActivity) {
                        activity.changeBottomNavFragment(
                            R.id.bottomNavMenuMore,
                            "iapAction"
                        )
                    } else {
                        val intent = Intent(activity, HomeActivity::class.java).apply {
                            flags =
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra("iap_action", "Tools")
                        }
                        startActivity(intent)
                    }
                }

                else -> {
                    // Any other action, including null or an empty string, falls back to the
                    // documents tab.
                    if (activity is HomeActivity) {
                        activity.changeBottomNavFragment(
                            R.id.bottomNavMenuDocs,
                            "iapAction"
                        )
                    } else {
                        val intent = Intent(activity, HomeActivity::class.java).apply {
                            // NEW_TASK with CLEAR_TASK removes the whole task, so HomeActivity
                            // starts as its only activity, and the current activity is then
                            // finished.
                            flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                        }
                        activity.startActivity(intent)
                        activity.finish()
                    }
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Hands rotation back to the user only in the two reader activities. Other hosts keep the
        // portrait lock set in onStart.
        if (activity is ReadPdfFileActivity || activity is ReadOfficeFilesActivity) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }

    override fun onStart() {
        super.onStart()
        // Recreated by the system (rotation, process death), it has no message to show.
        if (!::callbacks.isInitialized) return dismissAllowingStateLoss()
        // The dialog layout is shown only in portrait while the dialog is started.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            // Takes 90% of the screen width; for example, 1080 px gives (1080 * 0.9).toInt() = 972
            // px.
            val width = (resources.displayMetrics.widthPixels * 0.9).toInt()

            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog?.setCancelable(true)
            // Runs only when the dialog has a window, and again on every onStart, so each return
            // to the started state reports another impression.
            callbacks.impressionDetected()

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Spinner shown by Glide while the image loads
        circularProgressDrawable = CircularProgressDrawable(requireContext()).apply {
            strokeWidth = 5f
            centerRadius = 30f
            setColorSchemeColors(Color.RED)
            start()
        }
    }

    /**
     * Both buttons log IAM_IMAGE joined by underscore to their own event, with intentActivity or
     * "" as the parameter.
     */
    override fun DialogIapImageBinding.bindListeners() {
        closeContainer.setSmartClickListener {
            val eventName = AnalyticsEvent.IAM_IMAGE.underscore(AnalyticsEvent.CLOSED)
            val activity = intentActivity ?: ""
            logEvent(eventName, activity)
            // Closing only dismisses; no navigation happens.
            dismiss()
        }
        tvResume.setSmartClickListener {

            val eventName = AnalyticsEvent.IAM_IMAGE.underscore(AnalyticsEvent.CONTINUE)
            val activity = intentActivity ?: ""
            logEvent(eventName, activity)

            // Navigation runs before dismiss, while the fragment is still attached and
            // requireContext can succeed.
            handleIapNavigation(intentActivity)
            dismiss()
        }

    }

    override fun DialogIapImageBinding.bindViews() {
        // Only CardMessage is handled; any other message type leaves the layout unchanged and
        // intentActivity null.
        val cardMessage = message
        if (binding != null && cardMessage is CardMessage) {
            binding?.titleText?.text = cardMessage.title.text
            binding?.descText?.text = cardMessage.body?.text

            val data: Map<String, String>? = cardMessage.data
            val gifImageUrl = data?.get("gifImage")
            val portraitImageUrl = cardMessage.portraitImageData?.imageUrl
            // A "gifImage" data entry wins over the portrait image. If both are missing or empty,
            // nothing is loaded and the view keeps its layout content.
            val finalImageUrl = gifImageUrl ?: portraitImageUrl
            binding?.backgroundGif?.let {
                if (!finalImageUrl.isNullOrEmpty()) {
                    Glide.with(it.context)
                        .load(finalImageUrl)
                        .placeholder(circularProgressDrawable)
                        .into(it)
                }
            }

            val button = cardMessage.primaryAction.button
            // With no button or no button text, the label is set to "".
            binding?.tvResume?.text = button?.text?.text ?: ""
            intentActivity = cardMessage.data?.get("activity")
            val eventName = AnalyticsEvent.IAM_IMAGE.underscore(AnalyticsEvent.SHOWN)
            // The shown event carries the same action value that the continue button later uses
            // for navigation.
            logEvent(eventName, intentActivity ?: "")
        }
    }
}
