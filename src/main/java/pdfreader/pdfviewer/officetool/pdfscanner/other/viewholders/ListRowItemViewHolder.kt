/*
 * Shows one file entry in a RecyclerView (name, date, size, bookmark state and a type icon) and
 * turns taps on it into ListRowActionsDetail values posted to
 * FileFragmentsViewModel.rowActionsDetail, where an observer carries out viewing, sharing,
 * deleting, renaming, shortcuts and bookmark changes. bind is the entry point: in list mode it
 * first collapses or restores the row from the adapter's FileModel.isVisible, then setData fills
 * the views, then addListeners attaches click handlers. The PdfModel is changed in place
 * (isViewed, isBookmarked, cached bitmap), and the adapter's listOfData is read and sometimes
 * edited from here. One mLastClickTime value throttles both row taps and bookmark taps.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.viewholders

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey

import timber.log.Timber

import org.koin.core.component.KoinComponent

import java.io.File

import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.models.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.models.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.adapters.ListRowItemAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.other.custom_views.FileInfoDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.entities.ListRowActionsDetail
import pdfreader.pdfviewer.officetool.pdfscanner.other.enums.FileType
import pdfreader.pdfviewer.officetool.pdfscanner.other.enums.RowAction
import pdfreader.pdfviewer.officetool.pdfscanner.other.enums.TabType
import pdfreader.pdfviewer.officetool.pdfscanner.other.popups.showFileOptionsPopup
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.loadPdfPreview
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.prepareForShare
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showToast
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.MainActivityViewModel

/**
 * The holder keeps a reference to its adapter so it can read and edit listOfData, use the
 * adapter's context for resources and toasts, and pass the adapter to the options popup.
 */
