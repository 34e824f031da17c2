/*
 * Backs a file list screen that switches between device documents, recent files, bookmarked files
 * and files that have AI chats. The selected collection type sits in a state flow, and `files`
 * follows it with flatMapLatest, so only the current type's list reaches the screen, paired with
 * that type and with Initial states filtered out. The recent and bookmark loaders run at
 * construction; submitFileType with andFetch reruns a loader. Each loader cancels its previous job
 * and then writes Loading, Success or Failed into the repository's flows. addDuplicateModelToList,
 * deleteFile and renameInMainList edit the in-memory lists directly rather than reloading, and the
 * remaining methods pass preference, ad and premium calls through.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.IAPNewPlan
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.enums.SortType
import com.brateRen.core.utils.AdsUtils
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.getScopeName
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.withMain
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.ChatRepository
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.usecases.FetchFilesUseCase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

class FileListingViewModel(
    private val fetchFilesUseCase: FetchFilesUseCase,
    val repository: FilesRepository,
    private val chatRepository: ChatRepository,
    private val sharedPreferencesManager: SharedPreferencesManager,
) : BaseViewModel() {

    /**
     * Starts as DOC, matching the initial value of `files`, so the first screen shows the device
     * list.
     */
    private val _filesCollectionType = MutableStateFlow(FileCollectionType.DOC)

    val filesCollectionType = _filesCollectionType.asStateFlow()

    /**
     * The repository's device list flow. It is written in place through update by
     * addDuplicateModelToList, deleteFile and renameInMainList, and by whatever fetchDeviceFiles
     * triggers.
     */
    val deviceAllFiles = repository.deviceAllFiles

    /**
     * Stays null until the first AI load. fetchAiList sets it back to null while the AI tab is
     * showing.
     */
    val _aiAssistantList = MutableStateFlow<DataStates<PdfModel>?>(null)

    val aiAssistantList = _aiAssistantList.asStateFlow()

    /**
     * Set by submitFileType only when the type really changes. The filter in `files` clears it
     * when it lets an Initial state through, so each change lets exactly one Initial state reach
     * the screen.
     */
    var fileTypeChanged = false

    var triggeredActivityIntentOnce = false

    /**
     * Each loader keeps its job so that a new call cancels the old collection first, which stops a
     * stale collector from overwriting newer states.
     */
    private var fetchRecentFilesJob: Job? = null

    private var fetchBookmarkFilesJob: Job? = null

    private var aiJob: Job? = null

    /**
     * Cancelled at the start of every submitFileType call, so a second rapid call drops the first
     * call's pending type switch and fetch.
     */
    private var submitJob: Job? = null


    /**
     * Becomes true the first time a Loading state passes through `files`. FilteredFlow reads it to
     * drop later Loading states; nothing here sets it back to false.
     */
    private val loadingShownAlready = MutableStateFlow(false)

    /**
     * flatMapLatest cancels collection of the old source when the type changes. For FAV, every
     * bookmark state is emitted as the pair (FAV, state); NONE emits (NONE, null), which reaches
     * the else branch and passes. stateIn with WhileSubscribed(5000) keeps the upstream running
     * for 5 s after the last collector leaves, and its initial value is (DOC, null).
     */
    val files = filesCollectionType.flatMapLatest { type ->
        when (type) {
            FileCollectionType.RECENT -> recentFiles
            FileCollectionType.FAV -> bookmarkFiles
            FileCollectionType.DOC -> deviceAllFiles
            FileCollectionType.AI -> aiAssistantList
            FileCollectionType.NONE -> flowOf(null)
        }.map { type to it }
    }.filter { pair ->
        val dataState = pair.second
        // Trace: after RECENT→FAV, fileTypeChanged is true and the bookmark flow's current Initial
        // is emitted once, clearing the flag; any later Initial is dropped. If the new source is
        // already in Success, the flag stays true until an Initial does arrive. Null values and
        // Loading fall to the else branch and are emitted.
        val shouldEmit = when {
            // Always emit Success and Error states
            dataState is DataStates.Success || dataState is DataStates.Failed -> true

            // Only emit Initial for type changes (like RECENT to FAV)
            dataState is DataStates.Initial && fileTypeChanged -> {
                fileTypeChanged = false
                true
            }

            // Block all Initial states without cache
            dataState is DataStates.Initial -> false

            // Allow Loading
            else -> true
        }
        shouldEmit
    }.onEach { pair ->
        // Show loading ONLY the first time it appears, ignore subsequent Loading states
        if (pair.second is DataStates.Loading && !loadingShownAlready.value) {
            loadingShownAlready.value = true
            Log.d(TAG, "flow Show loading (first time)")
        }
        Log.i(TAG, "flow onEach: ${pair.getScopeName()}")
    }.stateIn(
        this.viewModelScope,
        SharingStarted.WhileSubscribed(
            5000
        ),
        FileCollectionType.DOC to null
    )

    /**
     * Recent and bookmark lists load eagerly. Device files and the AI list load only through
     * submitFileType or fetchDeviceFiles.
     */
    init {
        fetchRecentFiles()
        fetchBookmarkFiles()
    }

    /**
     * Cancels any earlier collection before starting again. Clearing to null only while AI is the
     * visible tab makes that tab emit (AI, null) until the new list arrives. Every emission of
     * getAllChats becomes a new Success and goes to AiAssistantListCollector.
     */
    private fun fetchAiList() {
        Log.i(TAG, "fetchAiList: ")
        aiJob?.cancel()
        aiJob = viewModelScope.launch {
            Log.i(TAG, "fetchAiList: launch")
            if (filesCollectionType.value == FileCollectionType.AI) {
                _aiAssistantList.value = null
            }

            chatRepository.getAllChats()
                .map { paths ->
                    // Only files that the files repository returns for the chat paths appear; a
                    // chat whose file is no longer found is dropped.
                    DataStates.Success(ArrayList(repository.getPdfFilesByPaths(paths)))
                }
                .collect(AiAssistantListCollector(this@FileListingViewModel))
        }
    }

    /**
     * Works only when the device list is in Success state; otherwise it returns false without
     * changing anything. Null data counts as empty, so the list becomes just the duplicate. The
     * result is true only if sortDeviceFiles calls its callback before returning, because the flag
     * is set inside that callback.
     */
    fun addDuplicateModelToList(
        duplicateModel: PdfModel,
        sortType: SortType,
        ascending: Boolean
    ): Boolean {
        var boolean = false

        if (deviceAllFiles.value is DataStates.Success) {
            val existingList = (deviceAllFiles.value as DataStates.Success<PdfModel>).data ?: emptyList()
            val updatedList = existingList.toMutableList().apply { add(duplicateModel) }
                .toCollection(ArrayList())

            // The list is published only from the sort callback, so the screen never sees the
            // unsorted version with the duplicate appended.
            repository.sortDeviceFiles(
                updatedList,
                sortType = sortType,
                order = ascending,
            ) {
                deviceAllFiles.update { DataStates.Success(updatedList) }
                boolean = true
            }

        }
        return boolean
    }

    fun changeBookmarkStatus(
        model: PdfModel,
        callback: (Long) -> Unit
    ) {
        // The repository call runs on the IO coroutine from launchIO, and the callback receives
        // whatever Long the repository passes.
        launchIO {
            repository.changeBookmarkStatus(model, callback)
        }
    }

    /**
     * Looks up the bookmark flag off the main thread and hands it to the callback on the main
     * thread through withMain.
     */
    fun checkBookmarkStatus(
        model: PdfModel,
        callback: (Boolean) -> Unit
    ) {
        launchIO {
            val status = repository.isFileBookmark(model)

            withMain {
                callback(status)
            }
        }
    }

    /**
     * Runs the same isFileBookmark lookup as checkBookmarkStatus.
     */
    fun checkFavouriteStatus(
        model: PdfModel,
        callback: (Boolean) -> Unit
    ) {
        launchIO {
            val status = repository.isFileBookmark(model)
            withMain {
                callback(status)
            }
        }
    }

    /**
     * Runs on IO and clears the chat only when a chat row exists for the path; a path with no chat
     * is a no-op.
     */
    suspend fun clearChatData(path: String) = withContext(Dispatchers.IO) {
        Log.i(TAG, "clearChatData: ")
        val chat = chatRepository.getChatByFilePath(path)
        if (chat != null) {
            Log.i(TAG, "clearChatData: exist")
            chatRepository.clearChat(path)
        }
    }

    /**
     * On success, removes the model (by equals) only from the list of the tab that is currently
     * showing; the other lists keep it. AI and NONE are left alone. Trace: DOC list [a, b, c],
     * delete b, result Success([a, c]); null data gives an empty list. The cast requires the
     * current tab's list to be in Success when the callback fires.
     */
    fun deleteFile(
        context: Context,
        model: PdfModel,
    ) {
        launchIO {
            FilesRepository.DeleteFileAction(
                model,
                context,
                repository,
                callback = {
                    if (it) {
                        when (filesCollectionType.value) {
                            FileCollectionType.DOC -> {
                                deviceAllFiles.update {
                                    DataStates.Success(
                                        (deviceAllFiles.value as DataStates.Success<PdfModel>).data?.toMutableList()
                                            .apply {
                                                this?.remove(model)
                                            }?.toCollection(ArrayList()) ?: arrayListOf()
                                    )
                                }
                            }

                            FileCollectionType.FAV -> {
                                bookmarkFiles.update {
                                    DataStates.Success(
                                        (bookmarkFiles.value as DataStates.Success<PdfModel>).data?.toMutableList()
                                            .apply {
                                                this?.remove(model)
                                            }?.toCollection(ArrayList()) ?: arrayListOf()
                                    )
                                }
                            }

                            FileCollectionType.RECENT -> {
                                recentFiles.update {
                                    DataStates.Success(
                                        (recentFiles.value as DataStates.Success<PdfModel>).data?.toMutableList()
                                            .apply {
                                                this?.remove(model)
                                            }?.toCollection(ArrayList()) ?: arrayListOf()
                                    )
                                }
                            }
                            else -> {}
                        }
                    }
                }).invoke()
        }
    }

    /**
     * Passes a copy of the selection, so later changes to the caller's list do not affect the run.
     * The handler receives a Throwable or null.
     */
    fun duplicateFiles(
        context: Context, selectedItems: List<PdfModel>,
        handler: (Throwable?) -> Unit,
    ) =
        DuplicateSelectedFilesCoroutine(context, ArrayList(selectedItems), this, handler).run(viewModelScope)

    /**
     * Runs entirely on IO. When FAV is the visible tab, it first submits Initial, which the
     * `files` filter lets through only right after a type change. Then it submits Loading and one
     * Success per emission of the bookmark flow. catch turns an upstream error into Failed with
     * its message, or "Unknown" if there is no message.
     */
    fun fetchBookmarkFiles() {
        fetchBookmarkFilesJob?.cancel()
        fetchBookmarkFilesJob = viewModelScope.launch(Dispatchers.IO) {
            if (filesCollectionType.value == FileCollectionType.FAV) {
                repository.submitBookmarkFileList(DataStates.Initial, "fetchBookmarkFiles fileListingViewModel")
            }
            repository.submitBookmarkFileList(
                DataStates.Loading,
                from = "fetchBookmarkFiles fileListingViewModel"
            )
            repository
                .getBookmarkFilesWithFlow()
                .flowOn(Dispatchers.IO)
                .catch { e ->
                    repository.submitBookmarkFileList(
                        DataStates.Failed(e.message ?: "Unknown"),
                        from = "fetchBookmarkFiles fileListingViewModel catch e -> ${e.message}"
                    )
                }
                .collect {
                    repository.submitBookmarkFileList(
                        DataStates.Success(ArrayList(it)),
                        from = "fetchBookmarkFiles fileListingViewModel"
                    )
                }
        }
    }

    /**
     * `from` is only logged. The use case runs with a null argument, and its result is not handled
     * here.
     */
    fun fetchDeviceFiles(from: String) {
        Log.i(TAG, "fetchDeviceFiles: FilesRepository $from")
        fetchFilesUseCase.execute(null)
    }

    /**
     * Runs on viewModelScope's dispatcher while flowOn moves the upstream to IO. When RECENT is
     * visible, Loading is submitted twice: once explicitly and once from onStart, which always
     * runs.
     */
    fun fetchRecentFiles() {
        fetchRecentFilesJob?.cancel()
        fetchRecentFilesJob = viewModelScope.launch {
            // Show processing only if current tab is Recent
            if (filesCollectionType.value == FileCollectionType.RECENT) {
                repository.submitRecentFileList(
                    DataStates
                        .Loading
                    , from = "fetchRecentFiles fileListingViewModel"
                )
            }
            repository
                .getRecentFilesWithFlow()
                .flowOn(Dispatchers.IO)
                .onStart {
                    repository.submitRecentFileList(DataStates.Loading, from = "fetchRecentFiles")
                }
                .catch { e ->
                    repository.submitRecentFileList(
                        DataStates.Failed(e.message ?: "Unknown"),
                        from = "fetchRecentFiles fileListingViewModel catch e -> ${e.message}"
                    )
                }
                .collect {
                    repository.submitRecentFileList(
                        DataStates.Success(ArrayList(it)), from = "fetchRecentFiles fileListingViewModel"
                    )
                }
        }
    }

    /**
     * Getters with no backing field, so each read returns the repository's current flow, including
     * reads by `files`, which is declared above them.
     */
    val bookmarkFiles get() = repository.deviceBookmarkFiles

    val recentFiles get() = repository.deviceRecentFiles

    fun getFileOnClickInterstitialAd() = repository.fileOnClickInterstitialAd

    fun getListingDisplayAd() = repository.listingDisplayAd

    fun getNewIAPPayWallPlan(): IAPNewPlan = repository.getNewIAPPayWallPlan()


    fun getRemoteConfig(): RemoteAdSettings = repository.getRemoteAdSettings()

    fun getSharedPreferences() = sharedPreferencesManager

    suspend fun getSummary(path: String): SummaryEntity? = chatRepository.getSummary(path)

    fun incrementInterstitialAdCounter() {
        repository.incrementInterstitialAdCounter()
    }

    fun isFirstTimeDialog() = sharedPreferencesManager.firstTimeDialog()

    /**
     * True only for users without premium when the remote lockPdfPremium flag is on. For example,
     * premium gives false whatever the config says.
     */
    fun isLockPremium(): Boolean {
        return (!readPremiumStatus() && getRemoteConfig().lockPdfPremium.show)
    }

    fun performSorting(
        list: ArrayList<PdfModel>,
        sortType: SortType,
        orderByAsc: Boolean,
        callback: () -> Unit,
    ) {
        // Sorting runs on IO, and the callback is invoked by the repository.
        launchIO {
            repository.sortDeviceFiles(
                list,
                sortType = sortType,
                order = orderByAsc,
                callback = callback
            )
        }
    }

    fun readPremiumStatus() = sharedPreferencesManager.readPremiumStatus()

    fun removeFileFromDB(model: PdfModel) {
        launchIO {
            repository.removeFileFromDb(model)
        }
    }

    fun removeFilesFromDB(arrayList: ArrayList<PdfModel>) {
        launchIO {
            repository.removeFilesFromDb(arrayList)
        }
    }

    fun removeFromRecent(model: PdfModel, callback: (Int) -> Unit) {
        launchIO {
            repository.removeFileFromRecent(model, callback)
        }
    }

    /**
     * Removes the items from the repository and from recents one at a time. It reloads device
     * files only when a tab other than DOC is showing.
     */
    suspend fun removeSelectedItems(selectedItemsList: List<PdfModel>) =
        withContext(Dispatchers.IO) {
            repository.removeSelectedItems(selectedItemsList)

            selectedItemsList.forEach {
                repository.removeFileFromRecent(it)
            }
            if (filesCollectionType.value != FileCollectionType.DOC) {
                fetchDeviceFiles("removeSelectedItems")
            }
        }

    suspend fun renameFile(
        renamedModel: PdfModel
    ) = withContext(Dispatchers.IO) {
        // The caller must have set oldFileName and oldFilePath on the model, because
        // renameFileInDB uses them as keys.
        renameFileInDB(renamedModel)
    }

