/*
 * Keeps the app's shared in-memory state for device files and wraps database and
 * remote-configuration access around it. The device file list lives in deviceAllFiles as a
 * DataStates value. Its mutators check for Success, change or copy the list, then publish a new
 * Success through submitDeviceFileList or update. Database work goes through the task and
 * signature DAOs. Ad objects, flags and counters are plain mutable fields shared with other code.
 * The counters are compared with plan timers or session caps from remoteConfigUseCase. Nested
 * action classes delete files, submit duplicates and load thumbnails, and the trailing comparators
 * order PdfModel by name, date or size.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.repositories

import android.content.Context
import android.graphics.Bitmap
import app.model.ImageItem
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.belrivio.firebase.utils.RemoteConfigUseCase
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.IAPNewPlan
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteInAppUpdateSettings
import com.brateRen.core.enums.SortType
import com.brateRen.core.utils.AdsUtils
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.getScopeName
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenAdManager3
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenAdManager4
import pdfreader.pdfviewer.officetool.pdfscanner.database.DatabaseManager
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.MultipleBookmarksEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.RecentSearchesEntity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SignatureEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.FilesManager
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import com.galvonor.utils.printLine
import ads.DisplayAd
import app.res.getOrderBy
import app.res.getSortType
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import com.brateRen.core.utils.log
import com.squareup.picasso.Target
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.PdfPicassoRequestHandler
import com.brateRen.core.utils.delay

/**
 * databaseManager is a plain constructor parameter, not a property, so only the two DAOs taken
 * from it below outlive construction.
 */
