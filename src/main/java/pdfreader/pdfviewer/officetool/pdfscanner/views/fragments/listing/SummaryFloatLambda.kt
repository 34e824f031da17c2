/*
 * Callable that toggles the summary float on the home activity only while the AI item is the
 * selected bottom navigation entry.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

class SummaryFloatLambda(private val home: HomeActivity) {
    operator fun invoke() {
        if (home.selectedBottom == ViewIds.bottomNavMenuAi) {
            home.showHideSummaryFloat()
        }
    }
}
