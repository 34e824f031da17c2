/*
 * Shows a What's New pager in a bottom sheet. It forces portrait orientation, records the tutorial
 * as watched, and logs analytics for the shown, auto-scroll and closed events. bindViews starts a
 * self-rescheduling auto-scroll loop whose Handler is kept in a field. onDismiss must clear that
 * Handler, restore the user orientation and send WhatsNewEvent.Cancel to the listener.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.whats_new

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Handler

import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.AdsUtils

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.res.StringResources

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import app.ui.binding.BottomSheetWhatsNewBinding as LayoutBottomSheetWhatsNewBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.changeTextColor
import com.galvonor.view.curveFromTop16sdp
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel

class WhatsNewBottomSheet : BaseBottomSheetFragment<LayoutBottomSheetWhatsNewBinding>(LayoutBottomSheetWhatsNewBinding::inflate) {

    private val sharedPreferencesManager: SharedPreferencesManager by inject()
    private val enjoyViewModel: ReadPdfViewModel by viewModel()
    /**
     * Holds the Handler returned by the latest delay call, so both a new tick and dismissal can
     * clear pending callbacks; it is null until the first scroll is scheduled.
     */
    private var handler: Handler? = null

    companion object {
        @JvmStatic
        fun getInstance(): WhatsNewBottomSheet {
            return WhatsNewBottomSheet()
        }
    }

    /**
     * Each tick logs an auto-scroll event, advances the page and schedules itself again, so the
     * loop runs until onDismiss clears the handler.
     */
    private fun startAutoScroll(binding: LayoutBottomSheetWhatsNewBinding) {
        handler?.removeCallbacksAndMessages(null)  // Remove any existing scheduled tasks

        // Clearing first keeps only one loop alive; repeated calls would otherwise stack several
        // timers paging at once.
        handler = delay(7000) {
            AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.WHATS_NEW, AnalyticsEvent.AUTO_SCROLL), 1, FlowCategory.APPS_FLOW)
            // Pages cycle 0 → 1 → 2 → 0, and any index other than 0 or 1 resets to the first page.
            when (binding.viewPager2.currentItem) {
                0 -> binding.viewPager2.currentItem = 1
                1 -> binding.viewPager2.currentItem = 2
                else -> binding.viewPager2.currentItem = 0
            }
            startAutoScroll(binding)  // Schedule next tick of auto-scroll
        }
    }

    override fun LayoutBottomSheetWhatsNewBinding.bindViews() {

        // Portrait is held only while the sheet is shown; onDismiss switches back to the user
        // orientation.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.WHATS_NEW, AnalyticsEvent.SHOWN), 1, FlowCategory.APPS_FLOW)
        // The tutorial is marked as watched as soon as views bind, whether or not any page is
        // viewed.
        sharedPreferencesManager.setHasUserWatchedPDFTutorial(true)
        context?.let {
            // The title text is replaced through changeTextColor only when dark mode is on.
            if (isDarkModeEnabled(it)) {
                tvBookmark.text = context?.changeTextColor(resources.getString(
                    StringResources.whats), resources.getString(StringResources.neww))
            }
        }

        // What the adapter shows depends on the remote-config readerMode show flag.
        viewPager2.adapter = WhatsNewAdapter(enjoyViewModel.remoteConfig.readerMode.show)

        dotsIndicator.setViewPager2(viewPager2)

        startAutoScroll(this)

        ivClose.setSmartClickListener {
            AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.WHATS_NEW, AnalyticsEvent.CLOSED), 1, FlowCategory.APPS_FLOW)
            dismiss()
        }

        ivBgView.curveFromTop16sdp()

    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops the auto-scroll loop so no callback keeps paging a dismissed view.
        handler?.removeCallbacksAndMessages(null)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        // Notifies the listener that the sheet was closed.
        listener?.onBottomSheetCallback(WhatsNewEvent.Cancel)
    }

}
