/*
 * Callable that shows the failed-to-fetch-files toast through the fragment's context;
 * requireContext throws if the fragment is not attached.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import app.res.StringResources
import com.brateRen.core.utils.toast

class FetchFailedToastLambda(private val fragment: FileListingFragment) {
    operator fun invoke() {
        fragment.requireContext().toast(StringResources.failed_to_fetch_files_please_try_again)
    }
}