/**
 * Updates four stores in order: file name, page name keyed by the old name, recent search, and
 * bookmarks keyed by the old path. toString turns a null field into the text "null".
 */
suspend fun renameFileInDB(fileToUpdate: PdfModel){
    repository.updateFileName(fileToUpdate)
    repository.updatePageName(fileToUpdate.mFile_name.toString(),fileToUpdate.oldFileName.toString())
    repository.updateRecentSearch(fileToUpdate.mFile_name.toString(),fileToUpdate.mAbsolute_path.toString(),fileToUpdate.oldFilePath.toString())
    repository.updateMultipleBookmark(fileToUpdate.mAbsolute_path.toString(),fileToUpdate.oldFilePath.toString())
}

    /**
     * Only acts when the device list is in Success state. The entry whose path equals oldPath is
     * replaced by a copy with the new path and name; all other entries are kept as they are.
     * Example: /a/x.pdf → /a/y.pdf gives the name y.pdf.
     */
    fun renameInMainList(
        oldPath: String,
        newPath: String
    ) {
        Log.i(TAG, "renameInMainList: $oldPath == $newPath")

        if (deviceAllFiles.value is DataStates.Success) {
            val data = (deviceAllFiles.value as DataStates.Success<PdfModel>).data ?: emptyList()
            deviceAllFiles.update {
                DataStates.Success(
                    data.map { file ->
                        if (file.mAbsolute_path == oldPath) {
                            AdsUtils.log(
                                "oldPath adapter ${file.mAbsolute_path} got it ##################### $oldPath"
                            )
                            file.copy().apply {
                                mAbsolute_path = newPath
                                mFile_name = File(newPath).name
                            }
                        } else file

                    }.toCollection(ArrayList())
                )
            }
        }
    }

    fun requestedStoragePermission() = sharedPreferencesManager.requestedStoragePermission()

    /**
     * Setting -1 means the next same-day updateFileOnClickCounter brings the count to 0. Marking
     * the ad as shown switches shouldShowFileOnClickInterstitialAd to the interval threshold.
     */
    fun resetFileOnClickCounter() {
        sharedPreferencesManager.setFileOnClickCounter(-1L)
        if (!sharedPreferencesManager.fileOnClickAdShown) {
            sharedPreferencesManager.setFileOnClickAdShown(true)
        }
    }

    fun savePremiumStatus(premiumStatus: Boolean, call: String) =
        sharedPreferencesManager.savePremiumStatus(premiumStatus, call)

    /**
     * The close timer defaults to 15 and the click timer to 30 when the caller leaves them out.
     */
    fun setFileOnClickInterstitialAd(ad: Any?, timer: Int? = null, clicked: Int = 30) {
        repository.fileOnClickInterstitialAd = ad
        repository.fileOnClickInterstitialLogTimer = timer ?: 15
        repository.fileOnClickInterstitialLogTimerClicked = clicked
    }

    /**
     * Before the first ad of the day, the threshold is the remote sessionCount; after it, the
     * threshold is interval. With interval 3, a counter of 2 gives false and 3 gives true. A
     * loaded ad and no premium are required in every case.
     */
    fun shouldShowFileOnClickInterstitialAd(): Boolean {
        var conditionCheck = false
        if (sharedPreferencesManager.fileOnClickAdShown) {
            val interval = getRemoteConfig().fileOnClickInterstitial.interval
            conditionCheck =
                interval <= sharedPreferencesManager.fileOnClickCounter
        } else {
            val savedSessionCount = getRemoteConfig().fileOnClickInterstitial.sessionCount
            conditionCheck =
                savedSessionCount <= sharedPreferencesManager.fileOnClickCounter
        }
        return getFileOnClickInterstitialAd() != null && !readPremiumStatus() && conditionCheck
    }

    fun shouldShowPDFPreview() = sharedPreferencesManager.isPdfPreviewEnabled

    fun shouldShowRatingDialog() = sharedPreferencesManager.shouldShowRating()

    /**
     * The switch happens inside the launched coroutine, so filesCollectionType changes after this
     * call returns. Without andFetch, only the AI tab reloads, and only when its list is a Success
     * with an empty list, for example after every chat was removed.
     */
    fun submitFileType(fileType: FileCollectionType, andFetch: Boolean = false, from: String) {
        AdsUtils.log("BottomNavTabIssue","submitFileType: ${fileType.name} & calledFrom: $from & andFetch: $andFetch")
        submitJob?.cancel()
        submitJob = viewModelScope.launch {
                // Only trigger fileTypeChanged for actual type changes, not redundant calls
            if (filesCollectionType.value != fileType) {
                _filesCollectionType.value = fileType
                fileTypeChanged = true
            }

            if (andFetch) {
                when (fileType) {
                    FileCollectionType.RECENT -> {
                        fetchRecentFiles()
                    }

                    FileCollectionType.FAV -> {
                        fetchBookmarkFiles()
                    }

                    FileCollectionType.DOC -> {
                        fetchDeviceFiles("andFetch")
                    }

                    FileCollectionType.AI -> {
                        fetchAiList()
                    }

                    FileCollectionType.NONE -> {}
                }
            } else {
                if (fileType == FileCollectionType.AI && (_aiAssistantList.value is DataStates.Success) && ((_aiAssistantList.value as DataStates.Success<PdfModel>).data?.isEmpty() == true)) {
                    fetchAiList()
                }
            }
        }
    }

    /**
     * Compares day-of-year values. On a new day the counter restarts at 1 and the ad-shown flag
     * resets, so the sessionCount threshold applies again.
     */
    fun updateFileOnClickCounter() {
        if (sharedPreferencesManager.fileOnClickDay == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
            val newCount = sharedPreferencesManager.fileOnClickCounter + 1
            sharedPreferencesManager.setFileOnClickCounter(newCount)
            sharedPreferencesManager.fileOnClickCounter
        } else {
            sharedPreferencesManager.setFileOnClickDay(Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
            sharedPreferencesManager.setFileOnClickCounter(1L)
            sharedPreferencesManager.setFileOnClickAdShown(false)
        }
    }

    suspend fun updatePathChat(
        oldName: String,
        newPath: String
    ) {
        chatRepository.updatePathChat(oldName, newPath)
    }

    companion object {
        private const val TAG = "FileListingViewModel"
    }

    // Passes every state through, except loading states once loading has already been shown.
    inner class FilteredFlow(private val upstream: Flow<Pair<*, *>>) : Flow<Pair<*, *>> {

        override suspend fun collect(collector: FlowCollector<Pair<*, *>>) {
            upstream.collect(FilteringCollector(collector))
        }

        private inner class FilteringCollector(
            private val downstream: FlowCollector<Pair<*, *>>,
        ) : FlowCollector<Pair<*, *>> {
            /**
             * The flag is read at emit time, so a Loading state is dropped once the onEach in
             * `files` has recorded the first one.
             */
            override suspend fun emit(value: Pair<*, *>) {
                val isDuplicateLoading = value.second is DataStates.Loading &&
                    (loadingShownAlready.value as Boolean)
                if (!isDuplicateLoading) {
                    downstream.emit(value)
                }
            }
        }
    }

    // Emits the states loaded for the given type, logging each one.
    inner class FlowMergeLambda {
        /**
         * Every value that FilesTypeLoader.load emits for the type is forwarded to the publisher,
         * and each one is logged on the way.
         */
        suspend operator fun invoke(publisher: FlowCollector<Pair<*, *>>, type: FileCollectionType) {
            publisher.emitAll(
                flow { FilesTypeLoader(type, this@FileListingViewModel).load(this) }
                    .onEach { FileTypeLogger(type).log(it) },
            )
        }
    }

    /**
     * Only the type is logged; the pair's contents are not.
     */
    class FileTypeLogger(private val type: FileCollectionType) {
        fun log(pair: Pair<*, *>) {
            Log.i("FileListingViewModel", "flow: tyoe $type")
        }
    }
}

