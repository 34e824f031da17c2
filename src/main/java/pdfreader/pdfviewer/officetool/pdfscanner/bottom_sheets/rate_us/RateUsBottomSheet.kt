/*
 * Shows a bottom sheet that asks for a one-to-five star rating and sends the user on according to
 * the result. On bind it plays the five Lottie stars in a chain, 300 ms apart. It then sets them
 * to the current rating and swings star 5, records the show time and logs a shown event. A star
 * tap updates the shared rating field and saves it through RateUsViewModel. It then opens the
 * feedback screen for ratings below 4, or the store page otherwise, and dismisses the sheet.
 * Dismissal logs an event and reports Cancel to the listener.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rate_us

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.ui.binding.BottomSheetRateUsBinding as LayoutBottomSheetRateUsBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import java.lang.ref.WeakReference
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.AnimResIds
import pdfreader.pdfviewer.officetool.pdfscanner.StyleResources
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateView
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.navigateToPlayStore
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.feedback.FeedbackIntentData

class RateUsBottomSheet :
    BaseBottomSheetFragment<LayoutBottomSheetRateUsBinding>(LayoutBottomSheetRateUsBinding::inflate) {

    /**
     * Obtained lazily from Koin on first use.
     */
    private val rateUsViewModel: RateUsViewModel by viewModel()
    /**
     * Shared by the click handlers, resetStarProgress and submitRating. It starts at 3, so the
     * intro settles on three filled stars unless a tap has already changed it.
     */
    private var rating = 3f
    /**
     * Replaced in onCreate by the argument and passed on to the feedback screen.
     */
    private var fromScreen: String? = "unknown"

    companion object {

        @JvmStatic
        fun newInstance(fromScreen: String = "unknown"): RateUsBottomSheet {
            return RateUsBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("fromScreen", fromScreen)
                }
            }
        }

    }


    /**
     * Stops the star's animation and rewinds it to its first frame.
     */
    private fun reset(view: LottieAnimationView) {
        view.cancelAnimation()
        view.progress = 0f
    }

    /**
     * Plays one star, then continueStarAnimation moves to the next after 300 ms. Started at 1, it
     * plays stars 1 through 5, 300 ms apart.
     */
    private fun startAnimation(binding: LayoutBottomSheetRateUsBinding, star: Int) {
        when (star) {
            1 -> binding.lottieStar1.playAnimation()

            2 -> binding.lottieStar2.playAnimation()

            3 -> binding.lottieStar3.playAnimation()

            4 -> binding.lottieStar4.playAnimation()

            5 -> binding.lottieStar5.playAnimation()

        }

        delay(300) {
            continueStarAnimation(star, binding)
        }
    }

    private fun continueStarAnimation(
        star: Int,
        binding: LayoutBottomSheetRateUsBinding
    ) {
        // Below 5 the chain continues. At 5, two timers start from the same moment: the stars
        // settle to the rating at 500 ms and star 5 swings at 777 ms.
        if (star < 5) {
            startAnimation(binding, star + 1)
        } else {
            delay(500) {
                resetStarProgress(binding)
            }

            delay(1500 - 723) {
                swingStar5(binding)
            }
        }
    }

    /**
     * Each star is stopped, then set to maxFrame when rating is at least its number, else to 0.
     * With the default 3, stars 1–3 get maxFrame and stars 4–5 get 0.
     */
    private fun resetStarProgress(binding: LayoutBottomSheetRateUsBinding) {
        binding.lottieStar1.apply {
            cancelAnimation()
            progress = if (rating >= 1) maxFrame else 0f
        }
        binding.lottieStar2.apply {
            cancelAnimation()
            progress = if (rating >= 2) maxFrame else 0f
        }
        binding.lottieStar3.apply {
            cancelAnimation()
            progress = if (rating >= 3) maxFrame else 0f
        }
        binding.lottieStar4.apply {
            cancelAnimation()
            progress = if (rating >= 4) maxFrame else 0f
        }
        binding.lottieStar5.apply {
            cancelAnimation()
            progress = if (rating >= 5) maxFrame else 0f
        }
    }

    /**
     * Runs the swing animation on star 5 for 1300 ms.
     */
    private fun swingStar5(binding: LayoutBottomSheetRateUsBinding) {
        binding.lottieStar5.animateView(
            AnimResIds.swing,
            1300,
            true
        )
    }

    /**
     * Clears every star's frame before storing the new rating. The stars are not redrawn
     * afterwards, since each click handler submits and dismisses right away.
     */
    private fun updateRating(
        binding: LayoutBottomSheetRateUsBinding,
        star: Int
    ) {
        reset(binding.lottieStar1)
        reset(binding.lottieStar2)
        reset(binding.lottieStar3)
        reset(binding.lottieStar4)
        reset(binding.lottieStar5)
        rating = star.toFloat()
    }

    private fun onStar1Click(
        binding: LayoutBottomSheetRateUsBinding,
        view: View
    ) {
        // Tapping the star that matches the current rating sets the rating to 0, except star 3,
        // which matches the default and always sets 3; any other tap sets it to that star.
        updateRating(binding, if (rating == 1f) 0 else 1)
        submitRating()
    }

    private fun onStar2Click(
        binding: LayoutBottomSheetRateUsBinding,
        view: View
    ) {
        updateRating(binding, if (rating == 2f) 0 else 2)
        submitRating()
    }

    private fun onStar3Click(binding: LayoutBottomSheetRateUsBinding, view: View) {
        updateRating(binding, 3)
        submitRating()
    }

    private fun onStar4Click(binding: LayoutBottomSheetRateUsBinding, view: View) {
        updateRating(binding, if (rating == 4f) 0 else 4)
        submitRating()
    }

    private fun onStar5Click(binding: LayoutBottomSheetRateUsBinding, view: View) {
        updateRating(binding, if (rating == 5f) 0 else 5)
        submitRating()
    }

    override fun LayoutBottomSheetRateUsBinding.bindViews() {
        // Taps outside the sheet no longer dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
        startAnimation(this, 1)
        // Records the show time through the view model before logging the shown event.
        rateUsViewModel.setRatingTime()
        val key = underscore(AnalyticsEvent.RATE_US, AnalyticsEvent.SHOWN)
        logEvent(key, 1, FlowCategory.APPS_FLOW)
    }

    /**
     * Each handler receives the binding and the tapped view.
     */
    override fun LayoutBottomSheetRateUsBinding.bindListeners() {
        lottieStar1.setSmartClickListener {
            onStar1Click(this@bindListeners, it)
        }

        lottieStar2.setSmartClickListener {
            onStar2Click(this@bindListeners, it)
        }

        lottieStar3.setSmartClickListener {
            onStar3Click(this@bindListeners, it)
        }

        lottieStar4.setSmartClickListener {
            onStar4Click(this@bindListeners, it)
        }

        lottieStar5.setSmartClickListener {
            onStar5Click(this@bindListeners, it)
        }
    }

    override fun getTheme(): Int {
        return StyleResources.AppBottomSheetDialogTransparentTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Overwrites the "unknown" initial value; if no arguments bundle was set, this becomes
        // null.
        fromScreen = arguments?.getString("fromScreen")
    }

    /**
     * dismiss() at the end of submitRating also ends up here. So the dismissed event and Cancel
     * follow a submitted rating as well as a plain close.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        logEvent(
            underscore(AnalyticsEvent.RATE_US, AnalyticsEvent.DISMISSED),
            1,
            FlowCategory.APPS_FLOW
        )
        listener?.onBottomSheetCallback(RateUsResult.Cancel)
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = true
        }
    }

    /**
     * Saves the rating with status true, then picks the route. Below 4, including 0 from tapping
     * the current star again, it opens the feedback screen with the rating and fromScreen; 4 or 5
     * opens the store. Neither route runs if the fragment has no activity, and the sheet is
     * dismissed either way.
     */
    fun submitRating() {
        rateUsViewModel.updateRatingStatus(true, rating = rating)
        if (rating < 4) {
            activity?.apply {
                FeedbackIntentData(
                    WeakReference(this),
                    rating = rating,
                    fromScreen = fromScreen
                )
                        .startActivity()
            }
            log("Feedback Activity Opened", "Opened***")
        } else {
            activity?.navigateToPlayStore()
        }
        dismiss()
    }
}
