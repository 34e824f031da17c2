/*
 * Calls searchMode(false) on the home activity, the same call SearchModeOffAction makes.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

class SearchModeResetAction(private val homeActivity: HomeActivity) {

    fun invoke() {
        homeActivity.searchMode(false)
    }
}
