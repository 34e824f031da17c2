/*
 * Adapter for a RecyclerView of PDF file rows that serves three bottom tabs (all, recent,
 * bookmark), each with its own cached PdfModel list. setCurrentBottomTabType records the active
 * tab and passes that tab's cached list to setDataList. setDataList wraps each PdfModel in a
 * FileModel row, stores the list back into the tab's cache and refreshes the whole view on the
 * main thread. currentTabTop and dataGeneration gate these updates: rows are applied only when the
 * fragment's current page equals the recorded tab position, and only the latest setDataList pass
 * publishes its rows. All bound rows share one lazily built Picasso instance.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

import handlers.FileRequestHandler

import com.l4digital.fastscroll.FastScroller
import com.squareup.picasso.Picasso

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logging.AppLogger

import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.enums.SortType
import pdfreader.pdfviewer.officetool.pdfscanner.enums.TabType
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.MainActivityViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.viewholders.ListRowItemViewHolder
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.BottomNavFragment

@Keep
class ListRowItemAdapter(
	var sharedPreferencesManager: SharedPreferencesManager,
	var fileFragmentsViewModel: FileFragmentsViewModel,
	var activityViewModel: MainActivityViewModel,
	var repository: FilesRepository,
	var context: Context,
	var bottomNavFragment: BottomNavFragment?
) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>(), FastScroller.SectionIndexer {

	/**
	 * Fast-scroll label for a row: the file date for DATE or NONE sorting, the size text for SIZE,
	 * and the first letter for NAME. It is an empty string when the row is not a FileModel or the
	 * sort type is null or any other value.
	 */
	override fun getSectionText(position: Int): CharSequence {
		var name: String = ""
		val pos: Int? = position
		val fileModel = listOfData[pos!!]

		if (fileModel is FileModel) {
			when (activityViewModel.selectedSortType.value) {
				SortType.DATE, SortType.NONE -> {
					name = fileModel.pdfModel.mFileDate
				}
				SortType.SIZE -> {
					return fileModel.pdfModel.mFile_size
				}
				SortType.NAME -> {
					return fileModel.pdfModel.mFile_nameFirstLetter
				}
				else -> {
				}
			}
		}
		return name
	}

	/**
	 * Base type for displayed rows; getItemType feeds getItemViewType, which onCreateViewHolder
	 * switches on.
	 */
	abstract class RowItem {
		abstract fun getItemType(): Int
	}

	/**
	 * The ALL cache is refilled in place, while the recent and bookmark caches are replaced by
	 * reference.
	 */
	private var listOfDocuments: MutableList<PdfModel> = ArrayList()
	private var listOfRecent: List<PdfModel> = ArrayList()
	private var listOfBookmarks: List<PdfModel> = ArrayList()

	/**
	 * Rows on screen; getItemCount, getItemViewType and onBindViewHolder all index this list by
	 * adapter position.
	 */
	var listOfData: ArrayList<RowItem> = ArrayList()
		private set

	/**
	 * Changed only by setCurrentBottomTabType when the tab position matches; it decides the delete
	 * and rename options.
	 */
	private var tabType: TabType = TabType.ALL

	private var loadAds = true

	companion object {
		const val fileItemType = 1
	}

	/**
	 * Starts at -1; setDataList returns early unless this equals the fragment's current item
	 * position.
	 */
	private var currentTabTop = -1
	/**
	 * Incremented on every setDataList pass that gets past the tab check. If call A takes 1 and
	 * call B takes 2 before A's coroutine finishes, A sees 1 != 2 and drops its rows. An empty
	 * list arriving later also bumps it, discarding a pending non-empty build.
	 */
	private var dataGeneration = 0

	// True when no file row is marked as selected
	fun isListCleared(): Boolean {

		// FileModel.selected starts as true, so newly built rows count as selected here until
		// something else clears the flag.
		val selectedModels = ArrayList<RowItem>()
		try {
			for (rowItem in listOfData) {
				if (rowItem is FileModel) {
					val pdfModel = rowItem
					if (pdfModel.selected) {
						selectedModels.add(rowItem)
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

		return !(selectedModels.size > 0)
	}

	@SuppressLint("CheckResult")
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder) {
			is ListRowItemViewHolder -> {
				// The shared Picasso and the current index are written onto the model on every
				// bind before being handed to the holder.
				if (listOfData[position] is FileModel) {

					val model = listOfData[position] as FileModel
					model.picasso = this.picassoInstance
					model.position = position

					holder.bind(
						model.fragmentsViewModel,
						model.pdfModel,
						model.position,
						model.picasso
					)
				}
			}
		}
	}

	@SuppressLint("NotifyDataSetChanged")
	fun setDataList(list: List<PdfModel>, tabType: TabType) {

		try {
			AppLogger.log("BlinkIssue123", "adapter setDataList: list: ${list.size}")
			// Nothing happens when bottomNavFragment is null or is showing a page other than
			// currentTabTop, so a hidden tab's list cannot replace the visible rows.
			val position = bottomNavFragment?.getCurrentItemPosition() ?: return
			if (currentTabTop != position)
				return

			// The copy matters: setCurrentBottomTabType passes listOfDocuments itself, and the ALL
			// branch later clears listOfDocuments. Without the copy, that clear would also empty
			// the list being added back.
			val dataList = ArrayList<PdfModel>()
			dataList.addAll(list)

			val listOfModels: ArrayList<RowItem> = ArrayList()
			val generation = ++dataGeneration

			when (dataList.size) {
				// An empty list is handled synchronously: the no-result and refresh flags are set,
				// the tab cache gets the empty copy and the view shows a fresh empty row list.
				0 -> {
					fileFragmentsViewModel.noResultStatus.i(true)
					fileFragmentsViewModel.refreshStatus.i(true)

					AppLogger.log("ListLogs", "setDataListSize=0 -> getRefreshStatus: true")

					when (tabType) {
						TabType.ALL -> {
							this.listOfDocuments = dataList
						}
						TabType.RECENT -> {
							this.listOfRecent = dataList
						}
						TabType.BOOKMARK -> {
							this.listOfBookmarks = dataList
						}
						else -> {
						}
					}

					listOfData = listOfModels

					AppLogger.log("BlinkIssue123", "adapter setDataList: if notifyDataSetChanged")
					notifyDataSetChanged()

				}
				else -> {
					// Rows are built off the main thread, and the adapter state and views are
					// touched only inside the Main context below.
					CoroutineScope(Dispatchers.IO).launch {
						fileFragmentsViewModel.noResultStatus.i(false)

						for (pdfModel in dataList) {
							listOfModels.add(FileModel(fileFragmentsViewModel, pdfModel, picassoInstance))
						}
						withContext(Dispatchers.Main) {
							// A newer setDataList call has started since this pass began, so its
							// rows take precedence.
							if (generation != dataGeneration) return@withContext

							AppLogger.log("ListLogs", "setDataListSize>0 -> getRefreshStatus: true")

							fileFragmentsViewModel.refreshStatus.i(true)
							
							when (tabType) {
								TabType.ALL -> {
									this@ListRowItemAdapter.listOfDocuments.clear()
									this@ListRowItemAdapter.listOfDocuments.addAll(dataList)
								}
								TabType.RECENT -> {
									this@ListRowItemAdapter.listOfRecent = dataList
								}
								TabType.BOOKMARK -> {
									this@ListRowItemAdapter.listOfBookmarks = dataList
								}
								else -> {
								}
							}
							
							// The existing list object is refilled rather than replaced, so any
							// reference obtained through listOfData sees the new rows.
							this@ListRowItemAdapter.listOfData.clear()
							this@ListRowItemAdapter.listOfData.addAll(listOfModels)

							AppLogger.log(
								"BlinkIssue123",
								"adapter setDataList: else notifyDataSetChanged -  - ${listOfModels.size}"
							)
							AppLogger.log(
								"BlinkIssue123",
								"========================="
							)
							this@ListRowItemAdapter.notifyDataSetChanged()

						}
					}
				}
			}

			println("HomeAdLogs -> ListRowItemAdapter: setDataList: tabType: $tabType ->empty: ${dataList.size <= 0}")

			// The ad request runs right after the rows are scheduled, so for a non-empty list it
			// can come before the rows are shown.
			bottomNavFragment?.loadAdmobNativeAd(tabType, dataList.size <= 0)

		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	// Picasso instance handed to each row when it is bound
	private val picassoInstance: Picasso by lazy {
		// Built on first access, which happens in setDataList or onBindViewHolder, using the
		// constructor's context.
		val builder = Picasso.Builder(context)
		builder.addRequestHandler(FileRequestHandler())

		builder.build()
	}

	/**
	 * Cancels only requests made through this adapter's own Picasso instance.
	 */
	fun cancelPicasso(view: ImageView) {
		picassoInstance.cancelRequest(view)
	}

	override fun getItemCount() = listOfData.size

	override fun getItemViewType(position: Int): Int {
		return listOfData[position].getItemType()
	}

	fun getDocumentsList(): List<PdfModel> {
		return this.listOfDocuments
	}

	/**
	 * The list is copied into the existing cache, so a list previously returned by
	 * getDocumentsList reflects the new contents.
	 */
	fun setDocumentsList(list: List<PdfModel>) {
		this.listOfDocuments.clear()
		this.listOfDocuments.addAll(list)
	}

	fun getRecentList(): List<PdfModel> {
		return this.listOfRecent
	}

	fun setRecentList(list: List<PdfModel>) {
		this.listOfRecent = list
	}

	fun getBookmarksList(): List<PdfModel> {
		return this.listOfBookmarks
	}

	fun settBookmarksList(list: List<PdfModel>) {
		this.listOfBookmarks = list
	}

	/**
	 * Only ALL and NONE allow deletion; because tabType starts as ALL, this is true before any tab
	 * is recorded.
	 */
	fun isDeleteFileOptionEnabled(): Boolean {
		return when (this.tabType) {
			TabType.ALL, TabType.NONE -> {
				true
			}
			TabType.RECENT, TabType.BOOKMARK, TabType.MORE -> {
				false
			}
		}
	}

	fun isRenameFileOptionEnabled(): Boolean {
		return when (this.tabType) {
			TabType.ALL, TabType.NONE -> {
				true
			}
			TabType.RECENT, TabType.BOOKMARK, TabType.MORE -> {
				false
			}
		}
	}

	/**
	 * Row wrapper for one PdfModel; position and picasso are reassigned on each bind.
	 */
	class FileModel constructor(
		var fragmentsViewModel: FileFragmentsViewModel,
		var pdfModel: PdfModel,
		var picasso: Picasso?
	) :
		RowItem() {
		var selected: Boolean = true
		var position = 0


		override fun getItemType(): Int {
			return fileItemType
		}
	}

	private var parentViewGroup: ViewGroup? = null

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

		parentViewGroup = parent

		when (viewType) {
			fileItemType -> {

				// The grid or list layout is chosen when a holder is created, and a null grid
				// setting means list layout.
				val isGridModeEnabled = activityViewModel.isGridModeEnabled.value ?: false

				return if (isGridModeEnabled) {

					val v: View =
						LayoutInflater.from(parent.context).inflate(
							R.layout.layout_file_grid_item_new, parent, false
						)
					ListRowItemViewHolder(activityViewModel, fileFragmentsViewModel, this, v)
				} else {

					LayoutInflater.from(parent.context)
						.inflate(R.layout.layout_file_list_item, parent, false).let {
							ListRowItemViewHolder(activityViewModel, fileFragmentsViewModel, this, it)
						}
				}
			}
		}
		// Only the file row type is supported
		return null!!
	}

	/**
	 * currentTabTop is stored before the check, so later setDataList calls compare against it even
	 * when this call returns early. MORE and NONE tabs update loadAds and tabType but reload no
	 * rows.
	 */
	fun setCurrentBottomTabType(currentTab: TabType, loadAds: Boolean, currentTabTop: Int) {

		this.currentTabTop = currentTabTop

		if (currentTabTop != bottomNavFragment?.getCurrentItemPosition()) {
			return
		}

		this.loadAds = loadAds

		this.tabType = currentTab

		when (currentTab) {
			TabType.ALL -> {

				AppLogger.log("BlinkIssue123", "adapter setCurrentBottomTabType listOfDocuments: ${this.listOfDocuments.size}")
				setDataList(this.listOfDocuments,TabType.ALL)
			}
			TabType.RECENT -> {

				AppLogger.log("BlinkIssue123", "adapter setCurrentBottomTabType listOfRecent: ${this.listOfRecent.size}")

				setDataList(this.listOfRecent, TabType.RECENT)
			}
			TabType.BOOKMARK -> {
				AppLogger.log("BlinkIssue123", "adapter setCurrentBottomTabType listOfBookmarks: ${this.listOfBookmarks.size}")
				setDataList(this.listOfBookmarks, TabType.BOOKMARK)
			}
			else -> return
		}
	}

}
