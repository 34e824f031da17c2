/*
 * Tests SearchActivity as it is reached from Home. openSearchFromHome places two files, waits
 * until Home's ALL page lists both, taps the search icon and builds the activity that was started.
 * Setting the search field's text drives the filtering. Each test waits on the visible outcome,
 * either the result rows or the list's visibility, before asserting.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.search

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pdfreader.pdfviewer.officetool.pdfscanner.DeviceHost
import pdfreader.pdfviewer.officetool.pdfscanner.LaunchFlow
import pdfreader.pdfviewer.officetool.pdfscanner.Screens
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

/** Search, opened by Home's search icon once Home listed the device files, finds a placed file by name. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun aQueryFindsThePlacedFile() {
        val search = openSearchFromHome()
        // The lowercase query "quarterly" must find the placed PDF, whose name starts with
        // "Quarterly", so matching is case-insensitive.
        search.binding.etSearch.setText("quarterly")
        Screens.idleUntil { Screens.rowNames(search.binding.root).isNotEmpty() }
        assertEquals(listOf(DeviceHost.PDF_NAME), Screens.rowNames(search.binding.root))
    }

    @Test
    fun clearingANoMatchQueryShowsTheListAgain() {
        val search = openSearchFromHome()
        search.binding.etSearch.setText("nosuchfile")
        // A query that matches nothing hides the list (GONE). Emptying the query must bring it
        // back.
        Screens.idleUntil { search.binding.rvFiles.visibility == View.GONE }
        search.binding.etSearch.setText("")
        Screens.idleUntil { search.binding.rvFiles.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, search.binding.rvFiles.visibility)
    }

    /** Home lists the two placed files, then its search icon opens Search. */
    private fun openSearchFromHome(): SearchActivity {
        DeviceHost.prepare(RuntimeEnvironment.getApplication())
        DeviceHost.placeDocuments()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Search is opened only after Home has listed the device files, so both placed files must
        // be in Home's ALL list first.
        Screens.idleUntil { LaunchFlow.listedFiles(home)["ALL"].orEmpty().size == 2 }

        home.binding.ivSearch.performClick()
        return Screens.started(home) as SearchActivity
    }
}
