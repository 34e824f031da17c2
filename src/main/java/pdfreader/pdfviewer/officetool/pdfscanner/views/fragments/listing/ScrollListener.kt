/*
 * Scroll listener for the file list that drives the home activity's bottom navigation, the
 * swipe-refresh toggle, the scroll-to-top button and a slide-up animation for items entering from
 * below. onScrollStateChanged reacts when the list settles at its bottom end, while onScrolled
 * handles each scroll step by direction. Both do nothing unless the fragment is attached to a live
 * HomeActivity, and navigation and refresh updates are skipped in selection mode. The fragment's
 * handler and runnable are rescheduled here.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model2.ListingMode
import app.ui.binding.FileListingBinding
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.show
import pdfreader.pdfviewer.officetool.pdfscanner.AnimResIds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateHomeList
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

class ScrollListener(
    private val binding: FileListingBinding,
    private val fragment: FileListingFragment
) : RecyclerView.OnScrollListener() {

    /**
     * Filled only while scrolling down and emptied on any upward scroll, so items animate again on
     * the next downward pass.
     */
    val animatedPositions = HashSet<Int>() // Keep track of animated positions to avoid repeated animations

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // canScrollVertically(1) is false once no content remains below, so this fires only when
        // scrolling stops at the very bottom outside selection mode.
        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && fragment.adapter.searchType != ListingMode.SELECTION) {
            if (fragment.activity != null && fragment.isAdded && !fragment.isDetached) {
                val activity = fragment.activity ?: return
                try {
                    if (activity.isFinishing || activity.isDestroyed) return
                    if (activity !is HomeActivity) return
                    activity.animateBottomNavigation(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                return
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        try {
            val gridLayoutManager: LinearLayoutManager = binding.rvFiles.layoutManager as? LinearLayoutManager? ?: return

            // Get the last visible item position
            val firstVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition()
            // Example: last visible position 7 looks up position 8; findViewByPosition returns
            // null when that position is not laid out, which skips the animation.
            val nextViewPosition = firstVisibleItemPosition + 1
            val view: View? = gridLayoutManager.findViewByPosition(nextViewPosition)

            if (fragment.activity != null && fragment.isAdded && !fragment.isDetached) {
                val activity = fragment.activity ?: return
                if (activity.isFinishing || activity.isDestroyed || activity !is HomeActivity) return
                if (fragment.adapter.searchType != ListingMode.SELECTION) {
                    if (dy > 0) {
                        activity.animateBottomNavigation(true)
                    } else if (dy < 0) {
                        activity.animateBottomNavigation(false)
                    }
                    // Pull-to-refresh stays enabled only while the first completely visible index
                    // is 0 or -1 (none fully visible); at index 3 it is disabled.
                    binding.srlFiles.isEnabled =
                        (binding.rvFiles.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() < 1
                }

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                // From index 2 onward the button shows and the runnable is rescheduled one second
                // later; removing the pending callback first keeps a single run pending across
                // rapid scroll events.
                if (position > 1) {
                    fragment.handler?.removeCallbacks(fragment.runnable)
                    binding.ivScrollTop.show()
                    fragment.handler = delay(1000, fragment.runnable)
                } else {
                    binding.ivScrollTop.hide()
                }

                // Handle item animation based on the scroll direction
                if (dy > 0) {  // If scrolling down

                    // Animate only if the item hasn't been animated yet and `view` is not null
                    if (view != null && !animatedPositions.contains(nextViewPosition)) {
                        // Animate the next view coming into the viewport
                        animateHomeList(view, AnimResIds.slide_up)
                        animatedPositions.add(nextViewPosition)  // Mark this position as animated
                    }
                } else if (dy < 0) {  // If scrolling up
                    // Reset the animation state when scrolling up
                    animatedPositions.clear() // Clear the animated positions
                }
            }
        } catch (e: Exception) {
            // Any exception from the casts or view lookups is printed and that scroll event is
            // dropped.
            e.printStackTrace()
        }
    }
}
