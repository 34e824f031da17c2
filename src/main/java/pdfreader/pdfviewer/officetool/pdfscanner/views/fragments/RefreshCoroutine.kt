/*
 * Adapts a SwipeRefreshLayout listener's onRefresh into a suspend block that can be passed to
 * coroutine builders.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.CoroutineScope

class RefreshCoroutine(private val fragment: SwipeRefreshLayout.OnRefreshListener) : suspend (CoroutineScope) -> Unit {
    suspend operator fun invoke() {
        fragment.onRefresh()
    }

    /**
     * The scope is ignored, which lets an instance be passed directly where launch expects a
     * suspend CoroutineScope block.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()
}

/**
 * Refreshes the fragment given as the argument by calling its onRefresh.
 */
suspend fun PptFilesFragment.refreshCoroutine(fragment: PptFilesFragment) {
    fragment.onRefresh()
}
