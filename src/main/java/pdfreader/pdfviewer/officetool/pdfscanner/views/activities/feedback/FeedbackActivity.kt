/*
 * Collects a feedback form and posts it in the background. Chip changes fill selectedReasons, and
 * the picker fills imagesList through imagesAdapter. sendFeedback reads both, with the description
 * and the launch data in mIntentData, to build the request. The answer comes back through
 * onSubmitStateChanged on the main thread, which hides the progress and, on success, posts
 * FeedbackTask. mIntentData must be replaced in onPreViewBindingCreated before bindViews reads
 * rating and fromScreen.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.feedback

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.res.StringResources
import app.ui.binding.FeedbackActivityBinding
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.show
import com.brateRen.core.utils.toast
import com.google.android.material.chip.ChipGroup
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchOnResume
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FeedbackForm
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.AddImageAdapter

/**
 * Feedback form: the reasons picked as chips, a description and up to five screenshots, sent as
 * a form response. The star rating the caller passed is shown above the form.
 */
class FeedbackActivity : BaseActivity<FeedbackActivityBinding>(FeedbackActivityBinding::inflate) {

    /**
     * Holds defaults until onPreViewBindingCreated replaces it with the values from the launch
     * intent.
     */
    var mIntentData: FeedbackIntentData = FeedbackIntentData.default(this)

    /** FeedbackForm's reason labels of the checked chips, in the order they were checked. */
    val selectedReasons = ArrayList<String>()

    /**
     * Handed to imagesAdapter; pickImages and onImagesPicked read its size to keep to the
     * five-image limit.
     */
    private val imagesList = ArrayList<Uri>()

    /**
     * Created on first use in bindViews; removing the last image makes the screen swap the list
     * back for the attach box.
     */
    private val imagesAdapter by lazyAndroid {
        AddImageAdapter(
            imagesList,
            callbackRemove = { isEmpty -> showAttachedImages(!isEmpty) },
            callbackAddImage = { pickImages() }
        )
    }