class FilesRepository(
    private val filesManager: FilesManager,
    databaseManager: DatabaseManager,
    private val remoteConfigUseCase: RemoteConfigUseCase,
) {
    companion object {
        private const val TAG = "FilesRepository"
    }

    /**
     * Returns the Long from insertFile. changeBookmarkStatus passes it to its callback, while
     * changeRecentStatus and updateShortCutBSShow discard it.
     */
    private fun insertFileToDb(model: PdfModel): Long {
        return dataDao.insertFile(model)
    }

    /**
     * Backs every file, page, bookmark, recent-search and multiple-bookmark query in this class.
     * The signature table goes through signatureDao instead.
     */
    private val dataDao = databaseManager.appDatabase.taskDao()

    private val signatureDao = databaseManager.appDatabase.signatureDao()

    /**
     * Null until the first submission. Most list mutators below return early unless this holds a
     * DataStates.Success, so they do nothing while the list is loading or failed.
     */
    var deviceAllFiles = MutableStateFlow<DataStates<PdfModel>?>(null)

    /**
     * Written only through submitRecentFileList in this class, by plain assignment.
     */
    var deviceRecentFiles = MutableStateFlow<DataStates<PdfModel>?>(null)

    /**
     * Written only through submitBookmarkFileList in this class, by plain assignment.
     */
    var deviceBookmarkFiles = MutableStateFlow<DataStates<PdfModel>?>(null)

    /**
     * Fire-and-forget launch on the IO dispatcher. The constructor returns without waiting, and
     * the scope is never cancelled by this class.
     */
    init {
        CoroutineScope(Dispatchers.IO).launch {
            remoteConfigUseCase.init()
        }
    }

    // To store the final file paths for each image

    val images = MutableLiveData<ArrayList<ImageItem>>();

    val internetListener = MutableLiveData<Boolean>(false)

    var bitmapsList = arrayListOf<Bitmap>()

    /**
     * Three states: null until setIsFromIntent is called, then whatever true, false or null the
     * caller passes.
     */
    private var isFromIntent: Boolean? = null;

    var showingWelcomeBackDialog = false

    var convertToPdfInterstitial: Any? = null

    var appOpenAdSplash: AppOpenAdManager3? = null

    var appOpenAdSplashYandex: AppOpenAdManager4? = null

    var fileOnClickInterstitialAd: Any? = null

    var pdfToolsInterstitialAd: Any? = null

    var brightness = 100;//Default System Brightness

    var interstitialAdSplash: Any? = null

    var sortAllFilesAgain = true

    var sortPdfFilesAgain = true

    var displayAdHome: Any? = null

    var onInterstitialAdFailed = false

    var hasLoadedHomeAds = false

    var pdfToolsNativeAd: Any? = null

    var nativeAdExit: Any? = null

    var onboardingDisplayAd: Any? = null

    var onboardingFullscreenDisplayAd: Any? = null

    var onboardingInterstitialAd: Any? = null

    var searchAd: Any? = null

    var openAppAdShown = false

    var tabOnClickInterstitialAd: Any? = null

    /**
     * True only while neither flag is set. For example, once showingWelcomeBackDialog becomes
     * true, this returns false whatever openAppAdShown holds.
     */
    fun shouldShowOpenInterstitialAd() = !openAppAdShown && !showingWelcomeBackDialog

    var listingDisplayAd: DisplayAd? = null

    /**
     * Each ad slot below has a pair of timer fields, defaulting to 15 and 30. They are plain
     * mutable values for callers to read and overwrite.
     */
    var interstitialAdSplashLogTimer = 15

    var interstitialAdSplashLogTimerClicked = 30

    var fileOnClickInterstitialLogTimer = 15

    var fileOnClickInterstitialLogTimerClicked = 30

    var pdfToolsInterstitialLogTimer = 15

    var pdfToolsInterstitialLogTimerClicked = 30


    var nativeAdTextImage = MutableLiveData<Any?>()

    var nativeAdLanguageScreen = MutableLiveData<Any?>()

    var showRating = false

    var interstitialAdLanguageScreen: Any? = null

    var languageScreenLogTimer = 15

    var languageScreenLogTimerClicked = 30

    var onBoardingInterstitialLogTimer = 15

    var onBoardingInterstitialLogTimerClicked = 30

    var convertToPdfLogTimer = 15

    var convertToPdfLogTimerClicked = 30

    /**
     * Held only in memory, so it starts at 0 for each repository instance. The removed-ads dialog
     * counter it bumps in shared preferences is persisted separately.
     */
    private var interstitialCounter: Long = 0

    private var readerInterstitialCounter = 0

    /**
     * Each call advances two counters: the in-memory one used by shouldNotLoadInAppInterstitialAd,
     * and the persisted one kept by the shared preferences manager.
     */
    fun incrementInterstitialAdCounter() {
        interstitialCounter++
        Log.i(TAG, "incrementInterstitialAdCounter: $interstitialCounter")
        remoteConfigUseCase.getSharedPreferencesManager()
            .incrementInterstitialAdCounterForRemoveAdsDialog()
    }

    fun incrementReaderInterstitialAdCounter() {
        readerInterstitialCounter++
    }

    /**
     * Read-modify-write of the persisted counter. Two calls racing on different threads can both
     * read the same old value.
     */
    fun incrementConvertToPDfCounter() {
        val sharedPreferencesManager = remoteConfigUseCase.getSharedPreferencesManager()
        sharedPreferencesManager.setConvertToPDfCompleteCounter(
            sharedPreferencesManager.convertToPDfCompleteCounter + 1L)
    }

    fun incrementPdfSelectionCounter() {
        val sharedPreferencesManager = remoteConfigUseCase.getSharedPreferencesManager()
        sharedPreferencesManager.setPdfSelectionCompleteCounter(
            sharedPreferencesManager.pdfSelectionCompleteCounter + 1L)
    }

    /**
     * True whenever the persisted counter is a multiple of the plan's convertPdf timer. With a
     * timer of 3, counts 3 and 6 give true and 4 gives false. A counter of 0 also gives true.
     */
    fun isConvertToPDfCompleteCounterRateReached(): Boolean =
        remoteConfigUseCase.getSharedPreferencesManager().convertToPDfCompleteCounter %
                remoteConfigUseCase.getExistingNewIAPPlan().convertPdf.timer == 0L

    /**
     * Same modulo rule as above, applied to the PDF-selection counter and the plan's pdfSelection
     * timer.
     */
    fun isPdfSelectionCompleteCounterRateReached(): Boolean =
        remoteConfigUseCase.getSharedPreferencesManager().pdfSelectionCompleteCounter %
                remoteConfigUseCase.getExistingNewIAPPlan().pdfSelection.timer == 0L

    /**
     * A sessionCount of -1 removes the cap, so loading is always allowed. Otherwise loading stops
     * once the in-memory counter reaches the cap. With a cap of 3, the third increment makes this
     * return true.
     */
    fun shouldNotLoadInAppInterstitialAd(): Boolean {
        if (getRemoteAdSettings().inAppInterstitialSessionCount.sessionCount == -1) {
            return false
        }
        return interstitialCounter >= getRemoteAdSettings().inAppInterstitialSessionCount.sessionCount
    }

    /**
     * Uses >=, not modulo, so once reached it stays true for the life of this instance.
     * readerInterstitialCounter is never reset here.
     */
    fun isReaderInterstitialAdShowRateReached(): Boolean =
        readerInterstitialCounter >= remoteConfigUseCase.getExistingNewIAPPlan().reader.timer.toInt()

    fun getRemoteAdSettings(): RemoteAdSettings {
        return remoteConfigUseCase.getRemoteAdSettings()
    }

    fun getRemoteInAppUpdateSettings(): RemoteInAppUpdateSettings {
        return remoteConfigUseCase.getRemoteInAppUpdateSettings()
    }

    /**
     * Reads the current plan each call and logs its foSplash field before returning it.
     */
    fun getNewIAPPayWallPlan(): IAPNewPlan {
        val newPlan = remoteConfigUseCase.getExistingNewIAPPlan()
        Log.i(TAG, "getNewIAPPayWallPlan: ${newPlan.foSplash}")
        return newPlan
    }

    fun getReaderIAPTimer(): Int =
        remoteConfigUseCase.getExistingNewIAPPlan().reader.timer.toInt()

    fun isMaxPremiumFeature(): Boolean {
        return remoteConfigUseCase.isMaxPremiumFeature()
    }

    fun readPremiumStatus(): Boolean {
        return remoteConfigUseCase.readPremiumStatus()
    }

    /**
     * A null path is looked up as an empty string rather than skipped.
     */
    fun isFileBookmark(model: PdfModel): Boolean {
        return dataDao.isBookmarkExists(model.mAbsolute_path ?: "")
    }

    /**
     * Submits a new device file list to the StateFlow.
     *
     * @param states The new device file list.
     * @param from The source of the update.
     */
    fun submitDeviceFileList(states: DataStates<PdfModel>?, from: String) {
        // The from tag only feeds the log line. The assignment replaces whatever value the flow
        // held.
        Log.i(TAG, "submitDeviceFileList: $from ${states?.getScopeName()}")
        deviceAllFiles.value = states
    }

    /**
     * Submits a new recent file list to the StateFlow.
     *
     * @param states The new recent file list.
     * @param from The source of the update.
     */
    fun submitRecentFileList(states: DataStates<PdfModel>?, from: String) {
        Log.i(TAG, "submitRecentFileList: $from ${states?.getScopeName()}")
        deviceRecentFiles.value = states
    }

    /**
     * Submits a new bookmark file list to the StateFlow.
     *
     * @param states The new bookmark file list.
     * @param from The source of the update.
     */
    fun submitBookmarkFileList(states: DataStates<PdfModel>?, from: String) {
        Log.i(TAG, "submitBookmarkFileList: $from ${states?.getScopeName()}")
        deviceBookmarkFiles.value = states
    }

    /**
     * Logs through printLine each time. Reading back through getGetIsFromIntent logs the same way.
     */
    fun setIsFromIntent(fromIntent: Boolean?) {
        printLine("FilesRepository setIsFromIntent fromIntent:${fromIntent}")
        this.isFromIntent = fromIntent
    }

    fun getGetIsFromIntent(): Boolean? {
        printLine("FilesRepository getIsFromIntent isFromIntent:${isFromIntent}")
        return isFromIntent
    }


    /**
     * Sorts the list in place and then runs callback. By default it sorts the live Success list
     * held in deviceAllFiles, so the flow's current list is reordered without a new submission.
     * order true means ascending and false descending.
     */
    fun sortDeviceFiles(
        _deviceFiles: ArrayList<*>? = (deviceAllFiles.value as? DataStates.Success<PdfModel>)?.data,
        sortType: SortType,
        order: Boolean,
        callback: () -> Unit = {}
    ) {
        // With no list, still invokes callback before returning, so callers waiting on it are not
        // left hanging.
        val deviceFiles = _deviceFiles ?: return callback.invoke()
        when (sortType) {
            SortType.NAME -> {
                if (order) {
                    // Each element is cast to PdfModel, so the list passed in must hold only
                    // PdfModel items.
                    deviceFiles.sortBy { (it as PdfModel).mFile_name }
                } else {
                    deviceFiles.sortByDescending { (it as PdfModel).mFile_name }
                }
            }

            SortType.DATE -> {
                if (order) {
                    deviceFiles.sortBy { (it as PdfModel).dateInDigit }
                } else {
                    deviceFiles.sortByDescending { (it as PdfModel).dateInDigit }
                }
            }

            SortType.SIZE -> {
                if (order) {
                    deviceFiles.sortBy { (it as PdfModel).sizeInDigit }
                } else {
                    deviceFiles.sortByDescending { (it as PdfModel).sizeInDigit }
                }
            }

            // Orders by the isViewed value that changeRecentStatus stamps with
            // System.currentTimeMillis().
            SortType.RECENTS -> {
                if (order) {
                    deviceFiles.sortBy { (it as PdfModel).isViewed }
                } else {
                    deviceFiles.sortByDescending { (it as PdfModel).isViewed }
                }
            }

            // Leaves the list in its current order, but the callback still runs below.
            SortType.NONE -> {

            }
        }
        callback.invoke()
    }

    /**
     * Blanks the stored password on each model in the current list and republishes the list.
     */
    fun clearPasswords() {
        if (deviceAllFiles.value !is DataStates.Success<*>) return
        val currentValue = deviceAllFiles.value as DataStates.Success<PdfModel>

        val currentList = currentValue.data
        if (currentList == null) return

        // map returns the same model instances, so the password is cleared on objects that other
        // holders of the old list also see.
        val updatedList = currentList.map { pdfModel ->
            if (pdfModel.filePassword.isNotEmpty()) {
                pdfModel.filePassword = ""
            }
            pdfModel
        }
        // Wraps a new ArrayList, so the submitted list is a different instance from the one read
        // above.
        submitDeviceFileList(DataStates.Success(ArrayList(updatedList)), "clearPasswords")
        return
    }

    /**
     * Checks if a PDF file exists in the database.
     *
     * @param model The PDF file model.
     * @return True if the PDF file exists in the database, false otherwise.
     */
    suspend fun isRowExists(model: PdfModel): Boolean {
        return dataDao.isRowExists(model.mAbsolute_path ?: "")
    }

    /**
     * Changes the recent status of a PDF file.
     *
     * @param model The PDF file model to update or insert.
     */
    suspend fun changeRecentStatus(model: PdfModel?) {
        // A null model is ignored. An existing row only gets its recent timestamp refreshed. A new
        // file is stamped with the current time and inserted whole.
        if (model == null) return
        val isRowExists = dataDao.isRowExists(model.mAbsolute_path ?: "")
        if (isRowExists) {
            dataDao.updateFileRecentStatus(model.mAbsolute_path!!, System.currentTimeMillis())
        } else {
            model.setIsViewed(System.currentTimeMillis())
            insertFileToDb(model)
        }
    }

    fun removeFileFromRecent(
        pdfModel: PdfModel,
        callback: (Int) -> Unit = {}
    ) {
        // The path must be non-null. The callback receives the number of rows removeRecent
        // reports, which is 0 when the file had no recent entry.
        val rowCount = dataDao.removeRecent(pdfModel.mAbsolute_path!!)
        callback.invoke(rowCount)
    }

    fun updateSelectionForFile(
        model: Array<PdfModel>,
        selectedIndex: Int? = null,
        shouldSelected: Boolean? = null
    ) {
        // Toggles or sets isSelected on each given file within the current list, optionally
        // recording selectedIndex, then republishes a copy.
        if (deviceAllFiles.value !is DataStates.Success<*>) return
        val currentValue = deviceAllFiles.value as DataStates.Success<PdfModel>

        val data = currentValue.data
        if (data == null) return

        var indexOfFileBookmark = 0
        model.forEach { fileItem ->
            indexOfFileBookmark =
                data.indexOfFirst { h -> h.mAbsolute_path == fileItem.mAbsolute_path }
            // This return leaves the whole method, not just this iteration. If any given file is
            // missing from the list, earlier changes stay on their models but no new list is
            // submitted.
            if (indexOfFileBookmark == -1) return
            val fileCopy = data[indexOfFileBookmark]
            // An explicit shouldSelected wins. Otherwise the flag flips, so calling twice with
            // null restores the original state.
            if (shouldSelected != null) fileCopy.isSelected =
                shouldSelected else fileCopy.isSelected = !fileCopy.isSelected
            if (selectedIndex != null) fileCopy.selectionIndex = selectedIndex
            data[indexOfFileBookmark] = fileCopy
        }
        submitDeviceFileList(DataStates.Success(ArrayList(data)), "updateSelectionForFile")
    }

    fun updatePageNo(pageUri: String, page: Int) {
        dataDao.updatePageNo(pageUri, page)
    }

    /**
     * Replaces items whose path matches and appends the rest, in argument order. When the Success
     * holds no list, a fresh empty list is filled and submitted instead.
     */
    fun upsertFile(vararg model: PdfModel) {
        if (deviceAllFiles.value !is DataStates.Success<*>) return
        val currentValue = deviceAllFiles.value as DataStates.Success<PdfModel>
        val data = currentValue.data
        val workingList = data ?: arrayListOf()
        for (fileItem in model) {
            // Only the first item with a matching path is replaced, so duplicates already in the
            // list keep their other copies.
            val index = workingList.indexOfFirst { h -> h.mAbsolute_path == fileItem.mAbsolute_path }
            if (index >= 0) {
                workingList[index] = fileItem
            } else {
                workingList.add(fileItem)
            }
        }
        submitDeviceFileList(DataStates.Success(workingList), "upsertFile")
    }

    fun updateOldFilePath(oldPath: String, newPath: String) {
        Log.i(TAG, "updateOldFilePath: oldPath $oldPath == newPath $newPath")
        // Either path empty means no change. The database is not touched here, only the in-memory
        // list.
        if (oldPath.isEmpty()) return
        if (newPath.isEmpty()) return

        if (deviceAllFiles.value !is DataStates.Success<*>) return
        val currentValue = deviceAllFiles.value as DataStates.Success<PdfModel>

        val data = currentValue.data
        if (data == null) return

        val indexOfFileBookmark = data.indexOfFirst { h -> h.mAbsolute_path == oldPath }
        if (indexOfFileBookmark == -1) return
        val fileCopy = data[indexOfFileBookmark]
        // Mutates the found model in place and takes the new name from the path's last segment.
        // For example, a new path of /docs/a.pdf sets the name to a.pdf.
        fileCopy.mAbsolute_path = newPath
        fileCopy.mFile_name = File(newPath).name
        data[indexOfFileBookmark] = fileCopy
        // Submits the same list instance it edited, not a copy.
        submitDeviceFileList(DataStates.Success(data), "updateOldFilePath")
    }

    fun updateMultiplePageName(filename: String, id: Long) {
        dataDao.updatePageName(filename, id)
    }

    suspend fun deleteSignature(id: Long) {
        withContext(Dispatchers.IO) {
            signatureDao.deleteSignature(id)
        }
    }

    suspend fun deleteSignature(item: SignatureEntity) {
        withContext(Dispatchers.IO) {
            signatureDao.deleteSignature(item.id)
        }
    }

    fun getSignaturesList() = signatureDao.getAllSignatures()

    fun insertSignatureToDb(signatureEntity: SignatureEntity): Long {
        return signatureDao.insertSignature(signatureEntity)
    }

    /**
     * Writes the PNG first, then inserts a row with id 0L and the file path, returning the DAO's
     * insert result.
     */
    suspend fun saveSignatureToDB(context: Context, signatureBitmap: Bitmap): Long =
        withContext(Dispatchers.IO) {
            val signaturePath = saveSignatureToInternalStorage(context, signatureBitmap)
            insertSignatureToDb(SignatureEntity(0L, signaturePath))
        }

    private fun saveSignatureToInternalStorage(context: Context, bitmap: Bitmap): String {
        // The millisecond timestamp keeps names distinct unless two signatures are saved within
        // the same millisecond.
        val fileName = "signature_${System.currentTimeMillis()}.png"
        val file = File(context.filesDir, fileName)
        try {
            // Compressed at quality 100, the highest value the PNG call accepts.
            FileOutputStream(file).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // The path is returned even if writing failed, because the IOException is only printed. A
        // row can then point at a missing or partial file.
        return file.absolutePath
    }

    suspend fun updatePageName(oldPath: String, newPath: String) {
        dataDao.updatePageName(oldPath, newPath)
    }

    /**
     * Removes selected PDF files from the database.
     *
     * @param selectedItemsList The list of PDF files to remove.
     */
    suspend fun removeSelectedItems(selectedItemsList: List<PdfModel>) {
        // Database rows go first, then the in-memory list. If the flow is not Success, only the
        // database side happens.
        withContext(Dispatchers.IO) {
            removeFilesFromDb(ArrayList(selectedItemsList))
            val value = deviceAllFiles.value
            if (value !is DataStates.Success<*>) return@withContext
            val value1 = value as DataStates.Success<PdfModel>
            val data = value1.data ?: emptyList()

            // The list is copied from the value read above, not from the update lambda's argument.
            // A change made between that read and this update is overwritten.
            deviceAllFiles.update {
                val list = data.toMutableList()
                selectedItemsList.forEach { removeItem ->
                    val indexOfItem = list.indexOfFirst { it.mAbsolute_path == removeItem.mAbsolute_path }
                    Log.i("TAG_DELETE", "removeSelectedItems: index $indexOfItem")
                    if (indexOfItem != -1) {
                        list.removeAt(indexOfItem)
                    }
                }
                DataStates.Success(ArrayList(list))
            }
        }
    }

    fun checkRecentSearchExists(filePath: String): Boolean {
        return dataDao.checkRecentSearchExists(filePath)
    }

    fun getRecentSearches(): List<RecentSearchesEntity> {
        return dataDao.getRecentSearches()
    }

    fun getMultipleCount(absolutePath: String) = dataDao.getMultipleCount(absolutePath)

    fun isMultipleBookmarkPageExist(absolutePath: String, pageNo: Int): Boolean {
        return dataDao.checkMultipleBookmarksPageExists(absolutePath, pageNo) > 0
    }

    suspend fun deleteMultipleBookmarksByPath(path: String): Int {
        return dataDao.deleteMultipleBookmarksByPath(path)
    }

    fun deleteMultipleBookmarksByPage(path: String, pageNo: Int): Int {
        return dataDao.deleteMultipleBookmarksByPage(path, pageNo)
    }

    fun getMultipleBookmarksByPath(absolutePath: String): List<MultipleBookmarksEntity> {
        return dataDao.getMultipleBookmarksByPath(absolutePath).orEmpty()
    }

    fun getCurrentPageDetails(name: String): PagesModel? {
        return dataDao.getPage(name)
    }

    suspend fun deleteRecentSearch(path: String): Int {
        return dataDao.deleteRecentSearch(path)
    }

    suspend fun updateMultipleBookmark(path: String, label: String) {
        dataDao.updateMultipleBookmarks(path, label)
    }

    fun updateMultipleBookmark(filename: String, page: Long) {
        dataDao.updateMultipleBookmarks(filename, page)
    }

    fun insertPage(pagesModel: PagesModel) {
        dataDao.insertPdfPage(pagesModel)
    }

    fun insertPageBookmark(multipleBookmark: MultipleBookmarksEntity) {
        dataDao.insertPageBookmark(multipleBookmark)
    }

    fun isPdfExistInPagesModel(name: String): Boolean {
        return dataDao.isPdfExistInPagesModel(name)
    }

    suspend fun updateRecentSearch(path: String, title: String, page: String) {
        dataDao.updateRecentSearches(path, title, page)
    }

    fun insertRecentSearch(recentSearchesEntity: RecentSearchesEntity) {
        dataDao.insertRecentSearch(recentSearchesEntity)
    }

    fun getRecentFilesWithFlow() = dataDao.getRecentFilesWithFlow()

    fun getBookmarkFilesWithFlow() = dataDao.getBookmarkedFilesWithFlow()

    fun getPdfFileByPath(filePath: String) = dataDao.getFileByPath(filePath)

    /** The files of the device list whose paths are among [paths], in the list's order. */
    fun getPdfFilesByPaths(paths: List<String>): List<PdfModel> =
        (deviceAllFiles.value as? DataStates.Success<PdfModel>)?.data
            ?.filter { it.mAbsolute_path in paths } ?: emptyList()


    /**
     * Clears isSelected on every selected model and republishes a copied list.
     */
    fun clearSelections() {
        Log.i(TAG, "clearSelections: ")
        if (deviceAllFiles.value !is DataStates.Success<*>) return
        val currentList = deviceAllFiles.value as DataStates.Success<PdfModel>

        val data = currentList.data
        if (data == null) return

        // Indices are gathered first, then used below. The models are mutated in place, so old
        // list holders also see them deselected.
        val selectedItemsIndex =
            data.withIndex().filter { indexedValue -> indexedValue.value.isSelected }
                .map { it.index }

        val newList = data.mapIndexed { index, item ->
            if (selectedItemsIndex.contains(index)) {
                item.isSelected = false
            }
            item
        }
        submitDeviceFileList(DataStates.Success(ArrayList(newList)), "clearSelection")
    }

    /** Deletes the file itself, its media-index entry and its rows (DeleteFileAction). */
    suspend fun confirmDeleteFile(context: Context, model: PdfModel, callback: (Boolean) -> Unit) {
        withContext(Dispatchers.IO) {
            // Runs the action on the IO dispatcher, so the callback it calls is invoked from that
            // context, not from the caller's thread.
            DeleteFileAction(model, context, this@FilesRepository, callback)()
        }
    }

    suspend fun removeFileFromDb(model: PdfModel) {
        // Files without a row in the files table are skipped entirely, even if page, search or
        // bookmark rows exist for the same path.
        if (!isRowExists(model)) {
            return
        }
        // Four deletes keyed on the same path, which must be non-null. They clear bookmark and
        // recent data, pages, recent searches and multiple bookmarks.
        dataDao.deleteBookmarkRecent(model.mAbsolute_path!!)
        dataDao.deletePdfPage(model.mAbsolute_path!!)
        dataDao.deleteRecentSearch(model.mAbsolute_path!!)
        dataDao.deleteMultipleBookmarksByPath(model.mAbsolute_path!!)
    }

    suspend fun removeFilesFromDb(models: ArrayList<PdfModel>) {
        // Batch form of the above for three of the tables. Each model's path must be non-null, or
        // the mapping throws before any delete runs.
        dataDao.deleteBookmarkRecentList(models.map { it.mAbsolute_path!! })
        dataDao.deletePdfPageList(models.map { it.mAbsolute_path!! })
        dataDao.deleteRecentSearchList(models.map { it.mAbsolute_path!! })
    }


    /**
     * Changes the bookmark status of a PDF file.
     *
     * @param model The PDF file model.
     */
    suspend fun changeBookmarkStatus(model: PdfModel?, action: (Long) -> Unit) {
        if (model == null) return
        // Refreshes the display name from the path's last segment when getLast yields one, before
        // any database work.
        model.mAbsolute_path?.let { it.getLast()?.let { name -> model.mFile_name = name } }
        val type = getFileTypeByPath(model.mAbsolute_path ?: "").toString()

        val isRowExists = dataDao.isRowExists(model.mAbsolute_path ?: "")
        // For a known row this toggles. An unbookmarked file gets the current time and two
        // analytics events. A bookmarked one gets 0L and no events. The new time is written to the
        // database and mirrored in the flow, and the callback gets the updated row count.
        if (isRowExists) {
            val time = if (!isFileBookmark(model)) {
                AdsUtils.logEvent(
                    AdsUtils.underscore(AnalyticsEvent.FAVORITE, AnalyticsEvent.FILES), type,
                    FlowCategory.APPS_FLOW
                )
                AdsUtils.logEvent(
                    AdsUtils.underscore(AnalyticsEvent.CORE_FEATURE4, AnalyticsEvent.STD),
                    type, FlowCategory.APPS_FLOW
                )
                System.currentTimeMillis()
            } else {
                0L
            }
            // The row count is an Int, converted to Long for the callback below.
            val rowCount = dataDao.updateFileBookmarkStatus(time, model.mAbsolute_path!!)
            updateBookmarkInStateFlow(model.mAbsolute_path!!, time)
            action.invoke(rowCount.toLong())
        } else {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.FAVORITE, AnalyticsEvent.FILES), type,
                FlowCategory.APPS_FLOW
            )
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.CORE_FEATURE4, AnalyticsEvent.STD),
                type, FlowCategory.APPS_FLOW
            )
            // Marks a new file as bookmarked, adds or replaces it in the flow, then inserts it.
            // The callback receives insertFile's returned Long rather than a row count.
            model.setBookmarked(true)
            upsertFileInStateFlow(model)
            action.invoke(insertFileToDb(model))
        }
    }

    fun addItemToList(context: Context, vararg pdfModel: PdfModel) {
        // Appends in place to the live list, sorts it by the sort type and order stored for the
        // context, then republishes that same list instance through update.
        if (deviceAllFiles.value is DataStates.Success<*>) {
            val currentList =
                (deviceAllFiles.value as? DataStates.Success<PdfModel>)?.data ?: return
            Log.i(TAG, "addItemToList before: ${currentList.size}")
            currentList.addAll(pdfModel)
            Log.i(TAG, "addItemToList after: ${currentList.size}")
            sortDeviceFiles(
                currentList, sortType = context.getSortType(),
                order = context.getOrderBy(),
                callback = { deviceAllFiles.update { DataStates.Success(currentList) } }
            )
        }
    }

    /**
     * Builds a new list with a copied model for the matching path, so the timestamp is set on the
     * copy and the previous list's model stays as it was.
     */
    private fun updateBookmarkInStateFlow(path: String, timeStamp: Long) {
        val currentList = deviceAllFiles.value
        if (currentList is DataStates.Success<PdfModel>) {
            val dataList = currentList.data
            if (dataList != null) {
                val updatedList = dataList.map { model ->
                    if (model.mAbsolute_path == path) {
                        model.copy().apply {
                            setIsBookmarked(timeStamp)
                        }
                    } else {
                        model
                    }
                }
                submitDeviceFileList(
                    DataStates.Success(ArrayList(updatedList)),
                    "updateBookmarkInStateFlow"
                )
            }
        }
    }

    /**
     * Works on a copy from toMutableList, replacing the first match by path or appending. A
     * Success holding no list is left alone.
     */
    private fun upsertFileInStateFlow(model: PdfModel) {
        val currentList = deviceAllFiles.value
        if (currentList is DataStates.Success<PdfModel>) {
            val dataList = currentList.data?.toMutableList()
            if (dataList != null) {
                val index = dataList.indexOfFirst { it.mAbsolute_path == model.mAbsolute_path }
                if (index >= 0) {
                    dataList[index] = model
                } else {
                    dataList.add(model)
                }
                submitDeviceFileList(
                    DataStates.Success(ArrayList(dataList)),
                    "upsertFileInStateFlow"
                )
            }
        }
    }

    /**
     * Runs addItemToList on IO, so the appended files are also sorted by the context's stored
     * preferences.
     */
    suspend fun duplicateFiles(context: Context, list: ArrayList<PdfModel>) {
        withContext(Dispatchers.IO) {
            addItemToList(context, *list.toTypedArray())
        }
    }

    /**
     * Inserts the model into the database first, then adds or replaces it in the in-memory list.
     */
    suspend fun updateShortCutBSShow(model: PdfModel) {
        withContext(Dispatchers.IO) {
            insertFileToDb(model)
            upsertFileInStateFlow(model)
        }
    }

    /**
     * Updates the file name in the database.
     *
     * @param model The PDF file model.
     */
    suspend fun updateFileName(model: PdfModel?) {
        // Looks up the row by oldFilePath, not the current path. When found, the new name, new
        // path and old path are passed on and must all be non-null.
        if (model == null) return
        val isRowExists = dataDao.isRowExists(model.oldFilePath ?: "")
        if (isRowExists) {
            dataDao.updateFileName(model.mFile_name!!, model.mAbsolute_path!!, model.oldFilePath!!)
        }
    }

    /**
     * Loads images and stores them in the LiveData.
     */
    fun loadImages() {
        // Reads every image on the IO dispatcher and posts a copy to the LiveData, so observers
        // receive it on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            images.postValue(ArrayList(filesManager.loadAllImages()))
        }
    }

    /**
     * Loads thumbnails for the PDF files of the device file list.
     *
     * @param picasso The Picasso instance to use for loading thumbnails.
     */
    fun loadPdfImages(picasso: Picasso) {
        // Picks out models whose fileType is exactly "PDF" and asks Picasso to fetch each file,
        // with no target attached. Models without a path are skipped.
        CoroutineScope(Dispatchers.Default).launch {
            val pdfsList = deviceAllFiles.value
            if (pdfsList !is DataStates.Success<*>) return@launch
            val items = (pdfsList as DataStates.Success<PdfModel>).data
            if (items == null) return@launch
            val list = ArrayList(items.filter { it.fileType == "PDF" })
            // The filtering runs on Default, and the loop issuing the fetch calls runs on Main.
            withContext(Dispatchers.Main) {
                list.forEach { model ->
                    model.mAbsolute_path?.let { path -> picasso.load(File(path)).fetch() }
                }
            }
        }
    }

    fun getSurveyDocScannerJson(): String {
        return remoteConfigUseCase.getSurveyDocScannerJson()
    }

    fun getSurveyPdfReadingJson(): String {
        return remoteConfigUseCase.getSurveyPdfReadingJson()
    }

    fun getSurveyAiSummaryChatJson(): String {
        return remoteConfigUseCase.getSurveyAiSummaryChatJson()
    }

    /**
     * Has no backing field, so each read asks remoteConfigUseCase again.
     */
    val surveyAppUserExperienceJson: String
        get() = remoteConfigUseCase.getSurveyAppUserExperienceJson()

    /**
     * Each value pairs a file's absolute path with its thumbnail. It is posted by ThumbnailTarget
     * when a bitmap arrives.
     */
    val imageUpdates = MutableLiveData<Pair<String, Bitmap?>>()


     /**
      * Appends duplicates to the live list, sorts it by the context's stored preferences, and then
      * publishes it in two steps through startDuplicateSubmission. Nothing happens when the flow
      * does not hold a Success list.
      */
     class AddDuplicatesAction (
        private val repository: FilesRepository,
        private val listDuplicated:ArrayList<PdfModel>,
        private val context: Context
    ) {

        operator fun invoke() {
            val list = (repository.deviceAllFiles.value as? DataStates.Success)?.data

            list?.run {
                // Mutates the list held by the current Success value before any new submission.
                addAll(listDuplicated)
                repository.sortDeviceFiles(list, context.getSortType(), context.getOrderBy()) {

                    startDuplicateSubmission(list, repository)

                }
            }

        }

        companion object {
            fun submitDuplicateList(list: ArrayList<PdfModel>,repository: FilesRepository) {
                Log.i(
                    "FilesRepository",
                    "duplicateFiles: submitting new list with duplicate " + list.size)
                repository.submitDeviceFileList(
                    DataStates.Success(ArrayList(list)),
                    "duplicateFiles"
                )
            }

            /**
             * Submits Initial first, then, through delay(100L), a copy of the sorted list.
             * Collectors of the flow therefore see Initial before the list that includes the
             * duplicates.
             */
            fun startDuplicateSubmission(list: ArrayList<PdfModel>, repository: FilesRepository) {
                repository.submitDeviceFileList(DataStates.Initial, "duplicateFiles")
                delay(100L) {
                    submitDuplicateList(list,repository)
                }

            }
        }
    }

    /**
     * Deletes a file from disk, asks the media scanner about its path, removes its database rows,
     * and reports the outcome through callback.
     */
    class DeleteFileAction (
        private val selectedFile: PdfModel,
        private val context: Context,
        private val repository: FilesRepository,
        private val callback: (Boolean) -> Unit
        ) {


        suspend operator fun invoke() {
            try {
                val file = File(selectedFile.mAbsolute_path!!)
                // Three attempts: the file, its canonical form, then context.deleteFile with the
                // bare name, which only applies to the app's private files directory. If the file
                // still exists after all three, it reports false and leaves the media store and
                // database untouched.
                if (file.exists()) {
                    file.delete()
                    file.canonicalFile.delete()
                    if (file.exists()) context.deleteFile(file.name)
                    if (file.exists()) {
                        callback(false)
                        return
                    }
                }
                // Runs even when the file was already missing, so rows for a vanished file are
                // cleaned up too. The scan result is handled asynchronously in onScanCompleted.
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(selectedFile.mAbsolute_path.toString()),
                    null
                ) { path, uri -> onScanCompleted(context, path, uri) }
                // Goes through removeFileFromDb, so it only clears rows when the files table holds
                // this path.
                repository.removeFileFromDb(selectedFile)
                // This reports true once the file is gone; a file that remains, or a thrown
                // exception such as a null path, reports false.
                callback(true)
            } catch (e: Exception) {
                e.printStackTrace()
                callback(false)
            }
        }

        /**
         * Deletes the content URI the scanner returns. A null URI, which the scanner gives when it
         * has no entry, is ignored.
         */
        companion object {
            // Removes the scanned entry from the media store
            fun onScanCompleted(context: Context, path: String?, uri: Uri?) {
                uri?.let {
                    val contentResolver = context.contentResolver
                    contentResolver?.delete(uri, null, null)
                }
            }
        }

    }


    /** Thumbnail targets held until Picasso delivers, since Picasso only holds them weakly. */
    private val thumbnailTargets = mutableSetOf<Target>()

    /**
     * Inner class, so its targets share the repository's thumbnailTargets set and imageUpdates
     * LiveData.
     */
    inner class LoadThumbnailsAction (
        ) {

        // Each file gets its own target, kept in the set until Picasso reports back. The load URI
        // prefixes the path with the custom PDF scheme so PdfPicassoRequestHandler can render it.
        operator fun invoke(pdfFiles: List<PdfModel>, picasso: Picasso) {
            for (pdfModel in pdfFiles) {
                log("ImageSaved", "loading: ${pdfModel.mFile_name}")
                val target = ThumbnailTarget(pdfModel)
                thumbnailTargets.add(target)
                picasso.load("${PdfPicassoRequestHandler.SCHEME_PDF}:${pdfModel.mAbsolute_path}")
                    .into(target)
            }
        }

        // Releases itself from thumbnailTargets on success or failure. A successful load posts the
        // path with its bitmap, and that path must be non-null.
        inner class ThumbnailTarget(private val model: PdfModel) : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                thumbnailTargets.remove(this)
                bitmap?.let {
                    imageUpdates.postValue(
                        model.mAbsolute_path!! to bitmap
                    )

                }
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                thumbnailTargets.remove(this)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }
        }
    }

    /**
     * Updates the shortcut flag only for files that already have a row. Null models and unknown
     * paths are ignored without inserting.
     */
    inner class UpdateShortcutAction () {

        suspend operator fun invoke(model: PdfModel?) {
            if (model == null) return
            if(dataDao.isRowExists(model.mAbsolute_path ?: "")) {
                dataDao.updateShortCutBsShow(model.mAbsolute_path!!)

            }

        }
    }
}


