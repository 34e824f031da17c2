/*
 * Shows a rate-us dialog built from five Lottie star views and reports the chosen star count
 * through a RatingCallback. onCreate logs a shown event, sets up the window, and shows or hides
 * the cancel and exit texts depending on isFromExit. It then starts an intro in which
 * startAnimation and nextAnimation call each other through delayed callbacks, so the stars play in
 * turn before being cleared and the fifth one swings. A star tap runs updateRating, which fills
 * the stars up to that one and sends an analytics event. After a short delay, notifyRatingClicked
 * dismisses the dialog and passes the count to the callback.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.annotation.Keep
import com.airbnb.lottie.LottieAnimationView
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.brateRen.core.utils.delay
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.sendFirebaseEvent
import com.brateRen.core.utils.underscore
import hi.RateUsBinding
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.interfaces.RatingCallback
import com.brateRen.core.utils.hide as hideView
import com.brateRen.core.utils.show as showView
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateView as playAnimation
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener as setClickListener

/**
 * isFromExit picks which texts are visible, isCancelable goes straight to setCancelable, and
 * callback receives the number chosen.
 */
@Keep
class RatingDialog(
    val activity: Context,
    private val isFromExit: Boolean,
    private val callback: RatingCallback,
    private val isCancelable: Boolean = true
) : Dialog(activity) {
    /**
     * Stays null until onCreate binds the inflated layout; the helpers below receive it as a
     * non-null argument.
     */
    private var binding: RateUsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The same inflated view is bound and then set as content, so the binding refers to the
        // views that are actually shown.
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_rate_us, null, false)
        binding = RateUsBinding.bind(view)

        setContentView(view)
        logEvent(underscore(AnalyticsEvent.RATE_US, AnalyticsEvent.SHOWN), 1, FlowCategory.APPS_FLOW)

        setCancelable(isCancelable)
        // The transparent background lets the layout draw its own shape; the width fills the
        // screen while the height wraps the content.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        binding?.let {
            val tvCancel = it.tvCancel
            val tvExit = it.tvExit
            // From the exit flow the exit text is shown; otherwise both texts are hidden, leaving
            // the stars as the way to answer.
            isFromExit.let { isExit ->
                if (isExit) {
                    tvExit.showView()
                } else {
                    tvCancel.hideView()
                    tvExit.hideView()
                }

            }
            tvCancel.setClickListener { hideDialog() }
            // The exit tap reports a rating of 5 through the same callback that a fifth-star tap
            // uses.
            tvExit.setClickListener {
                hideDialog()
                callback.onClicked(5)
            }
            // Starts the intro chain at star 1.
            startAnimation(binding!!, 1)
            clickListeners(binding!!)
        }
    }

    /**
     * Each star reports its own position to updateRating.
     */
    private fun clickListeners(binding: RateUsBinding) {
        with(binding) {
            lottieStar1.setOnClickListener { onFirstStarClicked(binding) }
            lottieStar2.setOnClickListener { onSecondStarClicked(binding) }
            lottieStar3.setOnClickListener { onThirdStarClicked(binding) }
            lottieStar4.setOnClickListener { onFourthStarClicked(binding) }
            lottieStar5.setOnClickListener { onFifthStarClicked(binding) }
        }
    }

    /**
     * The isShowing check makes later calls do nothing once the dialog has been dismissed.
     */
    private fun hideDialog() {
        if (isShowing) {
            dismiss()
        }
    }

    private fun onFirstStarClicked(binding: RateUsBinding) {
        updateRating(binding, 1)
    }

    private fun onSecondStarClicked(binding: RateUsBinding) {
        updateRating(binding, 2)
    }

    private fun onThirdStarClicked(binding: RateUsBinding) {
        updateRating(binding, 3)
    }

    private fun onFourthStarClicked(binding: RateUsBinding) {
        updateRating(binding, 4)
    }

    private fun onFifthStarClicked(binding: RateUsBinding) {
        updateRating(binding, 5)
    }

    /**
     * Reading this property cancels the animation, rewinds progress to 0 and returns the view, so
     * it is used only for that side effect.
     */
    private val LottieAnimationView.reset get() = this.apply { cancelAnimation(); progress = 0f }

    /**
     * Positions outside 1 to 5 play no star but still schedule nextAnimation.
     */
    private fun startAnimation(binding: RateUsBinding, position: Int) {
        with(binding) {
            when (position) {
                1 -> lottieStar1.playAnimation()
                2 -> lottieStar2.playAnimation()
                3 -> lottieStar3.playAnimation()
                4 -> lottieStar4.playAnimation()
                5 -> lottieStar5.playAnimation()
            }
        }
        // Each star is started one delay step of 300 after the previous one, so star 1 starts
        // at once and star 5 starts at 1200.
        delay(300L) { nextAnimation(position, this, binding) }
    }

    // Plays the stars one after another, then clears them and swings the last one.
    private fun nextAnimation(position: Int, dialog: RatingDialog, binding: RateUsBinding) {
        // Both final steps are scheduled at the same moment, so the swing starts 277 after the
        // reset.
        if (position < 5) {
            dialog.startAnimation(binding, position + 1)
        } else {
            delay(500L) { resetAllStars(binding) }
            delay(777L) { animateLastStar(binding) }
        }
    }

    private fun updateRating(binding: RateUsBinding, rating: Int) {
        with(binding) {
            lottieStar1.reset
            lottieStar2.reset
            lottieStar3.reset
            lottieStar4.reset
            lottieStar5.reset
            // For a rating of 3, stars 1 to 3 are set while stars 4 and 5 stay at progress 0.
            for (i in 1..rating) {
                when (i) {
                    1 -> lottieStar1.apply { cancelAnimation(); progress = lottieStar1.maxFrame }
                    2 -> lottieStar2.apply { cancelAnimation(); progress = lottieStar2.maxFrame }
                    3 -> lottieStar3.apply { cancelAnimation(); progress = lottieStar3.maxFrame }
                    4 -> lottieStar4.apply { cancelAnimation(); progress = lottieStar4.maxFrame }
                    5 -> lottieStar5.apply { cancelAnimation(); progress = lottieStar5.maxFrame }
                }
            }
            // The event name carries the count, for example STARS_3.
            context.sendFirebaseEvent("RATE_US", "STARS_$rating")
            // The delay lets the filled stars show before the dialog closes.
            delay(200L) { notifyRatingClicked(this@RatingDialog, rating) }
        }
    }

    /**
     * These helpers take the binding or dialog as arguments because the companion has no instance,
     * yet they can still reach the private hideDialog and callback.
     */
    private companion object {
        fun animateLastStar(binding: RateUsBinding) { binding.lottieStar5.playAnimation(R.anim.swing, 1000L) }
        fun resetAllStars(binding: RateUsBinding) {
            with(binding) {
                lottieStar1.apply { cancelAnimation(); progress = 0f }
                lottieStar2.apply { cancelAnimation(); progress = 0f }
                lottieStar3.apply { cancelAnimation(); progress = 0f }
                lottieStar4.apply { cancelAnimation(); progress = 0f }
                lottieStar5.apply { cancelAnimation(); progress = 0f }
            }
        }

        /**
         * The dialog is dismissed before the callback receives the rating.
         */
        fun notifyRatingClicked(dialog: RatingDialog, rating: Int) {
            dialog.hideDialog()
            dialog.callback.onClicked(rating)
        }
    }

}
