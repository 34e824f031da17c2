/*
 * Waits a short time, then runs the home ad work by building a HomeAdLaunchBlock from the held
 * activity, target, container, view model and binding and calling its launch through the view
 * model's launchMain.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.view.ViewGroup
import app.ui.binding.ActivityHomeBinding
import kotlinx.coroutines.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

class DelayedHomeAdLauncher(
    private val viewModel: HomeViewModel,
    private val activity: HomeActivity,
    private val target: Any,
    private val item: ViewGroup,
    private val binding: ActivityHomeBinding
) {
    /**
     * Must be called from a coroutine, and the block is only created after the delay ends.
     */
    suspend fun run() {
        // Short pause before handing the ad work to the main dispatcher
        delay(10L)
        viewModel.launchMain { HomeAdLaunchBlock(activity, target, item, viewModel, binding).launch() }
    }
}
