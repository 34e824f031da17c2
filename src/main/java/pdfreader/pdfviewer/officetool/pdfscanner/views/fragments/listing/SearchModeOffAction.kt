/*
 * Turns off the home activity's search mode by calling searchMode with false.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

class SearchModeOffAction(private val homeActivity: HomeActivity) {

    fun invoke() {
        homeActivity.searchMode(false)
    }
}
