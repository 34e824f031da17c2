/*
 * Turns PdfModel records into list rows, adds a native ad row when an ad is loaded and the user is
 * not premium, and hands the rows to the adapter. Once the adapter has committed the list, its
 * callback calls launchAddMissingDocuments, which switches to the main dispatcher and runs
 * remeasureList.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.util.Log
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.log
import app.ui.binding.FileListingBinding
import java.util.Locale
import items.ListItem
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain

suspend fun FileListingFragment.submitListingItems(
    pdfModelList: List<PdfModel>, mBinding: FileListingBinding
) {
    Log.i("FileListingFragment", "addListToAdapter: renameFileInAdapter ${pdfModelList.size}")
    val listingModel = pdfModelList.map { pdfModel -> ListItem(pdfModel) }.toMutableList()
    val listingNativeModel = listingViewModel.getRemoteConfig().listingNative
    if (listingViewModel.getListingDisplayAd() != null && !listingViewModel.readPremiumStatus()) {
        // The ad goes only strictly inside the list. With 5 files, position 3 puts the ad at index
        // 3 and shifts files 3 and 4 down. Position 5 or -1 adds no ad, and an empty list never
        // gets one.
        if (listingNativeModel.position > -1 && listingNativeModel.position < listingModel.size) listingModel.add(
            listingNativeModel.position, ListItem(ad = listingViewModel.getListingDisplayAd())
        )
    }
    val noFilesLayout = mBinding.layoutNoFiles.root
    // remeasureList shows the no-files layout again if the submitted list turns out empty.
    noFilesLayout.hide()
    if (tag?.lowercase(Locale.ROOT) == "pdf") log("HomeViewHandle", "$tag -> ${listingModel.getOrNull(0)?.pdfModel?.mFile_name}")
    adapter.submitList(listingModel) { launchAddMissingDocuments(listingModel, mBinding) }
}
fun FileListingFragment.launchAddMissingDocuments(
    listingModel: List<ListItem>, mBinding: FileListingBinding
) {
    log("HomeViewHandle", "after $tag -> ${listingModel.map { it.pdfModel?.mAbsolute_path }}")
    Log.i("FileListingFragment", "addListToAdapter: addMissingDocuments")
    launchMain {
        remeasureList(mBinding, listingModel)
    }
}