    /**
     * Registered as a field, before the activity starts, as the result API requires; the picker
     * allows up to five at once, and onImagesPicked trims that to the room left.
     */
    private val imagesLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(MAX_IMAGES)
    ) { onImagesPicked(this, it) }

    override fun onPreViewBindingCreated(savedInstanceState: Bundle?) {
        mIntentData = mIntentData.getDataHandler()
    }

    override fun FeedbackActivityBinding.bindViews() {
        rvImages.layoutManager = LinearLayoutManager(this@FeedbackActivity, LinearLayoutManager.HORIZONTAL, false)
        rvImages.adapter = imagesAdapter
        showAttachedImages(false)
        showRating(mIntentData.rating)
        tvCharacters.text = "0/$MAX_CHARACTERS"
        // The start event is named after the calling screen, or FEEDBACK when none was passed, and
        // carries the rating.
        AdsUtils.logEvent(
            AdsUtils.underscore(mIntentData.fromScreen ?: AnalyticsEvent.FEEDBACK.name, AnalyticsEvent.FEEDBACK_START),
            mIntentData.rating,
            FlowCategory.APPS_FLOW
        )
        // FeedbackTask is posted on the description field, so it runs once the message queue
        // reaches it, after binding has finished.
        etDescription.post(FeedbackTask(this, this@FeedbackActivity))
    }

    override fun FeedbackActivityBinding.bindListeners() {
        ivBack.setSmartClickListener { FeedbackActionHandler(this@FeedbackActivity, 0)(it) }
        tvSend.setSmartClickListener { FeedbackViewClickHandler(4, this@FeedbackActivity, this)(it) }
        imageViewMain.setSmartClickListener { FeedbackViewClickHandler(5, this@FeedbackActivity, this)(it) }
        cgFeedback.setOnCheckedStateChangeListener { group, checkedIds -> onChipsChecked(this, group, checkedIds) }
        // The counter follows every edit, for example "37/500" after 37 characters; null text
        // counts as 0.
        etDescription.doAfterTextChanged { tvCharacters.text = "${it?.length ?: 0}/$MAX_CHARACTERS" }
    }

    override fun onBackPress() {
        // Cancel is logged with the rating before the base class handles the back press.
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.FEEDBACK, AnalyticsEvent.FEEDBACK_CANCEL), mIntentData.rating, FlowCategory.APPS_FLOW)
        super.onBackPress()
    }

    private fun FeedbackActivityBinding.showRating(rating: Float) {
        // A rating of zero or less, as when no rating was passed, hides the stars entirely.
        if (rating <= 0f) {
            rateUs.hide()
            return
        }
        rateUs.show()
        // Star n is filled when the rating is at least n, so 3.5 fills the first three stars and
        // leaves the last two empty.
        listOf(lottieStar1, lottieStar2, lottieStar3, lottieStar4, lottieStar5).forEachIndexed { index, star ->
            star.progress = if (rating >= index + 1) 1f else 0f
        }
    }

    /** The attach box stands in for the list until a screenshot is picked. */
    private fun showAttachedImages(hasImages: Boolean) {
        binding.rvImages.visibility = if (hasImages) View.VISIBLE else View.GONE
        binding.imageViewMain.visibility = if (hasImages) View.GONE else View.VISIBLE
    }

    private fun pickImages() {
        val remaining = MAX_IMAGES - imagesList.size
        // Nothing is launched once five images are attached.
        if (remaining <= 0) return
        imagesLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    private fun sendFeedback(binding: FeedbackActivityBinding) {
        val description = binding.etDescription.text?.toString()?.trim().orEmpty()
        // Sending needs at least one reason or a description that is not blank after trimming.
        if (selectedReasons.isEmpty() && description.isEmpty()) {
            toast(StringResources.enter_your_feedback)
            return
        }
        if (!isInternetConnected()) {
            toast(StringResources.no_internet)
            return
        }
        binding.etDescription.hideKeyboard()
        // Showing the progress also disables the send button, so the form cannot be sent twice
        // while this one is on its way.
        onProgressVisibilityChanged(this, true)
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.FEEDBACK, AnalyticsEvent.FEEDBACK_SUBMIT), selectedReasons.size, FlowCategory.APPS_FLOW)
        // The form's address and fields, built anew for every send.
        val form = createBuildUrl().apply {
            setUrl(FORM_ID)
            // Reasons go as one string joined with ", ", for example "A, B" for two checked chips.
            addUrl(ENTRY_REASONS, selectedReasons.joinToString())
            addUrl(ENTRY_DESCRIPTION, description)
            addUrl(ENTRY_RATING, mIntentData.rating.toString())
            addUrl(ENTRY_SCREEN, mIntentData.fromScreen.orEmpty())
            // Only the number of attached screenshots is sent in the form.
            addUrl(ENTRY_SCREENSHOTS, imagesList.size.toString())
        }
        // The post runs on the IO dispatcher; its outcome is handed to FeedbackActionHandler with
        // index 1.
        launchIO {
            FeedbackForm().postRequest<Unit>(form) { FeedbackActionHandler(this@FeedbackActivity, 1)(it) }
        }
    }

    /**
     * Runs after a form was sent: tells a caller that asked for it, and leaves the screen the next
     * time it is in front.
     */
    class SubmitFeedbackCoroutine(private val activity: FeedbackActivity) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
        override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
            // setResult comes first, so the result is in place if the back press finishes the
            // screen.
            if (activity.mIntentData.observeResultEvent) activity.setResult(Activity.RESULT_OK)
            activity.onBackPressedDispatcher.onBackPressed()
        }

        companion object {
            @JvmStatic
            fun launchBackOnResume(binding: FeedbackActivityBinding, activity: FeedbackActivity) {
                // Send is enabled again before the screen leaves on its next resume.
                binding.tvSend.isEnabled = true
                activity.launchOnResume(block = SubmitFeedbackCoroutine(activity))
            }

            /** A result nobody needs. */
            @JvmStatic
            fun returnUnit(result: Boolean): Any = Unit
        }
    }

    companion object {
        private const val MAX_IMAGES = 5
        private const val MAX_CHARACTERS = 500
        private const val FORM_ID = "YOUR_FORM_ID"
        private const val ENTRY_REASONS = "reasons"
        private const val ENTRY_DESCRIPTION = "description"
        private const val ENTRY_RATING = "rating"
        private const val ENTRY_SCREEN = "screen"
        private const val ENTRY_SCREENSHOTS = "screenshots"

        @JvmStatic
        fun createBuildUrl(): FeedbackForm.FormUrlBuilder = FeedbackForm.FormUrlBuilder()

        @JvmStatic
        fun onBackClick(activity: FeedbackActivity, view: View): Any = activity.onBackPress()

        @JvmStatic
        fun onCloseClick(activity: FeedbackActivity, view: View): Any = activity.onBackPress()

        /** The form's answer: success leaves the screen, failure lets the user send again. */
        @JvmStatic
        fun onSubmitStateChanged(activity: FeedbackActivity, isSubmitted: Boolean): Any = activity.launchMain {
            // Hiding the progress re-enables send for both outcomes, so a failed send can be
            // retried.
            onProgressVisibilityChanged(activity, false)
            if (isSubmitted) {
                AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.FEEDBACK, AnalyticsEvent.FEEDBACK_SUBMIT_SUCCESS), activity.selectedReasons.size, FlowCategory.APPS_FLOW)
                activity.toast(StringResources.feedback_submitted)
                activity.binding.root.post(FeedbackTask(activity, activity.binding))
            } else {
                activity.toast(R.string.feedback_not_sent)
            }
        }

        /** The progress stands over the send button while the form is on its way. */
        @JvmStatic
        fun onProgressVisibilityChanged(activity: FeedbackActivity, isVisible: Boolean): Any = with(activity.binding) {
            progressCircular.visibility = if (isVisible) View.VISIBLE else View.GONE
            tvSend.isEnabled = !isVisible
        }

        @JvmStatic
        fun requestInputFocus(binding: FeedbackActivityBinding, activity: FeedbackActivity) {
            // Runs after a post, when the screen may already be closing; focus and keyboard are
            // skipped then.
            if (activity.isFinishing || activity.isDestroyed) return
            binding.etDescription.requestFocus()
            binding.etDescription.showKeyboard()
        }

        @JvmStatic
        fun onChipsChecked(binding: FeedbackActivityBinding, group: ChipGroup, checkedIds: List<Int>) {
            // The chip group's context must be this activity; with any other context the selection
            // is left unchanged.
            val activity = group.context as? FeedbackActivity ?: return
            val labels = mapOf(
                binding.chipFileCantOpened.id to FeedbackForm.FILE_CANNOT_BE_OPENED,
                binding.chipLargeFileSize.id to FeedbackForm.LARGE_FILE_SIZES,
                binding.chipSlowAppResponse.id to FeedbackForm.SLOW_APP_RESPONSE,
                binding.chipTipsTutorials.id to FeedbackForm.TIPS_TUTORIALS,
                binding.chipAddFeatures.id to FeedbackForm.ADD_MORE_FEATURES,
                binding.chipBugsCrashes.id to FeedbackForm.CRASHES_BUGS,
                binding.chipImproveUi.id to FeedbackForm.IMPROVE_UI,
                binding.chipOtherSuggestions.id to FeedbackForm.OTHER_SUGGESTIONS,
            )
            // The list is rebuilt from all checked ids on every change, so an unchecked chip drops
            // out; ids with no label are skipped.
            activity.selectedReasons.clear()
            checkedIds.mapNotNullTo(activity.selectedReasons) { labels[it] }
        }

        @JvmStatic
        fun onImagesPicked(activity: FeedbackActivity, uris: List<Uri>) {
            // With three images attached and four picked, room is 2 and only the first two are
            // added; a negative room is clamped to zero.
            val room = MAX_IMAGES - activity.imagesList.size
            uris.take(room.coerceAtLeast(0)).forEach { activity.imagesAdapter.addImage(it) }
            // The list or the attach box is shown according to whether any image is now attached.
            activity.showAttachedImages(activity.imagesList.isNotEmpty())
        }

        @JvmStatic
        fun onSuggestionClick(activity: FeedbackActivity, binding: FeedbackActivityBinding, view: View): Any =
            binding.chipOtherSuggestions.toggle()

        @JvmStatic
        fun onIssueClick(activity: FeedbackActivity, binding: FeedbackActivityBinding, view: View): Any =
            binding.chipBugsCrashes.toggle()

        @JvmStatic
        fun onComplaintClick(activity: FeedbackActivity, binding: FeedbackActivityBinding, view: View): Any =
            binding.chipSlowAppResponse.toggle()

        @JvmStatic
        fun onOtherReasonClick(activity: FeedbackActivity, binding: FeedbackActivityBinding, view: View): Any =
            binding.chipOtherSuggestions.toggle()

        @JvmStatic
        fun onSendClick(activity: FeedbackActivity, binding: FeedbackActivityBinding, view: View): Any =
            activity.sendFeedback(binding)

        @JvmStatic
        fun onAttachScreenshotClick(activity: FeedbackActivity, binding: FeedbackActivityBinding, view: View): Any =
            activity.pickImages()
    }
}
