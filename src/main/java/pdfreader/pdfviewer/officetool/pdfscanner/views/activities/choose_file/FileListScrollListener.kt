/*
 * Reacts to scrolling of the choose-file list. Pull-to-refresh is enabled only while the list sits
 * at its top. On each downward pass, the item just below the visible range slides up once. The set
 * of animated positions lives across calls and is cleared on any upward scroll, so items animate
 * again on the next downward pass.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChooseFileBinding
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateHomeList

class FileListScrollListener(
    private val binding: ChooseFileBinding
) : RecyclerView.OnScrollListener() {

    val animatedPositions = HashSet<Int>()

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        super.onScrolled(recyclerView, dx, dy)

        try {
            val manager =
                binding.rvFiles.layoutManager as LinearLayoutManager

            // If position 0 is fully visible, 0 < 1 enables refresh; once the first fully visible
            // item is 1 or later, refresh is disabled.
            binding.srlFiles.isEnabled =
                manager
                    .findFirstCompletelyVisibleItemPosition() < 1

            // If the last visible item is at 7, position 8 is the target; findViewByPosition
            // returns null when that row is not laid out, which skips the animation.
            val nextPosition =
                manager.findLastVisibleItemPosition() + 1

            val nextView =
                manager.findViewByPosition(nextPosition)

            // Animate each item once while scrolling down; scrolling up resets the set
            when {
                dy > 0 &&
                        nextView != null &&
                        nextPosition !in animatedPositions -> {

                    nextView.animateHomeList(
                        R.anim.slide_up
                    )

                    animatedPositions.add(nextPosition)
                }

                dy < 0 -> {
                    animatedPositions.clear()
                }
            }

        } catch (ex: Exception) {
            // Errors here, such as a layout manager that is not a LinearLayoutManager, are printed
            // and otherwise ignored.
            ex.printStackTrace()
        }
    }
}
