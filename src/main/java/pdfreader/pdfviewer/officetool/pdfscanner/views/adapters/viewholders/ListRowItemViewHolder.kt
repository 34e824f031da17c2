/*
 * Binds one file entry (a PdfModel) to a list row: its name, date and size text, the bookmark
 * icon, the selection checkbox and background, and either a file-type icon or a PDF thumbnail.
 * bind runs in a fixed order: it collapses or expands the row from the adapter's
 * FileModel.selected flag (list mode only), switches between the selection panel and the button
 * panel, calls setData, then calls addListeners. Most user actions (opening, long-press
 * multi-select, bookmark toggles, popup menu choices) are not carried out here; they are posted as
 * ListRowActionsDetail values to rowActionsDetail for an observer to handle. The PdfModel's
 * bookmarked, isSelected and isViewed fields are changed in place. The adapter's listOfData is
 * read, and is edited directly when a bookmark is removed from the popup in the bookmark tab.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.viewholders

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener as setOnSafeClickListener
import com.brateRen.core.utils.hide
import extensions.setRoundBackground
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.shareFile
import com.brateRen.core.utils.show
import extensions.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.FileInfoDialog
import pdfreader.pdfviewer.officetool.pdfscanner.enums.RowAction
import pdfreader.pdfviewer.officetool.pdfscanner.enums.TabType
import pdfreader.pdfviewer.officetool.pdfscanner.models.ListRowActionsDetail
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.MainActivityViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.ListRowItemAdapter
import popups.AdEligibility

/**
 * Keeps the activity view model to read the grid, selection and tab flags at bind and click time,
 * and keeps the adapter so it can read and edit listOfData and reach its context.
 */
