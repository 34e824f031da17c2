/*
 * RecyclerView adapter that shows PDF file rows for one bottom-navigation tab position, keeping
 * separate cached lists for the all, recent and bookmark tabs and giving fast-scroll section
 * labels. setCurrentBottomTabType records the tab position this adapter serves and passes the
 * cached list for the chosen tab type to setDataList. setDataList acts only while that position is
 * the one currently shown in bottomNavFragment. It wraps each PdfModel in a FileModel row, on an
 * IO coroutine for non-empty lists, then swaps the rows into listOfData on the main thread and
 * notifies. A generation counter drops background builds that a newer call has overtaken.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.other.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.l4digital.fastscroll.FastScroller
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.models.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.models.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.enums.SortType
import pdfreader.pdfviewer.officetool.pdfscanner.other.enums.TabType
import pdfreader.pdfviewer.officetool.pdfscanner.other.viewholders.ListRowItemViewHolder
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.MainActivityViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.BottomNavFragment

@Keep
class ListRowItemAdapter(
    var sharedPreferencesManager: SharedPreferencesManager,
    var fileFragmentsViewModel: FileFragmentsViewModel,
    var activityViewModel: MainActivityViewModel,
    var repository: FilesRepository,
    var context: Context,
    var bottomNavFragment: BottomNavFragment?
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>(), FastScroller.SectionIndexer {

    companion object{
        /**
         * The only view type onCreateViewHolder builds a holder for; any other type leaves the
         * holder null before the !! on return.
         */
        const val fileItemType: Int = 1
    }

    private var parentViewGroup: ViewGroup? = null
    /**
     * Per-tab caches hold the copies stored by setDataList or the setters, and
     * setCurrentBottomTabType feeds them back in when its tab type is selected.
     */
    private var listOfDocuments: MutableList<PdfModel> = ArrayList<PdfModel>()
    private var listOfRecent: MutableList<PdfModel> = ArrayList<PdfModel>()
    private var listOfBookmarks: MutableList<PdfModel> = ArrayList<PdfModel>()
    private var tabType: TabType = TabType.ALL
    /**
     * Rows currently displayed; getItemCount, binding and section labels all index into this list.
     */
    var listOfData: ArrayList<RowItem> = ArrayList<RowItem>()
        private set
    private var loadAds = true
    /**
     * Starts at -1 so setDataList ignores calls until setCurrentBottomTabType stores a position; a
     * null bottomNavFragment never matches either.
     */
    private var currentTabTop = -1
    /**
     * Raised by each accepted setDataList call, empty or not. For example, call A takes 1 and call
     * B takes 2 before A's main-thread block runs; A then sees 1 != 2 and discards its rows.
     */
    private var dataGeneration = 0

    /**
     * Label depends on the current sort type: date for NONE and DATE, first letter for NAME, size
     * text for SIZE; rows that are not FileModel give an empty string.
     */
    override fun getSectionText(position: Int): CharSequence? {
        var text: CharSequence? = ""
        val data: ListRowItemAdapter.RowItem = listOfData.get(position)
        if (data is FileModel) {
            when (activityViewModel.selectedSortType.d()) {
                SortType.NONE, SortType.DATE -> text = data.pdfModel.mFileDate
                SortType.NAME -> text = data.pdfModel.mFile_nameFirstLetter
                SortType.SIZE -> text = data.pdfModel.mFile_size
            }
        }
        return text
    }
    /**
     * True when no FileModel row has isVisible set; if iteration throws, only the rows gathered
     * before the exception are counted.
     */
    fun isListCleared(): Boolean {
        val result: MutableList<ListRowItemAdapter.RowItem> = mutableListOf()
        try {
            for (rowItem in listOfData) {
                if (rowItem is FileModel) {
                    if (rowItem.isVisible) {
                        result.add(rowItem)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result.size<=0
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ListRowItemViewHolder) {
            if (listOfData[position] is FileModel) {
                val o: RowItem = listOfData.get(position)
                val model: FileModel = o as FileModel
                // The row remembers the position it was last bound at, and that stored value is
                // passed to the holder.
                model.adapterPosition = position
                holder.bind(model.viewModel, model.pdfModel, model.adapterPosition)
            }
        }
    }

    // Only the adapter of the currently shown bottom tab applies the new list.
    fun setDataList(list: MutableList<PdfModel>, tabType: TabType) {
        try {
            if (bottomNavFragment?.getCurrentItemPosition() == currentTabTop) {
                // Stored caches and built rows use this copy, so later changes to the caller's
                // list do not alter them.
                val newListClone: MutableList<PdfModel> = ArrayList<PdfModel>()
                newListClone.addAll(list)

                val listOfDataInner = ArrayList<RowItem>()
                val generation = ++dataGeneration

                // An empty list is applied at once on the calling thread with a new empty row
                // list, and the no-result status receives true.
                if (list.size==0){

                    fileFragmentsViewModel.getNoResultStatus().h(true)

                    fileFragmentsViewModel.getRefreshStatus().h(true)
                    when (tabType) {
                        TabType.ALL -> {
                            listOfDocuments = newListClone
                        }

                        TabType.RECENT -> {
                            listOfRecent = newListClone
                        }

                        TabType.BOOKMARK -> {
                            listOfBookmarks = newListClone
                        }

                        TabType.NONE -> {


                        }
                    }

                    listOfData=listOfDataInner
                    notifyDataSetChanged()

                }else{
                    // Rows are built in the background, then swapped in on the main thread.
                    GlobalScope.launch(Dispatchers.IO) {
                        // Runs on the IO thread, before any rows are built.
                        fileFragmentsViewModel.getNoResultStatus().h(false)
                        for (i in newListClone) {
                            listOfDataInner.add(FileModel(fileFragmentsViewModel, i))
                        }
                        withContext(Dispatchers.Main) {
                            // A newer setDataList call has bumped the counter, so this build is
                            // stale and must not overwrite its rows or caches.
                            if (generation != dataGeneration) return@withContext
                            fileFragmentsViewModel.getRefreshStatus().h(true)
                            when (tabType) {
                                TabType.ALL -> {
                                    listOfDocuments = newListClone
                                }

                                TabType.RECENT -> {
                                    listOfRecent = newListClone
                                }

                                TabType.BOOKMARK -> {
                                    listOfBookmarks = newListClone
                                }

                                TabType.NONE -> {
                                }
                            }
                            // Clears and refills the existing list object rather than replacing
                            // it, unlike the empty branch.
                            listOfData.clear()
                            listOfData.addAll(listOfDataInner)
                            notifyDataSetChanged()

                        }
                    }
                }

                println("HomeAdLogs -> ListRowItemAdapter: setDataList: tabType: $tabType ->empty: ${newListClone.size <= 0}")



                // Runs right after the background build is started, so for non-empty lists the ad
                // request can come before the rows are shown.
                bottomNavFragment?.loadAdmobNativeAd(tabType, newListClone.size <= 0)
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Read-only view of the bookmark cache; settBookmarksList replaces it.
     */
    val bookmarksList: MutableList<PdfModel>
        get() = listOfBookmarks

    var documentsList: MutableList<PdfModel>
        get() = listOfDocuments
        set(list) {
            listOfDocuments = list
        }

    var recentList: MutableList<PdfModel>
        get() = listOfRecent
        set(list) {
            listOfRecent = list
        }

    override fun getItemViewType(position: Int): Int {
        val currentRowItem: RowItem = listOfData[position]
        return currentRowItem.viewType
    }

    override fun getItemCount(): Int {
        return listOfData.size
    }


    /**
     * Deleting is offered only on the ALL and NONE tab types; rename below follows the same rule.
     */
    val isDeleteFileOptionEnabled: Boolean
        get() = when (tabType) {
            TabType.ALL -> true
            TabType.RECENT -> false
            TabType.BOOKMARK -> false
            TabType.NONE -> true
        }

    val isRenameFileOptionEnabled: Boolean
        get() = when (tabType) {
            TabType.ALL -> true
            TabType.RECENT -> false
            TabType.BOOKMARK -> false
            TabType.NONE -> true
        }

    /**
     * Grid or list layout is chosen when a holder is created, so holders already created keep
     * their layout until new ones are made.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        parentViewGroup = parent

        val viewHolder = when (viewType) {
            fileItemType -> {
                val view: View
                if (activityViewModel.isGridModeEnabled.d() == true) {
                    view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_file_grid_item_new, parent, false)
                } else {
                    view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_file_list_item, parent, false)
                }
                ListRowItemViewHolder(activityViewModel, fileFragmentsViewModel, this, view)

            }

            else -> {
                null
            }
        }
        return viewHolder!!
    }

    fun setCurrentBottomTabType(currentTab: TabType, loadAds: Boolean, currentTabTop: Int) {
        // Stored before the check, so the position is kept even when this tab is not the one shown
        // and setDataList stays blocked.
        this.currentTabTop = currentTabTop
        if (bottomNavFragment?.getCurrentItemPosition() == this.currentTabTop) {
            this.loadAds = loadAds
            this.tabType = currentTab

            // NONE reloads nothing, leaving the current rows in place.
            when (this.tabType) {
                TabType.ALL -> {
                    setDataList(listOfDocuments, TabType.ALL)
                }

                TabType.RECENT -> {
                    setDataList(listOfRecent, TabType.RECENT)

                }

                TabType.BOOKMARK -> {
                    setDataList(listOfBookmarks, TabType.BOOKMARK)

                }

                TabType.NONE -> {


                }
            }
        }


    }

    /**
     * Replaces the bookmark cache without rebuilding the displayed rows.
     */
    fun settBookmarksList(list: MutableList<PdfModel>) {
        listOfBookmarks = list
    }

    /**
     * Row wrapper pairing a PdfModel with the view model its holder binds against; isVisible
     * starts true and adapterPosition is set on each bind.
     */
    class FileModel(fileFragmentsViewModel: FileFragmentsViewModel, pdfModel: PdfModel) :
        RowItem() {
        var viewModel: FileFragmentsViewModel
        var pdfModel: PdfModel
        var isVisible: Boolean
        var adapterPosition: Int=0

        override val viewType: Int
            get() = fileItemType

        init {
            this.viewModel = fileFragmentsViewModel
            this.pdfModel = pdfModel
            this.isVisible = true
        }
    }

    /**
     * Base for all rows; its viewType is what getItemViewType returns and onCreateViewHolder
     * switches on.
     */
    abstract class RowItem {
        abstract val viewType: Int
    }
}