@Keep
class ListRowItemViewHolder(
    val activityViewModel: MainActivityViewModel,
    val fileFragmentsViewModel: FileFragmentsViewModel,
    private val adapterInstance: ListRowItemAdapter,
    view: View,
) : RecyclerView.ViewHolder(view), KoinComponent {

    /**
     * Each view is looked up once when the holder is created and then reused across every later
     * bind of recycled rows.
     */
    private val llParent: LinearLayout = view.findViewById(R.id.llParent) as LinearLayout
    private val rlRowContent: RelativeLayout = view.findViewById(R.id.rlRowContent) as RelativeLayout
    private val ivFileIcon: ImageView = view.findViewById(R.id.ivFileIcon) as ImageView
    private val tvFileName: TextView = view.findViewById(R.id.tvFileName) as TextView
    private val tvFileDate: TextView = view.findViewById(R.id.tvFileDate) as TextView
    private val tvFileSize: TextView = view.findViewById(R.id.tvFileSize) as TextView
    private val ivBookmark: ImageView = view.findViewById(R.id.ivBookmark) as ImageView
    private val rlBookMark: RelativeLayout = view.findViewById(R.id.rlBookMark) as RelativeLayout
    /**
     * rlOptions is the anchor view for the file options popup and is also the view that
     * prepareForShare receives.
     */
    private var rlOptions: RelativeLayout = view.findViewById(R.id.rlOptions) as RelativeLayout
    /**
     * The Koin lookup is deferred until a PDF row first checks the preview setting, and NONE mode
     * means the lazy initializer does no locking.
     */
    private val sharedPreferencesManager : SharedPreferencesManager by lazy(LazyThreadSafetyMode.NONE) { getKoin().get() }
    /**
     * The value starts at creation time, so a tap within 500 ms of the holder being built is
     * dropped. Row taps and bookmark taps share it: a row tap at t=1000 followed by a bookmark tap
     * at t=1300 gives 300 < 500, so the bookmark tap is ignored.
     */
    private var mLastClickTime: Long = System.currentTimeMillis()

    fun bind(
        fileFragmentsViewModel: FileFragmentsViewModel,
        model: PdfModel,
        selectedPosition: Int,

    ) {
        println("ShowingBugs123: selectedPosition : $selectedPosition")


        // The !! requires isGridModeEnabled to already hold a value before any row is bound,
        // otherwise bind throws.
        val isInGridMode: Boolean = activityViewModel.isGridModeEnabled.value!!

        // Only list mode collapses rows. Because holders are recycled, the visible branch of
        // changeVisibility is needed to re-expand a holder that last showed a hidden entry.
        // Entries that are not FileModel leave the layout as it was.
        if (!isInGridMode) {
            if (adapterInstance.listOfData[selectedPosition] is ListRowItemAdapter.FileModel) {
                val fileModel = adapterInstance.listOfData[selectedPosition] as ListRowItemAdapter.FileModel

                changeVisibility(itemView, fileModel.isVisible)
            }
        }



        // Data is set before listeners are attached, and the listeners capture this bind's model
        // and selectedPosition.
        setData(model)

        addListeners(fileFragmentsViewModel, model, selectedPosition)
    }

    private fun addListeners(
        fileViewModel: FileFragmentsViewModel,
        model: PdfModel,
        selectedPosition: Int
    ) {

        try {

            // In grid mode the bookmark toggle is hidden, so only the options popup can change
            // bookmark state there.
            val isInGridMode: Boolean = activityViewModel.isGridModeEnabled.value!!
            if (isInGridMode) {
                rlBookMark.visibility = View.GONE
            } else {
                rlBookMark.visibility = View.VISIBLE
            }
            rlOptions.setOnClickListener {

                // absoluteAdapterPosition is read when the click happens rather than taken from
                // bind, so popup actions carry the holder's current position.
                showOptionsPopup(absoluteAdapterPosition, it, model)
            }
            rlRowContent.setOnClickListener {
                try {
                    val now = System.currentTimeMillis()
                    // Taps arriving less than 500 ms after the last accepted tap are ignored,
                    // which prevents opening the same file twice.
                    if (now - mLastClickTime < 500) {
                        return@setOnClickListener
                    }
                    mLastClickTime = now

                    // The flag is set on the shared model before posting, so the observer and any
                    // later rebind see the file as viewed.
                    model.isViewed = true
                    fileViewModel.rowActionsDetail.value = ListRowActionsDetail(
                        rowAction = RowAction.VIEW_FILE,
                        pdfModel = model,
                        selectedPosition = absoluteAdapterPosition,
                        ignoreRefresh = false
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }

            rlBookMark.setOnClickListener {
                try {
                    val now = System.currentTimeMillis()
                    if (now - mLastClickTime < 500) {
                        return@setOnClickListener
                    }
                    mLastClickTime = now


                    // Tapping the icon toggles the bookmark on the model first; the posted
                    // CHANGE_BOOKMARK_STATUS then tells the observer to persist the new state.
                    if (model.isBookmarked) {
                        model.isBookmarked = false
                        val inTabBookMark: Boolean =
                            this.activityViewModel.selectedFragmentMain.value?.equals(TabType.BOOKMARK)!!

                        // In the bookmark tab an unbookmarked row is collapsed instead of removed,
                        // so listOfData indices stay the same. Setting FileModel.isVisible to
                        // false makes later binds in list mode collapse it too.
                        if (inTabBookMark) {
                            if (adapterInstance.listOfData.size > 0 &&
                                selectedPosition <= adapterInstance.listOfData.size
                            ) {
                                val fileModel =
                                    adapterInstance.listOfData[selectedPosition] as ListRowItemAdapter.FileModel
                                fileModel.isVisible = false
                                println("ShowingBugs: ListRowItemViewHolder: changeVisibility = false")
                                changeVisibility(itemView, false)
                            }
                            // isListCleared decides whether the empty-results state is shown once
                            // this row is hidden.
                            fileViewModel.noResultStatus.value = adapterInstance.isListCleared()
                        } else {
                            // Outside the bookmark tab the row stays and only its icon changes.
                            ivBookmark.setImageResource(R.drawable.ic_bookmark_unselected)
                        }
                    } else {
                        model.isBookmarked = true
                        ivBookmark.setImageResource(R.drawable.ic_bookmark_selected)
                    }

                    // Posted in every branch, and it uses the position captured at bind time
                    // rather than absoluteAdapterPosition.
                    fileViewModel.rowActionsDetail.value = ListRowActionsDetail(
                        rowAction = RowAction.CHANGE_BOOKMARK_STATUS,
                        pdfModel = model,
                        selectedPosition = selectedPosition,
                        ignoreRefresh = false
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }


        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Hiding sets the item to 0 by 0, removes llParent's margins and makes it GONE, so the
     * RecyclerView leaves no gap. Showing restores wrap-content height, match-parent width, 10sdp
     * left and right margins and a 5sdp top margin; the bottom margin is not changed here.
     */
    private fun changeVisibility(itemView: View, isVisible: Boolean) {

        val params: ViewGroup.LayoutParams = itemView.layoutParams

        if (isVisible) {

            val marginParams = llParent.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.leftMargin = adapterInstance.context.resources.getDimension(R.dimen._10sdp).toInt()
            marginParams.rightMargin = adapterInstance.context.resources.getDimension(R.dimen._10sdp).toInt()
            marginParams.topMargin = adapterInstance.context.resources.getDimension(R.dimen._5sdp).toInt()

            llParent.layoutParams = marginParams
            llParent.visibility = View.VISIBLE

            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            val marginParams = llParent.layoutParams as ViewGroup.MarginLayoutParams
            marginParams.setMargins(0, 0, 0, 0);

            llParent.layoutParams = marginParams
            llParent.visibility = View.GONE

            params.height = 0
            params.width = 0
        }

        // Assigning the params back to the view makes the new size and margins take effect in the
        // next layout pass.
        itemView.layoutParams = params

    }


    private fun setData(
        model: PdfModel
    ) {

        try {

            // Name, date and size are shown as the preformatted strings held on the model.
            tvFileName.text = model.mFile_name
            tvFileDate.text = model.mFileDate
            tvFileSize.text = model.mFile_size
            if (model.isBookmarked) {
                ivBookmark.setImageResource(R.drawable.ic_bookmark_selected)
            } else {
                ivBookmark.setImageResource(R.drawable.ic_bookmark_unselected)
            }
            // fileType is a String compared against enum names. Any other value leaves ivFileIcon
            // showing whatever a previous bind put there.
            when (model.fileType) {
                FileType.PDF.name -> {

                    if (sharedPreferencesManager.isPdfPreviewEnabled()) {

                        try {
                            // The rendered preview is cached on the model. The first bind renders
                            // the page through loadPdfPreview and saves the bitmap through its
                            // callback; later binds hand the cached bitmap to Glide.
                            if (model.bitmap == null) {
                                Timber.e("PreviewLogs: " + "loading bitmap.." + model.mAbsolute_path)
                                // A null path returns from setData with no icon loaded, though the
                                // text and bookmark views have already been set.
                                val uri = Uri.fromFile(File(model.mAbsolute_path ?: return))
                                loadPdfPreview(ivFileIcon, uri, adapterInstance.context) { bitmap ->
                                    model.bitmap = bitmap
                                }
                            } else {
                                Timber.e("PreviewLogs: " + "loaded bitmap.." + model.mAbsolute_path)
                                // The Glide signature is keyed on the file name, and the PDF
                                // drawable is shown while loading and on failure.
                                Glide.with(ivFileIcon).load(model.bitmap).placeholder(R.drawable.ic_pdf)
                                    .error(R.drawable.ic_pdf)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .signature(ObjectKey(model.mFile_name!!))
                                    .into(ivFileIcon)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // With previews turned off, every PDF row shows the generic PDF icon.
                        Glide.with(ivFileIcon).load(R.drawable.ic_pdf).into(ivFileIcon)
                    }
                }
                FileType.WORD.name -> {
                    Glide.with(ivFileIcon).load(R.drawable.ic_word).into(ivFileIcon)
                }
                FileType.PPT.name -> {
                    Glide.with(ivFileIcon).load(R.drawable.ic_ppt).into(ivFileIcon)
                }
                FileType.EXCEL.name -> {
                    Glide.with(ivFileIcon).load(R.drawable.ic_excel).into(ivFileIcon)
                }

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }


    /**
     * The popup callback receives the chosen RowAction. Share, delete, rename and shortcut are
     * posted to the observer with this position, info is handled locally with a dialog, and the
     * bookmark change is applied here before it is posted.
     */
    private fun showOptionsPopup(selectedPosition: Int, anchorView: View, fileModel: PdfModel) {

        try {

            showFileOptionsPopup(
                anchorView,
                fileModel,
                adapterInstance
            ) { rowAction: RowAction ->
                try {
                    when (rowAction) {

                        RowAction.SHARE_FILE -> {
                            // The anchor view is passed to prepareForShare before the share
                            // request is posted.
                            prepareForShare(anchorView)
                            fileFragmentsViewModel.rowActionsDetail.value = ListRowActionsDetail(
                                rowAction = RowAction.SHARE_FILE,
                                pdfModel = fileModel,
                                selectedPosition = selectedPosition,
                                ignoreRefresh = false
                            )
                        }
                        RowAction.DELETE_FILE -> {

                            fileFragmentsViewModel.rowActionsDetail.value = ListRowActionsDetail(
                                rowAction = RowAction.DELETE_FILE,
                                pdfModel = fileModel,
                                selectedPosition = selectedPosition,
                                ignoreRefresh = false
                            )
                        }

                        RowAction.RENAME_FILE -> {

                            fileFragmentsViewModel.rowActionsDetail.value = ListRowActionsDetail(
                                rowAction = RowAction.RENAME_FILE,
                                pdfModel = fileModel,
                                selectedPosition = selectedPosition,
                                ignoreRefresh = false
                            )
                        }
                        RowAction.CREATE_SHORTCUT -> {
                            fileFragmentsViewModel.rowActionsDetail.value = ListRowActionsDetail(
                                rowAction = RowAction.CREATE_SHORTCUT,
                                pdfModel = fileModel,
                                selectedPosition = selectedPosition,
                                ignoreRefresh = false
                            )
                        }

                        // Info only opens a dialog and posts nothing to the view model.
                        RowAction.INFO -> {

                            val fileInfoDialog = FileInfoDialog(anchorView.context, fileModel)

                            fileInfoDialog.show()
                        }
                        // Despite its name, this action toggles the bookmark in both directions,
                        // showing a removed or added toast to match.
                        RowAction.UNBOOKMARK -> {



                                if (fileModel.isBookmarked) {
                                    showToast(adapterInstance.context, R.string.text_removed_bookmars)
                                    fileModel.isBookmarked = false

                                    val inTabBookMark: Boolean =
                                        activityViewModel.selectedFragmentMain.value?.equals(TabType.BOOKMARK)!!

                                    if (inTabBookMark) {
                                        // Unlike the row's own bookmark icon, this path removes
                                        // the entry from listOfData and redraws the whole list, so
                                        // the positions of later rows move down by one.
                                        adapterInstance.listOfData.removeAt(selectedPosition)
                                        adapterInstance.notifyDataSetChanged()
                                        fileFragmentsViewModel.noResultStatus.value =
                                            adapterInstance.isListCleared()
                                    } else {
                                        // Outside the bookmark tab the row stays and only the icon
                                        // is updated.
                                        ivBookmark.setImageResource(R.drawable.ic_bookmark_unselected)
                                    }
                                } else {
                                    showToast(adapterInstance.context, R.string.text_added_bookmars)
                                    fileModel.isBookmarked = true
                                    ivBookmark.setImageResource(R.drawable.ic_bookmark_selected)
                                }

                                // The state change is posted after the local update so the
                                // observer can persist it.
                                fileFragmentsViewModel.rowActionsDetail.value =
                                    ListRowActionsDetail(
                                        rowAction = RowAction.CHANGE_BOOKMARK_STATUS,
                                        pdfModel = fileModel,
                                        selectedPosition = selectedPosition,
                                        ignoreRefresh = false
                                    )

                        }
                        else -> {
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


}