/**
 * Ascending by sizeInDigit. compareValues places null before any value.
 */
class SizeAscOrder:Comparator<PdfModel>{
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(o1.sizeInDigit,o2.sizeInDigit)
    }
}

/**
 * Ascending by dateInDigit, with nulls first through compareValues.
 */
class DateAscOrder:Comparator<PdfModel>{
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(o1.dateInDigit,o2.dateInDigit)
    }
}

/**
 * Lowercases both names, so "b.pdf" and "B.pdf" compare equal. A null name sorts first.
 */
class FileNameAscOrder:Comparator<PdfModel>{
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(o1.mFile_name?.lowercase(),o2.mFile_name?.lowercase())
    }
}

/**
 * Same case-insensitive ascending name order as FileNameAscOrder.
 */
class FileNameAscSort  : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(o1.mFile_name?.lowercase(),o2.mFile_name?.lowercase())
    }
}
/**
 * Swaps the arguments for descending case-insensitive name order, so null names come last.
 */
class FileNameDescSort  : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(o2.mFile_name?.lowercase(),o1.mFile_name?.lowercase())
    }
}
/**
 * Same descending name order as FileNameDescSort.
 */
class FileNameDescOrder  : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(o2.mFile_name?.lowercase(),o1.mFile_name?.lowercase())
    }
}

/**
 * Descending by dateInDigit, with nulls last because the arguments are swapped.
 */
class DateDescOrder  : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(o2.dateInDigit,o1.dateInDigit)
    }
}



/**
 * Descending by sizeInDigit, so the largest files come first and null sizes last.
 */
class SizeDescOrder  : Comparator<PdfModel> {
    override fun compare(o1: PdfModel, o2: PdfModel): Int {
        return compareValues(o2.sizeInDigit,o1.sizeInDigit)
    }
}

