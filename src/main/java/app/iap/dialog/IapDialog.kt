/*
 * Shows a Firebase In-App Messaging card message as a dialog and turns the card's "activity" data
 * value into in-app navigation. getInstance puts the message and display callbacks directly on a
 * new instance. onStart locks the host to portrait, sizes the window and reports an impression.
 * bindViews copies the card's texts and portrait image into the layout and stores the "activity"
 * value in intentActivity. Both buttons log that value, and the continue button also passes it to
 * handleIapNavigation. onDetach gives the two reader screens back user-controlled rotation.
 */
package app.iap.dialog

import app.model2.AnalyticsEvent.CLOSED
import app.model2.AnalyticsEvent.CONTINUE
import app.model2.AnalyticsEvent.IAM_DIALOG
import app.model2.AnalyticsEvent.SHOWN
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.CardMessage
import com.google.firebase.inappmessaging.model.InAppMessage
import com.brateRen.core.enums.ToolType
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.AdsUtils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseBindingDialogFragment
import app.ui.binding.IapDialogBinding as DialogIapBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.openChooseFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.openGalleryIntent
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner.CameraActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity

class IapDialog : BaseBindingDialogFragment<DialogIapBinding>(
    DialogIapBinding::inflate
) {
    companion object {
        /**
         * The message supplies the content for bindViews, and the callbacks receive the impression
         * report in onStart.
         */
        @JvmStatic
        fun getInstance(
            message: InAppMessage,
            callbacks: FirebaseInAppMessagingDisplayCallbacks
        ): IapDialog {
            // Fields are set directly rather than through arguments, so they are lost if the
            // system recreates the fragment, and onStart then closes it.
            val dialog = IapDialog()
            dialog.message = message
            dialog.callbacks = callbacks
            return dialog
        }

        private const val TAG = "IapDialog"
    }

    /**
     * Both must be set through getInstance before the fragment starts; without them onStart closes
     * the dialog before bindViews reads them.
     */
    private lateinit var callbacks: FirebaseInAppMessagingDisplayCallbacks
    private lateinit var message: InAppMessage
    /**
     * Holds the card's "activity" data value, set in bindViews. It stays null when the message is
     * not a CardMessage or has no such key; events then log an empty string and navigation falls
     * to the else branch.
     */
    private var intentActivity: String? = null

    /**
     * Transparent theme, so only the laid-out card shows; onStart also clears the window
     * background.
     */
    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTransparentTheme
    }

    override fun DialogIapBinding.bindListeners() {
        // Closing logs the action but does not navigate.
        btnClose.setSmartClickListener {
            logEvent(
                underscore(IAM_DIALOG, CLOSED),
                intentActivity ?: ""
            )
            dismiss()
        }
        tvContinue.setSmartClickListener {
            // Handle continue intent
            logEvent(
                underscore(IAM_DIALOG, CONTINUE),
                intentActivity ?: "",
            )
            // Navigation runs before dismiss while the fragment is still attached, because
            // handleIapNavigation uses requireActivity, which throws once there is no activity.
            handleIapNavigation(intentActivity)
            dismiss()
        }
    }

    override fun DialogIapBinding.bindViews() {
        (message as? CardMessage)?.let {
            binding?.apply {
                titleText.text = it.title.text
                descText.text = it.body?.text
                // An empty label is used when the primary action has no button text.
                tvContinue.text = it.primaryAction.button?.text?.text ?: ""
                Glide.with(pdfIcon).load(it.portraitImageData?.imageUrl).into(pdfIcon)
                // For example, data {"activity": "ScanToPdf"} makes the continue button open the
                // camera screen.
                intentActivity = it.data?.get("activity")

                logEvent(
                    underscore(IAM_DIALOG, SHOWN),
                    intentActivity ?: "",
                )
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // Recreated by the system (rotation, process death), it has no message to show.
        if (!::callbacks.isInitialized) return dismissAllowingStateLoss()

        // The portrait lock stays after dismissal except on the two reader screens that onDetach
        // resets.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        dialog?.apply {
            window?.apply {
                setBackgroundDrawableResource(android.R.color.transparent)
                // Width is 90% of the screen, truncated: a 1080 px wide display gives a 972 px
                // wide dialog. Height wraps the content.
                setLayout(
                    (resources.displayMetrics.widthPixels * 0.9).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            setCancelable(true)
        }
        // Called on every start, so a dialog that stops and starts again reports another
        // impression.
        callbacks.impressionDetected()

    }

    // Opens the screen that matches the action sent with the in-app message
    fun handleIapNavigation(action: String?) {
        // "GoPro" and "Tools" act the same: inside HomeActivity they switch to the More tab, and
        // elsewhere they open HomeActivity with the action in the "iap_action" extra. A null or
        // unknown action goes to the else branch.
        when (action) {
            "GoPro" -> {
                if (requireActivity() is HomeActivity) {
                    (requireActivity() as? HomeActivity)?.changeBottomNavFragment(
                        menuId = R.id.bottomNavMenuMore,
                        "iapAction"
                    )
                } else {
                    // CLEAR_TOP together with SINGLE_TOP reuses an existing HomeActivity in the
                    // task. It finishes the activities above it and hands over this intent instead
                    // of creating a new instance.
                    Intent(
                        requireActivity(),
                        HomeActivity::class.java
                    ).apply {
                        flags =
                            (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }.also {
                        it.putExtra("iap_action", action)
                        startActivity(it)
                    }
                }

            }

            "AddSign" -> requireActivity().let { activity ->
                activity.openChooseFile(ToolType.SIGN_PDF)
            }

            "Image2Pdf" -> requireActivity().openGalleryIntent()
            "AiChat" -> requireActivity().openChooseFile(type = ToolType.CHAT_WITH_PDF)

            "ScanToPdf" -> {
                // The animation helper is called only when the context is an Activity.
                requireContext().apply {
                    startActivity(Intent(this, CameraActivity::class.java))
                    if (this is Activity) animateActivity(animate = false)
                }
            }

            "Tools" -> {
                if (requireActivity() is HomeActivity) (requireActivity() as? HomeActivity)?.changeBottomNavFragment(
                    menuId = R.id.bottomNavMenuMore, "iapAction"
                ) else {
                    Intent(
                        requireActivity(),
                        HomeActivity::class.java
                    ).apply {
                        flags =
                            (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    }.also {
                        it.putExtra("iap_action", action)
                        startActivity(it)
                    }
                }
            }


            else -> {
                // Outside HomeActivity, NEW_TASK with CLEAR_TASK wipes the back stack and makes a
                // fresh HomeActivity the task root, and the current activity is finished. Inside
                // HomeActivity, only the Docs tab is selected.
                if (requireActivity() !is HomeActivity) {
                    requireActivity().let { activity ->
                        Intent(
                            activity,
                            HomeActivity::class.java
                        ).apply {
                            flags =
                                (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        }.also {
                            activity.startActivity(it)
                            activity.finish()
                        }
                    }
                } else {
                    (requireActivity() as? HomeActivity)?.changeBottomNavFragment(
                        menuId = R.id.bottomNavMenuDocs, "iapAction"
                    )
                }


            }
        }
    }

    /**
     * Runs once the dismissed fragment leaves its host. Any host other than the two reader screens
     * keeps the portrait lock set in onStart.
     */
    override fun onDetach() {
        super.onDetach()
        // Reader screens get back free rotation once the dialog is gone
        if (activity is ReadPdfFileActivity || activity is ReadOfficeFilesActivity)
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER

    }

}
