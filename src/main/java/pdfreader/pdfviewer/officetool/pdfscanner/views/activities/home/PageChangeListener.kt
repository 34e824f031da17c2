/*
 * Keeps the home screen in step with its ViewPager. A page selection refreshes the activity UI,
 * turns off swiping while AI is the selected bottom item and, with storage permissions granted,
 * logs an analytics event and updates the listing fragment's recent tab after a delay. A settled
 * scroll asks the activity to handle recent files.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import androidx.viewpager.widget.ViewPager
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingFragment
import app.ui.binding.ActivityHomeBinding

class PageChangeListener(
    private val activity: HomeActivity,
    private val binding: ActivityHomeBinding
) : ViewPager.OnPageChangeListener {

    companion object {
        /**
         * The recent tab is shown only when the bottom navigation's selected item is the recent
         * item, with viewpager passed as the source tag. A null fragment makes the call do
         * nothing.
         */
        fun runPageSelectedLambda(fragment: FileListingFragment?, binding: ActivityHomeBinding) {
            fragment?.showHideRecentTab(
                show = binding.bottomNavigation.selectedItemId
                        == ViewIds.bottomNavMenuRecent, "viewpager"
            )
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}


    /**
     * Only the idle state triggers the recent-files handling, so it runs once per settled swipe
     * and not while dragging.
     */
    override fun onPageScrollStateChanged(state: Int) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            activity.handleRecentFiles()

        }
    }

    override fun onPageSelected(position: Int) {

        activity.updateUI(binding, position)

        // Maps the selected bottom item to the event prefix, and any item not listed falls back to
        // TOOLS.
        val analyticsEvent = with(binding.bottomNavigation.selectedItemId) {
            when (this) {
                ViewIds.bottomNavMenuDocs -> AnalyticsEvent.DOCUMENTS
                ViewIds.bottomNavMenuRecent -> AnalyticsEvent.RECENT
                ViewIds.bottomNavMenuFavourites -> AnalyticsEvent.FAVORITE
                ViewIds.bottomNavMenuAi -> AnalyticsEvent.AI_ASSISTANT
                else -> AnalyticsEvent.TOOLS
            }
        }
        log(
            "setSwipeable",
            "1===>" + (activity.selectedBottom == ViewIds.bottomNavMenuAi) + " ==== " + binding.viewPager.swipeable
        )
        // Swiping is disabled only while the activity's selectedBottom is the AI item, and every
        // other selection re-enables it.
        binding.viewPager.swipeable = !(activity.selectedBottom == ViewIds.bottomNavMenuAi)

        log(
            "summarybtnCheck",
            "=====>showHideAiButton:1206"
        )
        if (areStoragePermissionsGranted(activity)) {
            // The fragment is taken now, from the page that is current when the selection is made,
            // and is used after the delay.
            val fragment = activity.getListingFragment(activity.binding.viewPager.currentItem)

            // Positions 1 to 6 each add a file-type suffix to the prefix through underscore, and
            // position 0 or any other value uses ALL. For example, the recent item on page 3 logs
            // RECENT with EXCEL.
            when (position) {
                1 -> logEvent(
                    analyticsEvent.underscore(AnalyticsEvent.PDF),
                    activity.homeViewModel.getScreenCounter("HOME_SCREEN"), FlowCategory.APPS_FLOW
                )

                2 -> logEvent(
                    analyticsEvent.underscore(AnalyticsEvent.DOC),
                    activity.homeViewModel.getScreenCounter("HOME_SCREEN"), FlowCategory.APPS_FLOW
                )

                3 -> logEvent(
                    analyticsEvent.underscore(AnalyticsEvent.EXCEL),
                    activity.homeViewModel.getScreenCounter("HOME_SCREEN"), FlowCategory.APPS_FLOW
                )

                4 -> logEvent(
                    analyticsEvent.underscore(AnalyticsEvent.PPT),
                    activity.homeViewModel.getScreenCounter("HOME_SCREEN"), FlowCategory.APPS_FLOW
                )

                5 -> logEvent(
                    analyticsEvent.underscore(AnalyticsEvent.TEXT),
                    activity.homeViewModel.getScreenCounter("HOME_SCREEN"), FlowCategory.APPS_FLOW
                )

                6 -> logEvent(
                    analyticsEvent.underscore(AnalyticsEvent.OTHER),
                    activity.homeViewModel.getScreenCounter("HOME_SCREEN"), FlowCategory.APPS_FLOW
                )

                else -> logEvent(
                    analyticsEvent.underscore(AnalyticsEvent.ALL),
                    activity.homeViewModel.getScreenCounter("HOME_SCREEN"), FlowCategory.APPS_FLOW
                )
            }
            // This runs 100 ms after selection and only on the permission-granted path.
            delay(100L) {
                runPageSelectedLambda(fragment, binding)
            }
        }
    }

}
