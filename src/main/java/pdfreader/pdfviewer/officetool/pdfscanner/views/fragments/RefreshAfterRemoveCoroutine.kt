package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import kotlinx.coroutines.CoroutineScope

/**
 * After removing a file, it reloads the list through onRefresh.
 */
internal fun ExcelFilesFragment.refreshAfterRemove() {
    onRefresh()
}

// Reloads the list after a file was removed from the recent files
class RefreshAfterRemoveCoroutine(private val frag: WordFilesFragment) : suspend (CoroutineScope) -> Unit {

	/**
	 * The scope argument is unused; the refresh runs in whatever scope launched this.
	 */
	override suspend fun invoke(scope: CoroutineScope) {
     frag.onRefresh()
	}

}
