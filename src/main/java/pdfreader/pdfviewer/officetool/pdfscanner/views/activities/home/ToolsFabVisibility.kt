package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home

import com.brateRen.core.utils.log
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import app.ui.binding.ActivityHomeBinding

fun HomeActivity.updateToolsFabVisibility(view: ActivityHomeBinding) {
    // If viewPager is swipeable, continue to adjust FAB visibility

    if (view.viewPager.swipeable) {
        // The bottom navigation is hidden exactly when storage permissions are missing.
        isBottomNavigationHidden = !areStoragePermissionsGranted(this)
        view.bottomNavigation.showIf(areStoragePermissionsGranted(this))
        log("toolsFabVisibilty","bindObservers")
        // Conditionally show FAB based on remote config and current selection
        if (areStoragePermissionsGranted(this)
            && selectedBottom != ViewIds.bottomNavMenuMore
            && selectedBottom != ViewIds.bottomNavMenuAi
        ) {

            // Remote config decides which FAB is in use: the scanner FAB when enabled, otherwise
            // the tools FAB; only that one is shown or hidden.
            if (homeViewModel.remoteConfig.scanner.show) {
                binding.fbScanner.show() // Show FAB if permissions granted, remote config shows it, and selection is allowed
            } else {
                binding.toolsFAB.show()
            }
        } else {
            if (homeViewModel.remoteConfig.scanner.show) {
                binding.fbScanner.hide()
            } else {
                binding.toolsFAB.hide()
            }
        }
    }
}
