/*
 * Offers the summarize feature's paid upgrade or one more free response, and reports which one the
 * user chose. getInstance stores isFreeHitAvailable, availableLimits and password in the
 * arguments, and onCreate copies them into fields. bindViews logs a shown event and then chooses
 * between a limit-reached layout and a message with the remaining count or a timer. bindListeners
 * logs each tap, sends a GetProAction.Operation of type "GET_PRO" or "GET_RESPONSE" with the
 * password to the listener, and then dismisses. The response count and the timer come from
 * ChatViewModel's shared preferences and remote config.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.get_pro

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.os.Bundle
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import app.ui.binding.BottomSheetUnlimitedAccessBinding as LayoutBottomSheetUnlimitedAccessBinding
import com.galvonor.view.curveFromTop16sdp
import com.brateRen.core.utils.disappear
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.ChatViewModel
import app.res.StringResources
import java.util.Locale

/**
 *this fragment is a BaseBottomSheetFragment
 *
 * it can get three parameters from caller
 * @isFreeHitAvailable : isFreeHitAvailable ==> Boolean
 * @availableLimits.   : availableLimits ==> Int
 * @password   : password ==> String
 *
 * it sends the result back as a GetProAction.Operation
 * *
 */
class GetProBottomSheet : BaseBottomSheetFragment<LayoutBottomSheetUnlimitedAccessBinding>(
    LayoutBottomSheetUnlimitedAccessBinding::inflate
) {
    /**
     * Injected through Koin; here it is only read for responseCount and remote config values.
     */
    private val chatViewModel: ChatViewModel by viewModel()

    /**
     * Null only when the fragment has no arguments; with arguments but a missing key, getBoolean
     * and getInt give false and 0.
     */
    private var isFreeHitAvailable: Boolean? = null
    private var availableLimits: Int? = null
    private var password = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFreeHitAvailable = arguments?.getBoolean("isFreeHitAvailable")
        availableLimits = arguments?.getInt("availableLimits")
        password = arguments?.getString("password").toString()
    }

    override fun LayoutBottomSheetUnlimitedAccessBinding.bindViews() {
        // The views are set up inside isAlive, which supplies the activity for the dark mode
        // check; the logged label joins both arguments, e.g. "true-2".
        isAlive { activity ->
            logEvent(
                underscore(AnalyticsEvent.SUMMARIZE_PRO, AnalyticsEvent.SHOWN),
                "$isFreeHitAvailable" + "-" + "$availableLimits",
                FlowCategory.APPS_FLOW
            )
            ivBgView.curveFromTop16sdp()
            // Only an explicit false shows the limit-reached state; a null value from missing
            // arguments goes to the else branch, the same as true.
            if (isFreeHitAvailable == false) {
                flowBottomBtn.disappear()
                tvGetProFull.show()
                grpAiAnim.hide()
                ivNoLimit.show()
                if (activity.isDarkModeEnabled()) {
                    ivNoLimit.setImageResource(DrawableRes.ic_no_limit)
                } else {
                    ivNoLimit.setImageResource(DrawableRes.ic_no_limit)
                }
                tvSummarizeDoc.text =
                    resources.getString(StringResources.reqlimitreached)
            } else {
                // Once responses have been used, every "3" in the summary_limit text becomes the
                // remaining count plus the lowercased "more" text, e.g. availableLimits 2 gives "2
                // more"; before any response, the "3" becomes the remote-config summarize timer
                // instead.
                if (chatViewModel.sharedPreferences.responseCount > 0) {
                    tvSummarizeDoc.text =
                        resources.getString(StringResources.summary_limit)
                            .replace(
                                "3", "$availableLimits ${
                                    resources.getString(StringResources.text_more)
                                        .lowercase(
                                            Locale.ROOT
                                        )
                                }"
                            )

                } else {
                    tvSummarizeDoc.text =
                        resources.getString(StringResources.summary_limit)
                            .replace(
                                "3", "${chatViewModel.remoteConfig.summarize.timer}"
                            )
                }
            }
        }

    }

    override fun LayoutBottomSheetUnlimitedAccessBinding.bindListeners() {
        // Forwards to tvGetPro so that both buttons share the same logging, callback and
        // dismissal.
        tvGetProFull.setSmartClickListener {
            tvGetPro.performClick()
        }
        tvGetPro.setSmartClickListener {

            // The label is used responses over available limit, e.g. "1/2".
            logEvent(
                underscore(AnalyticsEvent.SUMMARIZE_PRO, AnalyticsEvent.GET_PRO),
                "${chatViewModel.sharedPreferences.responseCount}/$availableLimits",
                FlowCategory.APPS_FLOW
            )
            // The listener is null-checked, so without one the tap only logs and dismisses.
            listener?.onBottomSheetCallback(GetProAction.Operation("GET_PRO", password))
            dismiss()
        }
        tvTryFree.setSmartClickListener {

            logEvent(
                underscore(AnalyticsEvent.SUMMARIZE_PRO, AnalyticsEvent.TRY_FREE),
                "${chatViewModel.sharedPreferences.responseCount}/$availableLimits",
                FlowCategory.APPS_FLOW
            )
            log("summarytest", "tvTryFree")
            // The same path as GET_PRO, but it asks the caller for a free response instead of the
            // upgrade.
            listener?.onBottomSheetCallback(GetProAction.Operation("GET_RESPONSE", password))
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(
            isFreeHitAvailable: Boolean,
            availableLimits: Int,
            password: String = ""
        ): GetProBottomSheet {
            // These keys must match the ones read in onCreate, or the fields fall back to their
            // defaults.
            val args = Bundle()
            args.apply {
                putBoolean("isFreeHitAvailable", isFreeHitAvailable)
                putInt("availableLimits", availableLimits)
                putString("password", password)
            }
            val fragment = GetProBottomSheet()
            fragment.arguments = args
            return fragment
        }
    }
}
