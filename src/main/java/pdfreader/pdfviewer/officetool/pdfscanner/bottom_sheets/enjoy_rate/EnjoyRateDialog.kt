/*
 * Shows a bottom sheet asking whether the user enjoys the app after a feature, tailored to a
 * DialogeType passed through the fragment arguments. newInstance stores the type's name, onCreate
 * restores it, and bindViews logs a shown event and picks the title and image for that type. Each
 * button logs its own event. Rate Us opens the Play in-app review for SUMMARY and
 * RateUsBottomSheet otherwise, Not Now dismisses and opens feedback, and Close only dismisses. The
 * in-app review runs asynchronously and falls back to RateUsBottomSheet when no review info is
 * obtained.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.enjoy_rate

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.app.Activity
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewManagerFactory
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.enums.DialogeType
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import app.observer.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.StyleResources
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rate_us.RateUsBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rate_us.RateUsResult
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rate_us.RateUsViewModel
import app.ui.binding.RateUsBottomSheetBinding as LayoutBottomSheetEnjoyBinding
import com.galvonor.view.curveFromTop16sdp
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.feedback.FeedbackIntentData
import app.res.StringResources

class EnjoyRateDialog : BaseBottomSheetFragment<LayoutBottomSheetEnjoyBinding>(LayoutBottomSheetEnjoyBinding::inflate),
    BottomSheetListener {
    private val enjoyViewModel: RateUsViewModel by viewModel()
    /**
     * Null when no type was given; the views then fall back to the app icon and the general
     * enjoyment question, and analytics get "Unknown".
     */
    private var type: DialogeType? = null


    companion object {
        /**
         * Saves the type as its enum name under the "type" key, so the value survives the fragment
         * being recreated from its arguments; a null type stores a null string.
         */
        @JvmStatic
        fun newInstance(type: DialogeType? = null): EnjoyRateDialog =
            EnjoyRateDialog().apply {
                val bundle = Bundle()
                bundle.putString("type", type?.name)
                this.arguments = bundle
            }
    }

    override fun getTheme(): Int = StyleResources.AppBottomSheetDialogTransparentTheme

    /**
     * Launches the Play Store review dialog
     * Falls back to RateUsBottomSheet when the review flow can't be started
     */
    private fun openPlayStoreRatingDialog() {
        // The review request needs an Activity, which the block receives from isAlive.
        isAlive {
            requestPlayStoreReview(it)
        }
    }




    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Reverses newInstance by passing the stored name back through DialogeType.valueOf; with
        // no arguments or a null name, type stays null.
        type = arguments?.getString("type")?.let { DialogeType.valueOf(it) }

    }

    override fun LayoutBottomSheetEnjoyBinding.bindViews() {
        isAlive {
            val type = type?.name ?: "Unknown"
            logEvent(
                underscore(AnalyticsEvent.LIKE_DISLIKE, AnalyticsEvent.SHOWN),
                type,
                FlowCategory.APPS_FLOW
            )

            ivBgView.curveFromTop16sdp()
            // Tapping outside no longer closes the sheet, so it ends through its buttons.
            dialog?.setCanceledOnTouchOutside(false)
            enjoyViewModel.setRatingTime()
            // These are defaults for every type; the when below replaces the image for each listed
            // type, and the else branch also sets the app icon.
            tvRateUs.text = getString(StringResources.amazing)
            ivRateUsTop.setImageResource(DrawableRes.ic_enjoy_new)


            Logger.log("LayoutBottomSheetEnjoyBinding", "=== ${this@EnjoyRateDialog.type}")

            when (this@EnjoyRateDialog.type) {
                DialogeType.TEXTPDF -> {
                    tvRateUsTitle.text = getString(StringResources.txtpdf_des)
                    ivRateUsTop.setImageResource(DrawableRes.ic_enjoy_text_to_pdf)
                }

                DialogeType.MERGE -> {
                    tvRateUsTitle.text = getString(StringResources.merge_des)
                    ivRateUsTop.setImageResource(DrawableRes.ic_merge)
                }

                DialogeType.IMAGEPDF -> {
                    tvRateUsTitle.text = getString(StringResources.imgpdf_des)
                    ivRateUsTop.setImageResource(DrawableRes.ic_enjoy_convert_image)
                }

                DialogeType.SPLIT -> {
                    tvRateUsTitle.text = getString(StringResources.split_des)
                    ivRateUsTop.setImageResource(DrawableRes.ic_enjoy_split)
                }

                DialogeType.XML -> {
                    tvRateUsTitle.text = getString(StringResources.xmlpdf_des)
                    ivRateUsTop.setImageResource(DrawableRes.ic_xml_to_pdf)
                }

                DialogeType.JSON -> {
                    tvRateUsTitle.text = getString(StringResources.jsonpdf_des)
                    ivRateUsTop.setImageResource(DrawableRes.ic_json_to_pdf)
                }

                DialogeType.HTML -> {
                    tvRateUsTitle.text = getString(StringResources.htmlpdf_des)
                    ivRateUsTop.setImageResource(DrawableRes.ic_html_to_pdf)
                }

                DialogeType.SUMMARY -> {
                    tvRateUsTitle.text = getString(StringResources.was_the_summary_accurate_and_helpful)
                    ivRateUsTop.setImageResource(DrawableRes.ic_generate)
                }

                else -> {
                    // Covers a null type and any DialogeType not listed above.
                    ivRateUsTop.setImageResource(DrawableRes.iv_app_icon_borderless)
                    tvRateUsTitle.text = getString(StringResources.let_us_know_are_you_enjoying_the_pdf_reader)
                }
            }
        }
    }

    /**
     * Only RateUsResult.Cancel dismisses this sheet; any other value is ignored.
     */
    override fun onBottomSheetCallback(click: Any) {
        if (click is RateUsResult.Cancel) {
            isAlive {
                dismiss()
            }
        }
    }

    override fun LayoutBottomSheetEnjoyBinding.bindListeners() {
        tvRateUs.setSmartClickListener {
            val type = type?.name ?: "Unknown"
            logEvent(
                underscore(AnalyticsEvent.LIKE_DISLIKE, AnalyticsEvent.RATE_US),
                type,
                FlowCategory.APPS_FLOW
            )
            when (this@EnjoyRateDialog.type) {
                // Only SUMMARY tries the Play in-app review; every other type, including null,
                // shows RateUsBottomSheet as a child of this sheet.
                DialogeType.SUMMARY -> openPlayStoreRatingDialog()
                else -> RateUsBottomSheet.newInstance().show(childFragmentManager, "RateUs")

            }
        }

        tvRateNot.setSmartClickListener {
            this@EnjoyRateDialog.isAlive { activity ->
                val type = type?.name ?: "Unknown"
                logEvent(
                    underscore(AnalyticsEvent.LIKE_DISLIKE, AnalyticsEvent.NOT_NOW),
                    type,
                    FlowCategory.APPS_FLOW
                )
                // The activity from isAlive is captured before dismiss, so the feedback screen
                // still starts with a rating of 4.0 after this sheet closes.
                dismiss()
                FeedbackIntentData(activity.weakReference(), rating = 4.0f).startActivity()
            }
        }

        imgClose.setSmartClickListener {
            val type = type?.name ?: "Unknown"
            logEvent(
                underscore(AnalyticsEvent.LIKE_DISLIKE, AnalyticsEvent.CLOSED),
                type,
                FlowCategory.APPS_FLOW
            )
            dismiss()
        }
    }

    private fun requestPlayStoreReview(activity: Activity) {

        val manager = ReviewManagerFactory.create(activity)
        val requestReviewFlow = manager.requestReviewFlow()


        // The listener runs later, possibly after this fragment has been removed, so each fallback
        // checks isAdded before using childFragmentManager; the launch path uses the captured
        // activity instead.
        requestReviewFlow.addOnCompleteListener { flowTask ->
            println("Request Review Flow - isSuccessful: ${flowTask.isSuccessful}, isCanceled: ${flowTask.isCanceled}, exception: ${flowTask.exception}")

            if (flowTask.isSuccessful) {
                val reviewInfo = flowTask.result
                // A successful task with no ReviewInfo gets the same fallback as a failed one.
                if (reviewInfo != null) {
                    val launchTask = manager.launchReviewFlow(activity, reviewInfo)
                    launchTask.addOnCompleteListener { launchFlowTask -> logLaunchResult(launchFlowTask) }
                } else if (isAdded) {
                    RateUsBottomSheet.newInstance().show(childFragmentManager, "RateUs")
                }
            } else if (isAdded) {
                RateUsBottomSheet.newInstance().show(childFragmentManager, "RateUs")
            }
        }
    }

    /**
     * Logs the result of launching the review flow
     */
    private fun logLaunchResult(flowTask: Task<*>) {
        // Reads the finished launch task's result and exception and prints them together with its
        // success flag.
        val isSuccessful = flowTask.isSuccessful
        val result = flowTask.result
        val exception = flowTask.exception

        println("Launch Review Flow - isSuccessful: $isSuccessful, result: $result, exception: $exception")
    }
}
