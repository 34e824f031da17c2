/*
 * Shows the home screen display ad in the given container and, from the ad's callback, schedules a
 * reload of the home ad. The activity's reloadedAd flag is shared state between these calls: it is
 * set before reloading, so later resumes skip the reload.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.model2.ViewSize
import app.ui.binding.ActivityHomeBinding
import com.dorrodex.ad_managers.showDisplayAd
import com.brateRen.core.utils.isActivityAlive
import com.brateRen.core.utils.log
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabledForAds

internal class HomeAdLaunchBlock(
    private val activity: HomeActivity,
    private val ad: Any?,
    private val item: ViewGroup,
    private val viewModel: HomeViewModel,
    private val binding: ActivityHomeBinding
) {
    fun launch() {
        val reloadTimer = activity.reloadTimer

        // A null ad returns from launch before anything is shown. The ad is small when storage
        // permissions are granted and large otherwise.
        activity.showDisplayAd(
            ad ?: return,
            item,
            reloadTimer,
            if (activity.areStoragePermissionsGranted()) ViewSize.SMALL else ViewSize.LARGE,
            activity.isDarkModeEnabledForAds()
        ) {
            // Reload the home ad once, as soon as the activity is resumed again
            activity.isActivityAlive {
                activity.lifecycleScope.launchWhenResumed {
                    // For a premium user the flag stays unset, so this check runs again on any
                    // later callback.
                    if (!activity.reloadedAd && !viewModel.readPremiumStatus()) {
                        activity.reloadedAd = true
                        log("loadHomeDisplayAd", "onPermissionGranted")
                        activity.loadHomeDisplayAd(binding)
                    }
                }
            }
        }
    }
}
