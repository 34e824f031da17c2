/*
 * Shows a RecyclerView list of PDF file rows mixed with ad rows, drawing items from ListAdapter
 * and diffing them with PdfItemDiffCallback. An item with a pdfModel becomes a file row; an item
 * without one becomes an ad row. File-row taps and long presses go to the callback as a
 * SearchAction, chosen by the current listingType. A Picasso instance shared across all adapters
 * is built lazily in onCreateViewHolder, and rows receive it only while previews are switched on.
 * The context is captured from the first parent view and later used for the sort type and the
 * bottom-margin dimension.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import app.ads.binding.AdmobListAdBinding
import ads.DisplayAd
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.l4digital.fastscroll.FastScroller
import com.brateRen.core.enums.SortType
import com.squareup.picasso.Picasso
import app.ui.binding.FileItemBinding
import app.resources.SdpDimenIds
import app.model2.ListingMode
import app.model2.SearchAction
import items.ListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.PdfItemDiffCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.PdfPicassoRequestHandler
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import app.res.getSortType

class FileListingAdapter(
    private var listingType: ListingMode = ListingMode.LISTING,
    private val callback: ((SearchAction, PdfModel, View, Int) -> Unit)? = null
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(PdfItemDiffCallback), FastScroller.SectionIndexer {


    /**
     * This flag is read only when a row is bound, so setPdfPreview rebinds every row with
     * notifyDataSetChanged; diffing would see no change in the items.
     */
    private var showPdfPreview = false

    fun setPdfPreview(showPdfPreview: Boolean) {
        this.showPdfPreview = showPdfPreview
        notifyDataSetChanged()
    }

    private var context: Context? = null
    private var picassoInstance: Picasso? = null

    companion object {
        private const val TAG = "FileListingAdapter"

        /**
         * Lives in the companion so every adapter instance reuses one Picasso; writes to it are
         * guarded by synchronized on Companion.
         */
        private var sharedPicasso: Picasso? = null
    }

    init {
        // Stable ids make RecyclerView depend on getItemId returning one id per item.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // The id is the hash of the absolute path; an ad row has no model, so the null hashes to
        // 0.
        return getCurrentList()[position].pdfModel?.mAbsolute_path.hashCode().toLong()
    }

    // 0 = file row, 1 = ad row
    override fun getItemViewType(position: Int): Int {
        return if (getCurrentList()[position].pdfModel != null) 0 else 1
    }

    override fun getSectionText(position: Int): CharSequence {
        // An out-of-range position or an ad row yields an empty section label.
        if (currentList.size > position && position > -1) {
            val model = getItem(position).pdfModel
            if (model != null) {
                // Before any view holder exists the context is null, so the else branch applies.
                // For example, a file named "report.pdf" gives "R", and a null name gives " ".
                val sortType = context?.getSortType()
                when (sortType) {
                    SortType.DATE -> return model.mFileDate
                    SortType.SIZE -> return model.mFile_size
                    else -> return (model.mFile_name
                        ?: " ").toCharArray()[0].toString().uppercase()
                }


            }
        }
        return ""
    }

    fun insertAdAtPosition(ad: DisplayAd?, position: Int) {
        val mCurrentList = this.currentList.toMutableList()
        // The whole list is checked, so this method adds an ad only when no ad row is present.
        val isAdLoaded = mCurrentList.find { it.ad != null } != null
        if (isAdLoaded) return
        // The position is clamped to the list bounds: 10 on a four-item list becomes 4 (appended),
        // and -3 becomes 0.
        mCurrentList.add(position.coerceIn(0, mCurrentList.size), ListItem(ad = ad))
        submitList(mCurrentList)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val lastPosition = currentList.lastIndex
        // Extra bottom space after the last row
        val params = holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams
        // The last row gets the _100sdp dimension as bottom margin, or 150 px without a context.
        // Every other row is reset to 0 because holders are recycled.
        params?.bottomMargin = if (position == lastPosition)
            context?.resources?.getDimension(SdpDimenIds._100sdp)?.toInt() ?: 150
        else 0
        holder.itemView.layoutParams = params
        when (holder) {
            is PdfItemViewHolder -> {
                val item = getItem(holder.absoluteAdapterPosition)
                val model = item.pdfModel
                if (model != null) {
                    holder.bindItem(
                        model = model,
                        listingType = listingType,
                        picasso = if (showPdfPreview) picassoInstance else null,
                        actionCallback = { action, pdfModel, view ->
                            callback?.invoke(action, pdfModel, view, holder.absoluteAdapterPosition)
                        })
                }

                // listingType is read at click time, so setSearchType takes effect without
                // rebinding.
                holder.itemView.setSmartClickListener {
                    item?.pdfModel?.let { model ->
                        when (listingType) {
                            ListingMode.SEARCH -> {
                                callback?.invoke(
                                    SearchAction.OPEN_FILE, model, holder.itemView,
                                    holder.absoluteAdapterPosition
                                )
                            }

                            ListingMode.SEARCH_RESULT -> {
                                // In SEARCH_RESULT mode two callbacks fire in order: the recent
                                // search is recorded first, then the file is opened.
                                callback?.invoke(
                                    SearchAction.ADD_RECENT_SEARCH, model, holder.itemView,
                                    holder.absoluteAdapterPosition
                                )

                                callback?.invoke(
                                    SearchAction.OPEN_FILE, model, holder.itemView,
                                    holder.absoluteAdapterPosition
                                )
                            }

                            ListingMode.LISTING -> {
                                callback?.invoke(
                                    SearchAction.OPEN_FILE, model, holder.itemView,
                                    holder.absoluteAdapterPosition
                                )
                            }

                            ListingMode.SELECTION -> {
                                callback?.invoke(
                                    SearchAction.UPDATE_SELECTION, model, holder.itemView,
                                    holder.absoluteAdapterPosition
                                )
                            }

                        }
                    }
                }

                // A long press requests a selection update in every mode and always consumes the
                // event.
                holder.itemView.setOnLongClickListener {
                    item?.pdfModel?.let {
                        callback?.invoke(
                            SearchAction.UPDATE_SELECTION,
                            it,
                            holder.itemView,
                            holder.absoluteAdapterPosition
                        )
                    }
                    return@setOnLongClickListener true
                }

            }

            is AdViewHolder -> {
                // An ad row without an ad keeps whatever its holder last showed.
                getItem(holder.absoluteAdapterPosition).ad?.let {
                    holder.showDisplayAd(it)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (this.context == null) this.context = parent.context
        if (picassoInstance == null) {
            // Picasso is built on Dispatchers.IO in the root view's lifecycle scope. Rows bound
            // before this finishes, or when no lifecycle owner is found, get a null picasso.
            parent.rootView?.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
                picassoInstance = synchronized(Companion) {
                    sharedPicasso ?: Picasso.Builder(parent.context.applicationContext)
                        .addRequestHandler(PdfPicassoRequestHandler())
                        .build().also { sharedPicasso = it }
                }
            }
        }

        val pdfHolder = PdfItemViewHolder(
            FileItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        val adHolder =
            AdViewHolder(AdmobListAdBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        // View type 0 returns the file holder; any other value returns the ad holder.
        return if (viewType == 0) pdfHolder else adHolder


    }


    fun setSearchType(searchType: ListingMode) {
        // Bound rows keep the mode passed to bindItem until they are bound again.
        this.listingType = searchType
    }

    val searchType: ListingMode
        get() = listingType

    fun setSelected(model: PdfModel) {
        val iterator = currentList
        // The first item whose pdfModel equals the given model is chosen.
        val position = iterator.indexOfFirst { it.pdfModel == model }
        if (position > -1 && position < currentList.size) {
            val pdfModel = getCurrentList()[position].pdfModel
            // The stored flag becomes the opposite of the passed model's flag: if the passed model
            // has false, the list item gets true. No notify happens here, so the caller must
            // refresh the row.
            pdfModel?.isSelected = model.isSelected.not()
        }
    }
}