@Keep
class ListRowItemViewHolder(
    val activityViewModel: MainActivityViewModel,
    val fileFragmentsViewModel: FileFragmentsViewModel,
    val adapterInstance: ListRowItemAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView),
    KoinComponent {

    /**
     * The row's outer container. changeVisibility shrinks it to zero margins and GONE, or restores
     * its margins and shows it.
     */
    private val llParent: LinearLayout = itemView.findViewById(R.id.llParent)
    private val rlRowContent: RelativeLayout = itemView.findViewById(R.id.rlRowContent)
    private val ivFileIcon: ShapeableImageView = itemView.findViewById(R.id.ivFileIcon)
    private val tvFileName: TextView = itemView.findViewById(R.id.tvFileName)
    private val tvFileDate: TextView = itemView.findViewById(R.id.tvFileDate)
    private val tvFileSize: TextView = itemView.findViewById(R.id.tvFileSize)
    /**
     * Public, unlike the other views, so code outside this holder can swap the bookmark image.
     */
    val ivBookmark: ImageView = itemView.findViewById(R.id.ivBookmark)
    private val rlBookMark: RelativeLayout = itemView.findViewById(R.id.rlBookMark)
    private val rlOptions: RelativeLayout = itemView.findViewById(R.id.rlOptions)
    private val cbSelection: AppCompatCheckBox = itemView.findViewById(R.id.cb_selection)
    private val llSelection: LinearLayout = itemView.findViewById(R.id.llSelection)
    private val llButtons: LinearLayout = itemView.findViewById(R.id.llButtons)
    /**
     * Resolved from Koin on first use (the PDF branch of setData), from this component's scope if
     * it has one, otherwise from the root scope. SYNCHRONIZED makes sure only one instance is
     * fetched if several threads touch it first.
     */
    private val sharedPreferencesManager: SharedPreferencesManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { (if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope).get(
        SharedPreferencesManager::class, null, null
    ) }

    /**
     * The fileFragmentsViewModel parameter, not the property, is handed to addListeners.
     * showOptionsPopup posts to the property instead.
     */
    fun bind(
        fileFragmentsViewModel: FileFragmentsViewModel, pdfModel: PdfModel, position: Int, picasso: Picasso?
    ) {
        // Runs only in list mode and only when the entry at position is a FileModel, so grid rows
        // keep their size. position must be a valid index into listOfData, because this lookup is
        // outside any try block.
        if (activityViewModel.isGridModeEnabled.value == false && adapterInstance.listOfData[position] is ListRowItemAdapter.FileModel) {
            var fileModel = (adapterInstance.listOfData[position] as ListRowItemAdapter.FileModel)
            changeVisibility(itemView, fileModel.selected)
        }

        // A null selection-mode value counts as "not selecting", so the buttons are shown.
        if (activityViewModel.isInSelectionMode.value == true) {
            llSelection.show()
            llButtons.hide()
        } else {
            llSelection.hide()
            llButtons.show()
        }

        // setData may return early, but addListeners still runs afterwards. Listeners are set
        // again on every bind so they capture this bind's pdfModel and position rather than those
        // of the row's previous content.
        setData(pdfModel, picasso)
        addListeners(fileFragmentsViewModel, pdfModel, position)
    }

    private fun setData(pdfModel: PdfModel, picasso: Picasso?) {
        // Gathers a failure from reading the bitmap or from starting the Glide or Picasso load, so
        // it can be logged once at the end with AppLogger.
        var exception: Exception? = null
        var bitmap: Bitmap? = null
        try {
            tvFileName.text = pdfModel.mFile_name
            tvFileDate.text = pdfModel.mFileDate
            tvFileSize.text = pdfModel.mFile_size
            // Reset on every bind because a successful Picasso load switches the icon to
            // CENTER_CROP, and a recycled row would otherwise keep that.
            ivFileIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
            if (pdfModel.bookmarked) {
                ivBookmark.setImageResource(R.drawable.ic_bookmarks_filled)
            } else {
                ivBookmark.setImageResource(R.drawable.ic_bookmarks_outlined)
            }
            var drawableId: Int
            if (pdfModel.isSelected) {
                cbSelection.isChecked = true
                drawableId = R.drawable.bg_round_pdf_selection_r4
                // On tab 0 every selected row gets the PDF selection background whatever its type.
                // Other tabs pick a background by type. A type string not listed keeps the PDF
                // default set just above.
                if (activityViewModel.selectedTabPosition.value == 0
                ) {
                    drawableId = R.drawable.bg_round_pdf_selection_r4
                } else when (pdfModel.getFileType()) {
                    "PDF" -> {
                        drawableId = R.drawable.bg_round_pdf_selection_r4
                    }

                    "PPT" -> {
                        drawableId = R.drawable.bg_round_ppt_selection_r4
                    }

                    "TEXT" -> {
                        drawableId = R.drawable.bg_round_text_selection_r4
                    }

                    "WORD" -> {
                        drawableId = R.drawable.bg_round_word_selection_r4
                    }

                    "EXCEL" -> {
                        drawableId = R.drawable.bg_round_excel_selection_r4
                    }

                    "OTHER" -> {
                        drawableId = R.drawable.bg_round_other_selection_r4
                    }
                }
            } else {
                cbSelection.isChecked = false
                // Unselected rows always get the plain white background, whatever the tab or type.
                drawableId = R.drawable.bg_round_view_white_r5
            }

            // Applied before the icon branch, so the background is updated even when that branch
            // returns early.
            itemView.background =
                ContextCompat.getDrawable(itemView.context, drawableId)

            // Only a PDF with previews enabled gets past this block. Every other known type loads
            // its fixed icon and returns, and an unknown type returns without changing the icon.
            when (pdfModel.getFileType()) {
                "PDF" -> {
                    if (sharedPreferencesManager.isPdfPreviewEnabled()) {
                        try {
                            // Reading the bitmap has its own catch so that a failure here is
                            // recorded and logged at the end, rather than only printed by the
                            // outer catch.
                            bitmap = pdfModel.bitmap
                        } catch (e: Exception) {
                            exception = e
                        }
                    } else {
                        // Clears any foreground left on the view, then shows the plain PDF icon.
                        // No thumbnail is attempted when the preview setting is off.
                        ivFileIcon.foreground = null
                        Glide.with(ivFileIcon).load(R.drawable.ic_pdf).into(ivFileIcon)
                        return
                    }
                }

                "PPT" -> {
                    ivFileIcon.foreground = null

                    Glide.with(ivFileIcon).load(R.drawable.ic_ppt).into(ivFileIcon)
                    return
                }

                "TEXT" -> {
                    ivFileIcon.foreground = null

                    Glide.with(ivFileIcon).load(R.drawable.ic_txt).into(ivFileIcon)
                    return
                }

                "WORD" -> {
                    ivFileIcon.foreground = null

                    Glide.with(ivFileIcon).load(R.drawable.ic_word).into(ivFileIcon)
                    return
                }

                "EXCEL" -> {
                    ivFileIcon.foreground = null

                    Glide.with(ivFileIcon).load(R.drawable.ic_excel).into(ivFileIcon)
                    return
                }

                "OTHER" -> {
                    ivFileIcon.foreground = null

                    Glide.with(ivFileIcon).load(R.drawable.ic_other).into(ivFileIcon)
                    return
                }

                else -> return
            }
        } catch (e: Exception) {
            // Failures in the text, background or icon setup are only printed. They are not passed
            // to AppLogger.
            e.printStackTrace()
            return
        }
        // Reached only for a PDF with previews on whose bitmap was read without throwing.
        if (exception == null) {
            try {
                if (bitmap != null) {
                    // A null file name throws here. That exception is caught below and logged like
                    // any other load failure.
                    val mFileName = pdfModel.mFile_name!!
                    // Loads pdfModel.bitmap again rather than the local copy. The signature ties
                    // Glide's cache entry to the file name, so two files with different names
                    // never share a cached thumbnail.
                    Glide.with(ivFileIcon)
                        .load(pdfModel.bitmap)
                        .placeholder(R.drawable.ic_pdf)
                        .error(R.drawable.ic_pdf)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .signature(ObjectKey(mFileName))
                        .listener(object : RequestListener<Drawable?> {
                            // Returning false lets Glide go on and place the drawable into the
                            // view itself, after the rounded background is set.
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable?>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                ivFileIcon.setRoundBackground(
                                    true,
                                    R.drawable.bg_round_transparent_s0_grey
                                )
                                return false
                            }

                            // Returning false lets Glide show the error drawable (the PDF icon) as
                            // usual.
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>,
                                isFirstResource: Boolean
                            ): Boolean {
                                ivFileIcon.foreground = null
                                return false
                            }
                        })
                        .into(ivFileIcon)
                } else {
                    // With no ready bitmap, the thumbnail is requested from Picasso using "pdf:"
                    // plus the absolute path. If either the path or the Picasso instance is null,
                    // nothing is loaded and the icon is left as it was.
                    val filePath = pdfModel.mAbsolute_path
                    if (filePath != null && picasso != null) {
                        val requestCreator = picasso.load("pdf:$filePath")
                        requestCreator.placeholder(R.drawable.ic_pdf)
                        requestCreator.error(R.drawable.ic_pdf)
                        requestCreator.into(ivFileIcon, object : Callback {
                            override fun onSuccess() {
                                // The thumbnail is cropped to fill the icon, which differs from
                                // the CENTER_INSIDE used for plain type icons.
                                ivFileIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                                ivFileIcon.setRoundBackground(true, R.drawable.bg_round_transparent_s0_grey)

                            }

                            override fun onError(exception: Exception) {
                                ivFileIcon.foreground = null
                            }
                        })
                    }
                }
            } catch (e: Exception) {
                exception = e
            }
        }
        // exception is non-null only if the bitmap read failed or a load threw while it was being
        // set up. Failures reported later by the Glide or Picasso callbacks do not reach this
        // point.
        if (exception != null) {
            try {
                AppLogger.log("PdfReaderLogs", "loadFailed: " + exception.message)
                exception.printStackTrace()
            } catch (e32: Exception) {
                e32.printStackTrace()
            }
        }
    }

    private fun addListeners(
        fileFragmentsViewModel: FileFragmentsViewModel,
        pdfModel: PdfModel,
        position: Int
    ) {
        try {
            // In grid mode the bookmark button is hidden, but its click listener is still
            // installed below.
            if (activityViewModel.isGridModeEnabled.value == true) {
                rlBookMark.visibility = View.GONE
            } else {
                rlBookMark.visibility = View.VISIBLE
            }
            rlOptions.setOnSafeClickListener {
                // The position is read when the click happens, not at bind time. If two rows above
                // were removed after binding (bind position 5), this gives the current index 3,
                // and every popup action posts that index.
                val adapterPosition = absoluteAdapterPosition
                showOptionsPopup(adapterPosition, it, pdfModel)
            }
            // The long-press listener is only installed while the ALL tab is shown at bind time.
            // The tab and selection mode are checked again inside because they can change before
            // the long press.
            if (activityViewModel.selectedFragmentMain.value == TabType.ALL) {
                rlRowContent.setOnLongClickListener {
                    if (activityViewModel.selectedFragmentMain.value == TabType.ALL && activityViewModel.isInSelectionMode.value == false) {
                        try {
                            // The model is marked selected before posting, so the observer
                            // receives it already flagged. Returning true consumes the long press,
                            // so no click follows it.
                            pdfModel.isSelected = true
                            fileFragmentsViewModel.rowActionsDetail.postValue(
                                ListRowActionsDetail(
                                    RowAction.MULTI_SELECTION, pdfModel, absoluteAdapterPosition, false
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        true
                    } else {
                        false
                    }
                }
            }
            rlRowContent.setOnSafeClickListener {
                try {
                    // Every tap raises the view count by one before VIEW_FILE is posted, including
                    // taps that come through the checkbox.
                    pdfModel.isViewed += 1
                    // postValue delivers on the main thread later. If several values are posted
                    // before delivery, only the last one reaches the observers.
                    fileFragmentsViewModel.rowActionsDetail.postValue(
                        ListRowActionsDetail(
                            RowAction.VIEW_FILE, pdfModel, absoluteAdapterPosition, false
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            cbSelection.setOnSafeClickListener {
                // The checkbox does nothing of its own. It fires the row click, so it posts
                // VIEW_FILE exactly as a row tap does.
                rlRowContent.performClick()
            }
            // Unlike the popup, this toggle uses the position captured at bind time, and in the
            // bookmark tab it collapses the row instead of removing the entry.
            rlBookMark.setOnSafeClickListener { view: View ->
                    try {
                        if (pdfModel.bookmarked) {
                            view.context.showToast(
                                R.string.text_removed_bookmars
                            )
                            pdfModel.bookmarked = false
                            // In the bookmark tab, an unbookmarked row is hidden in place: its
                            // FileModel is deselected and the row shrinks to zero size. It stays
                            // in listOfData, and noResultStatus reports whether the list now
                            // counts as cleared.
                            if (activityViewModel.selectedFragmentMain.value?.equals(TabType.BOOKMARK)!!) {

                                if (adapterInstance.listOfData.size > 0 && position <= adapterInstance.listOfData.size) {
                                    val fileModel =
                                        adapterInstance.listOfData[position] as ListRowItemAdapter.FileModel
                                    fileModel.selected = false
                                    changeVisibility(itemView, false)
                                }
                                fileFragmentsViewModel.noResultStatus.postValue(
                                    adapterInstance.isListCleared()
                                )
                            } else {
                                ivBookmark.setImageResource(R.drawable.ic_bookmarks_outlined)
                            }
                        } else {
                            view.context.showToast(
                                R.string.text_added_bookmars
                            )
                            pdfModel.bookmarked = true
                            ivBookmark.setImageResource(R.drawable.ic_bookmarks_filled)
                        }

                        // Posted from an IO coroutine. postValue may be called from any thread,
                        // and delivery still happens on the main thread.
                        CoroutineScope(Dispatchers.IO).launch {
                            fileFragmentsViewModel.rowActionsDetail.postValue(
                                ListRowActionsDetail(
                                    RowAction.CHANGE_BOOKMARK_STATUS,
                                    pdfModel,
                                    position,
                                    false
                                )
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * position is the adapter position read at click time in addListeners, and it is sent
     * unchanged with every forwarded action.
     */
    private fun showOptionsPopup(position: Int, anchorView: View, pdfModel: PdfModel) {
        try {
            // If no tab has been set, the popup is built as if the ALL tab were showing.
            val tabType = activityViewModel.selectedFragmentMain.value ?: TabType.ALL
            // The callback gets the chosen action. Most choices are just forwarded to
            // rowActionsDetail. Bookmark toggling, file info and sharing also do some work here
            // first.
            AdEligibility.showPopup(anchorView, pdfModel, adapterInstance, tabType) {
                    rowActionType: RowAction ->
                try {
                    when (rowActionType) {
                        RowAction.DELETE_FILE -> fileFragmentsViewModel.rowActionsDetail.postValue(
                            ListRowActionsDetail(
                                RowAction.DELETE_FILE, pdfModel, position, false
                            )
                        )

                        RowAction.REMOVE_FROM_RECENT -> fileFragmentsViewModel.rowActionsDetail.postValue(
                            ListRowActionsDetail(
                                RowAction.REMOVE_FROM_RECENT,
                                pdfModel,
                                position,
                                false
                            )
                        )

                        // In the bookmark tab, unbookmarking from the popup removes the entry from
                        // listOfData and redraws the whole list. The row-icon path above only
                        // collapses the row. The status change is then posted in both tabs.
                        RowAction.CHANGE_BOOKMARK_STATUS -> {
                            if (pdfModel.bookmarked) {
                                adapterInstance.context.showToast(
                                    R.string.text_removed_bookmars
                                )
                                pdfModel.bookmarked = false
                                if (activityViewModel.selectedFragmentMain.value?.equals(TabType.BOOKMARK)!!) {
                                    adapterInstance.listOfData.removeAt(position)
                                    adapterInstance.notifyDataSetChanged()
                                    fileFragmentsViewModel.noResultStatus.postValue(
                                        adapterInstance.isListCleared()
                                    )
                                } else {
                                    ivBookmark.setImageResource(R.drawable.ic_bookmarks_outlined)
                                }
                            } else {
                                adapterInstance.context.showToast(
                                    R.string.text_added_bookmars
                                )
                                pdfModel.bookmarked = true
                                ivBookmark.setImageResource(R.drawable.ic_bookmarks_filled)
                            }
                            fileFragmentsViewModel.rowActionsDetail.postValue(
                                ListRowActionsDetail(
                                    RowAction.CHANGE_BOOKMARK_STATUS, pdfModel, position, false
                                )
                            )
                        }

                        RowAction.RENAME_FILE -> fileFragmentsViewModel.rowActionsDetail.postValue(
                            ListRowActionsDetail(
                                RowAction.RENAME_FILE, pdfModel, position, false
                            )
                        )

                        RowAction.DUPLICATE_FILE -> fileFragmentsViewModel.rowActionsDetail.postValue(
                            ListRowActionsDetail(
                                RowAction.DUPLICATE_FILE, pdfModel, position, false
                            )
                        )

                        RowAction.CREATE_SHORTCUT -> fileFragmentsViewModel.rowActionsDetail.postValue(
                            ListRowActionsDetail(
                                RowAction.CREATE_SHORTCUT, pdfModel, position, false
                            )
                        )

                        RowAction.FILE_INFO -> {
                            // The anchor's context must be an AppCompatActivity. Otherwise the
                            // cast throws and the outer catch in this callback prints it.
                            val activity = anchorView.context
                            // No dialog is shown on an activity that is finishing or already
                            // destroyed. The callback just returns.
                            if ((activity as AppCompatActivity).isFinishing || activity.isDestroyed
                            ) return@showPopup
                            val dialog = FileInfoDialog.newInstance(pdfModel)
                            dialog.show(activity.supportFragmentManager, null)
                        }

                        RowAction.SHARE_FILE -> {
                            // The share is started from the anchor view first, and the action is
                            // posted afterwards.
                            anchorView.shareFile()
                            fileFragmentsViewModel.rowActionsDetail.postValue(
                                ListRowActionsDetail(
                                    RowAction.SHARE_FILE, pdfModel, position, false
                                )
                            )
                        }
                        else -> {}
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Collapses or expands a row without removing it from the adapter. Collapsed: llParent is GONE
     * with zero margins, and the item is sized 0×0 so it takes no space. Expanded: llParent has
     * 10sdp side and 5sdp top margins, and the item wraps its height and fills the width. The
     * bottom margin is set to zero when collapsing but is not restored when expanding.
     */
    fun changeVisibility(view: View, visibility: Boolean) {
        val params = view.layoutParams
        if (visibility) {
            val llParamsForMargin = llParent.layoutParams as ViewGroup.MarginLayoutParams
            llParamsForMargin.leftMargin = adapterInstance.context.resources.getDimension(R.dimen._10sdp).toInt()
            llParamsForMargin.rightMargin = adapterInstance.context.resources.getDimension(R.dimen._10sdp).toInt()
            llParamsForMargin.topMargin = adapterInstance.context.resources.getDimension(R.dimen._5sdp).toInt()
            llParent.layoutParams = llParamsForMargin
            llParent.visibility = View.VISIBLE
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT

        } else {
            val llParamsForMargin = llParent.layoutParams as ViewGroup.MarginLayoutParams
            llParamsForMargin.leftMargin = 0
            llParamsForMargin.rightMargin = 0
            llParamsForMargin.topMargin = 0
            llParamsForMargin.bottomMargin = 0
            llParent.layoutParams = llParamsForMargin
            llParent.visibility = View.GONE
            params.height = 0
            params.width = 0
        }

        // The changed params are assigned back so the view picks up the new size.
        view.layoutParams = params
    }
}
