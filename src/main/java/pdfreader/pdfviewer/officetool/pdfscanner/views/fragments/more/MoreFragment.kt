package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.more

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback
import com.belrivio.firebase.utils.FirstOpenTracker
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.R
import app.ui.binding.FragmentMoreNewBinding
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

class MoreFragment : Fragment() {
    private lateinit var binding: FragmentMoreNewBinding
    private val viewModel: MoreViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> FragmentMoreNewBinding =
            FragmentMoreNewBinding::inflate
        binding = inflateBinding(inflater, container, false)
        return binding.root
    }

    // Spotlight listener for the image-to-PDF tool: places the arrow below the tool and
    // closes the spotlight when the highlighted area is touched.
    fun imageToPdfSpotlightListener(
        first: View,
        homeActivity: HomeActivity,
        firstRoot: FrameLayout,
        targetView: View?,
    ) = object : com.takusemba.spotlight.b_2 {
        override fun onStarted() {
            val arrow = first.findViewById<View>(R.id.ivArrowMore)
            val params = arrow.layoutParams as ViewGroup.MarginLayoutParams
            // Top margin equals the tool label's measured height, so the arrow sits just below it;
            // a zero height before layout leaves the arrow at the top.
            params.setMargins(0, homeActivity.findViewById<View>(R.id.tvImageToPdf).height, 0, 0)
            arrow.layoutParams = params
            firstRoot.setOnTouchListener { _, event ->
                Log.i("eventCheckedParent", "onStarted: setOnTouchListener")
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // Coordinates are relative to firstRoot, so the highlight check must use the
                    // same frame; targetView must be non-null once the spotlight has started or
                    // this throws.
                    if (isInsideHighlightArea(targetView!!, event.x, event.y)) {
                        Log.e("eventChecked", "onStarted: setOnTouchListener")
                        // Clearing the activity's reference after finishing stops a second tap
                        // from finishing the same spotlight again.
                        homeActivity.spotlight?.finish()
                        homeActivity.spotlight = null
                        logEvent(
                            underscore(underscore(AnalyticsEvent.TOOLS, AnalyticsEvent.SPOT_LIGHT), AnalyticsEvent.IMG2PDF),
                            1,
                            FlowCategory.APPS_FLOW,
                        )
                        logEvent(
                            underscore(underscore(AnalyticsEvent.TOOLS, AnalyticsEvent.DEEP_LINK), AnalyticsEvent.IMG2PDF),
                            underscore(AnalyticsEvent.FIRST_OPEN, FirstOpenTracker.isFirstOpen().toString()),
                            FlowCategory.APPS_FLOW,
                        )
                    }
                    // Returning true for every down event consumes touches outside the highlight
                    // too, so the spotlight blocks the screen until its area is tapped.
                    true
                } else {
                    // Non-down events are not consumed and pass on to other handlers.
                    false
                }
            }
        }

        override fun onEnded() {}
    }

    private class SubscriptionClaimCallback(private val fragment: MoreFragment) : ClaimClickCallback {
        override fun onClaimClick(callback: Any) {
            // The cast throws if the billing callback passes anything other than a
            // SubscriptionStatus.
            fragment.handleSubscriptionCallback(callback as SubscriptionStatus)
        }
    }
}
