/*
 * Screen for picking the input of a tool. The view model's deviceFiles flow reaches handleData,
 * which filters by the intent's file type, fills the adapter and applies any search text again. A
 * tap goes through onFileChosen, where toolType decides the path: a merge toggles the selection,
 * summarize, chat and listen check the file first, lock and text open the password sheet, print
 * checks protection, and the rest go through ChooseFileCallback. Sheets and dialogs answer through
 * onBottomSheetCallback and onDialogCallback, with savedPassword and savedFileName carrying what
 * was typed from one step to the next. The companion and nested objects are static entry points
 * that helper classes call with the activity as first argument.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import ads.DisplayAd
import dialogs.DialogResults
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.res.StringResources
import app.res.getOrderBy
import app.res.getSortType
import app.sorting.SortAction
import app.sorting.SortSheetFragment
import app.ui.binding.ChooseFileBinding
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isActivityAlive
import com.brateRen.core.utils.show
import com.brateRen.core.utils.toast
import com.galvonor.utils.SubscriptionStatus
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.showDisplayAd
import com.google.gson.Gson
import progress.ProgressDialog
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.PermissionBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.get_pro.GetProAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.get_pro.GetProBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize.SummarizeBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize.SummarizeState
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.findRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedPdfFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.removePassword
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.WrapContentLinearLayoutManager
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkPermissionRationale
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getSettingsIntent
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isVersionGreaterThanEqualTo
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.shareFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.textString
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign.AddSignIntentData
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_text.AddTextIntentData
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.FilesChooserAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.PdfToolsViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiSummarizeChatViewModel
import com.l4digital.fastscroll.FastScrollRecyclerView

/**
 * Lists the device's files of the type the tool needs and hands the chosen file to that tool:
 * merge (up to 10 files, in the order chosen), split, lock, unlock, print, edit, sign, add text,
 * text to PDF, listen and summarize or chat. A file opened from another app arrives as the
 * intent's data and goes straight to the tool.
 */
class ChooseFileActivity : BaseActivity<ChooseFileBinding>(ChooseFileBinding::inflate), DialogCallback,
    BottomSheetListener {

    /**
     * Replaced in onPreViewBindingCreated and onNewIntent by the data read from the launch intent;
     * the default only covers the time before that.
     */
    var mIntentData: ChooseFileIntentData = ChooseFileIntentData.default(this)

    /**
     * Created on first use from the main thread, so no locking is needed; both view models come
     * from providers given this activity.
     */
    val pdfToolsViewModel: PdfToolsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        PdfToolsViewModelProvider(this, null, null, null).invoke()
    }

    /**
     * The same lazy pattern for the summary view model, whose remote config gives the free summary
     * count and the sheet settings.
     */
    val chatViewModel: AiSummarizeChatViewModel by lazy(LazyThreadSafetyMode.NONE) {
        AiSummarizeViewModelProvider(this, null, null, null).invoke()
    }

    /**
     * Null until bindViews runs; every caller uses ?., so early events do nothing.
     */
    var filesChooserAdapter: FilesChooserAdapter? = null

    /**
     * The file the summarize and chat tools work on; set before checkFileValidity runs.
     */
    var fileToSummarize: String = ""

    /**
     * The row chosen to listen to: the reader takes its model, as Home's list passes it.
     */
    private var modelToListen = PdfModel()

    /**
     * Page count of the file last checked; the summarize screens receive it.
     */
    var pageNumber: Int = 0

    /**
     * Summaries already used. LoadResponseCountCoroutine loads it once the screen is resumed, and
     * openGetProBottomSheet compares it with totalFreeHits.
     */
    var responseCount: Int = 0

    /**
     * Read from remote config on every access; a negative value gives the summarizing sheet
     * without a limit in openGetProBottomSheet.
     */
    val totalFreeHits: Int
        get() = chatViewModel.remoteConfig.summarize.freeQueriesCount

    /**
     * 0 while there is no adapter yet.
     */
    val selectedSize: Int
        get() = filesChooserAdapter?.getSelectedItems()?.size ?: 0

    /**
     * The password typed for a lock or unlock, kept until the progress dialog reports back.
     */
    private var savedPassword: String = ""

    /**
     * The output name typed for a text file, kept until the progress dialog reports back.
     */
    private var savedFileName: String = ""

    /**
     * Keeps loadDisplayAd from starting a second load while one is running; both the loaded and
     * the failed callbacks clear it.
     */
    private var isLoadingDisplayAd = false

    /**
     * The intent whose file from another app has already gone to the tool.
     */
    private var handledIntent: Intent? = null

    /**
     * The launchers are registered as fields, during construction, because
     * registerForActivityResult has to run before the activity starts; each result goes to
     * CheckedChangeListener with its own number.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { CheckedChangeListener(this, 0).onActivityResult(it) }

    private val storageSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { CheckedChangeListener(this, 1).onActivityResult(it) }

    /**
     * A merge opens the multiple-document picker in onMenuClick, and every other tool opens the
     * single one.
     */
    private val documentPicker =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { CheckedChangeListener(this, 3).onActivityResult(it) }

    private val documentsPicker =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { CheckedChangeListener(this, 5).onActivityResult(it) }

    override fun onPreViewBindingCreated(savedInstanceState: Bundle?) {
        // Reads the real launch data before the views bind, since bindViews and the tool paths
        // depend on toolType and fileType.
        mIntentData = mIntentData.getDataHandler() as ChooseFileIntentData
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        // The counter is raised before it is read for the event, so the logged count includes this
        // visit.
        pdfToolsViewModel.updateScreenCounter("CHOOSE_FILE")
        AdsUtils.logEvent(
            AdsUtils.underscore(mIntentData.toolType, AnalyticsEvent.SHOWN),
            pdfToolsViewModel.getScreenCounter("CHOOSE_FILE"),
            FlowCategory.APPS_FLOW
        )
        // launchWhenResumed waits for the resumed state and pauses while the screen is not in
        // front.
        lifecycleScope.launchWhenResumed { LoadResponseCountCoroutine(this@ChooseFileActivity).invoke() }
    }

    override fun ChooseFileBinding.bindViews() {
        // The title follows toolType; an unknown type gets the generic select-file title.
        includedToolbarLayout.tvTitle.text = getString(toolTitle(mIntentData.toolType))
        includedToolbarLayout.ivSort.show()
        includedToolbarLayout.ivDelete.hide()
        includedToolbarLayout.ivCrop.hide()
        includedToolbarLayout.ivMirror.hide()
        // Only a merge collects several files before going on.
        if (mIntentData.toolType == "MERGE") includedToolbarLayout.tvDone.show() else includedToolbarLayout.tvDone.hide()
        includedPermissionLayout.layoutDummy.root.hide()
        // onNewIntent runs bindViews again, so a new adapter then takes the place of the old one.
        filesChooserAdapter = ChooseFileSupplier(this@ChooseFileActivity, 0).invoke() as FilesChooserAdapter
        rvFiles.layoutManager = WrapContentLinearLayoutManager(this@ChooseFileActivity)
        rvFiles.adapter = filesChooserAdapter
        rvFiles.addOnScrollListener(FileListScrollListener(this))
        srlFiles.setOnRefreshListener(ReaderDelayedAction(this, this@ChooseFileActivity))
        // Sets the merge count when the screen is first shown; for other tools the call returns at
        // once.
        updateContinueButton()
    }

    override fun ChooseFileBinding.bindListeners() {
        includedToolbarLayout.ivBack.setSmartClickListener(onClick = ChooseFileCallback(this@ChooseFileActivity, 2)::invoke)
        includedToolbarLayout.ivSort.setSmartClickListener(onClick = ChooseFileCallback(this@ChooseFileActivity, 4)::invoke)
        includedToolbarLayout.tvDone.setSmartClickListener(onClick = ChooseFileCallback(this@ChooseFileActivity, 6)::invoke)
        ivClearSearch.setSmartClickListener(onClick = ChooseFileCallback(this@ChooseFileActivity, 3)::invoke)
        includedPermissionLayout.tvAllowPermission.setSmartClickListener(
            onClick = SelectionViewHolder(this, this@ChooseFileActivity)::invoke
        )
        includedPermissionLayout.includedFileManager.root.setSmartClickListener(
            onClick = ChooseFileCallback(this@ChooseFileActivity, 7)::invoke
        )
        // Filtering runs on every text change and always starts from the latest full device list,
        // not from the rows already shown.
        etSearch.doAfterTextChanged { filterFiles(this, it?.toString().orEmpty()) }
    }

    override fun ChooseFileBinding.bindObservers() {
        launchMain {
            pdfToolsViewModel.deviceFiles.collect(CollectFilesCollector(this@ChooseFileActivity, this@bindObservers))
        }
    }

    override fun ChooseFileBinding.loadData() {
        // With access granted the permission layout goes away; otherwise only the permission
        // request is visible.
        if (areStoragePermissionsGranted()) {
            includedPermissionLayout.root.hide()
            val state = pdfToolsViewModel.deviceFiles.value
            // Fetches only while no successful list is held, so coming back to the screen reuses
            // the files already loaded.
            if (state !is DataStates.Success || state is DataStates.Failed) pdfToolsViewModel.fetchDeviceFiles()
        } else {
            showPermissionLayout(this)
        }
        // A file handed over by another app goes straight to the tool.
        val incoming = intent
        // Identity comparison with handledIntent: the same Intent object seen again in a later
        // loadData, such as after a permission or settings result, does not send its file a second
        // time, while a new intent from onNewIntent does.
        if (incoming !== handledIntent) incoming?.data?.let { uri ->
            handledIntent = incoming
            launchIO { LoadUriPdfCoroutine(this@ChooseFileActivity, uri).invoke() }
        }
    }

    override fun ChooseFileBinding.loadAds() {
        // Ad loading starts on the main side through LoadDisplayAdCoroutine, which is given the
        // view model and the binding.
        launchMain { LoadDisplayAdCoroutine(pdfToolsViewModel, this@ChooseFileActivity, this@loadAds).invoke() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first, so the rebuilt data and the check in loadData both see the new
        // intent; then views and data are rebuilt, since the tool may have changed.
        setIntent(intent)
        mIntentData = mIntentData.getDataHandler() as ChooseFileIntentData
        binding.bindViews()
        binding.loadData()
    }

    override fun onBackPress() {
        AdsUtils.logEvent(
            AdsUtils.underscore(mIntentData.toolType, AnalyticsEvent.BACK_PRESSED),
            pdfToolsViewModel.getScreenCounter("CHOOSE_FILE"),
            FlowCategory.APPS_FLOW
        )
        // A merge selection does not outlive the screen.
        if (mIntentData.toolType == "MERGE") pdfToolsViewModel.clearDeviceFileListForSelection()
        super.onBackPress()
    }

    /**
     * SUMMARIZE and CHAT_WITH_PDF share one title, and every unlisted type falls to the generic
     * one.
     */
    private fun toolTitle(toolType: String): Int = when (toolType) {
        "MERGE" -> StringResources.merge_pdf
        "SPLIT" -> StringResources.split_pdf
        "LOCK" -> StringResources.lock_pdf
        "UNLOCK" -> StringResources.unlock_pdf
        "PRINT" -> StringResources.print_pdf
        "LISTEN_PDF" -> StringResources.listen_pdf
        "SUMMARIZE", "CHAT_WITH_PDF" -> StringResources.summarize_pdf
        "EDIT" -> StringResources.edit_pdf
        "SIGN_PDF" -> StringResources.add_sign_to_pdf
        "ADD_TEXT_PDF" -> StringResources.add_text_to_pdf
        "TEXT" -> StringResources.text_to_pdf
        else -> StringResources.select_pdf_file
    }

    /**
     * Hides the list, the progress and the empty message, so that only the permission request
     * stays on screen.
     */
    private fun showPermissionLayout(binding: ChooseFileBinding) = with(binding) {
        srlFiles.hide()
        includedProgressLayout.progressParent.hide()
        includedMessageLayout.root.hide()
        includedPermissionLayout.root.show()
    }

    /**
     * The list keeps the files of the type the tool takes; every type when none is given.
     */
    private fun filesOfType(files: List<PdfModel>): List<PdfModel> {
        val fileType = mIntentData.fileType
        // Example: fileType "TEXT" keeps only rows whose fileType is "TEXT", while an empty
        // fileType keeps every row.
        if (fileType.isEmpty()) return files
        return files.filter { it.fileType == fileType }
    }

    fun handleData(binding: ChooseFileBinding, state: DataStates<*>?) {
        Log.i(TAG, "handleData: $state")
        // Loading shows the list UI; Success, Empty and Failed all stop the refresh spinner and
        // hide the progress; any other state is left alone.
        when (state) {
            is DataStates.Loading -> launchMain { ShowFileListUiCoroutine(binding).invoke() }
            is DataStates.Success -> {
                @Suppress("UNCHECKED_CAST")
                val files = filesOfType((state.data as? ArrayList<PdfModel>).orEmpty())
                binding.includedProgressLayout.progressParent.hide()
                binding.srlFiles.isRefreshing = false
                filesChooserAdapter?.replaceList(files)
                // Preselection runs after the list is replaced, so the returned paths are matched
                // against the rows now shown.
                preselectFiles(files)
                // A search typed before the reload is applied to the fresh list, so the rows stay
                // filtered.
                if (binding.etSearch.textString().isNotEmpty()) filterFiles(binding, binding.etSearch.textString())
                binding.rvFiles.post(ChooseFileRunnable(this, 2))
            }
            is DataStates.Empty, is DataStates.Failed -> {
                binding.includedProgressLayout.progressParent.hide()
                binding.srlFiles.isRefreshing = false
                filesChooserAdapter?.replaceList(emptyList())
                binding.rvFiles.post(ChooseFileRunnable(this, 2))
            }
            else -> {}
        }
    }

    /**
     * Files a merge had already chosen, handed back by the pages screen, are chosen again once.
     */
    private fun preselectFiles(files: List<PdfModel>) {
        // selectedFiles is cleared at once, so a later reload does not choose the same files
        // again.
        val chosen = mIntentData.selectedFiles ?: return
        mIntentData.selectedFiles = null
        // Example: three returned paths, one of which is no longer on the device, give two models,
        // chosen with indexes 0 and 1 in the returned order.
        val models = chosen.mapNotNull { selection -> files.firstOrNull { it.mAbsolute_path == selection.path } }
        models.forEachIndexed { index, model ->
            pdfToolsViewModel.updateSelectionForFile(arrayOf(model), index, true)
        }
    }

    private fun filterFiles(binding: ChooseFileBinding, query: String) {
        // Only a successful list is filtered; while loading or after a failure, typing changes
        // nothing, not even the clear icon.
        val state = pdfToolsViewModel.deviceFiles.value as? DataStates.Success ?: return
        @Suppress("UNCHECKED_CAST")
        val files = filesOfType((state.data as? ArrayList<PdfModel>).orEmpty())
        if (query.isEmpty()) binding.ivClearSearch.hide() else binding.ivClearSearch.show()
        // Case-insensitive match on the file name, and a row without a name never matches.
        // Example: "rep" matches "Report.pdf".
        filesChooserAdapter?.replaceList(files.filter { it.mFile_name?.contains(query, true) == true })
        binding.rvFiles.post(FileChooserViewHolder(binding.rvFiles, 1))
        binding.rvFiles.post(ChooseFileRunnable(this, 2))
    }

    /**
     * Puts models into the list, chosen or not; a merge counts them against its limit of 10.
     */
    fun updateFileAdapter(models: Array<PdfModel>, isSelected: Boolean? = null, from: String = "") {
        // The merge button is refreshed after every change, so its count follows the adapter.
        filesChooserAdapter?.updateSelectedItem(models, isSelected, from)
        updateContinueButton()
    }

    private fun updateContinueButton() {
        // Only a merge shows the button; for every other tool the count is not kept.
        if (mIntentData.toolType != "MERGE") return
        val done = binding.includedToolbarLayout.tvDone
        // Example: with three files chosen, the button reads the merge title followed by "(3)" and
        // is enabled; with one chosen it is disabled.
        done.text = "${getString(StringResources.merge_pdf)} ($selectedSize)"
        // Two files at least make a merge.
        done.isEnabled = selectedSize > 1
    }

    /**
     * Turns a content or file Uri into a model of the file it names. The callback runs on the IO
     * dispatcher; a file from another app is also added to the app's list when addToList is set.
     */
    fun uriToPDFModel(uri: Uri, addToList: Boolean = false, callback: (PdfModel) -> Unit) {
        launchIO {
            // A Uri whose path cannot be resolved ends here with an error toast, and the callback
            // is not called.
            val meta = findRealPath(uri)
            if (meta == null) {
                launchMain {
                    binding.includedProgressLayout.progressParent.hide()
                    customErrorToast(StringResources.error_empty_file_name)
                }
                return@launchIO
            }
            val file = java.io.File(meta.filePath)
            val model = PdfModel().apply {
                mFile_name = meta.fileName
                mAbsolute_path = meta.filePath
                mFile_size = meta.fileSize
                mFileDate = meta.fileDate
                // Size and date as numbers come from the file on disk, while the shown values come
                // from the resolved metadata.
                sizeInDigit = file.length()
                dateInDigit = file.lastModified()
                mParent_file = file.parent ?: ""
            }
            getFileTypeByPath(filePath = meta.filePath) { type -> OpenOutputFileTask.applyFileType(model, type) }
            // The model is stored first, and only when addToList is set, so the callback sees it
            // already saved.
            if (addToList) SaveModelToRepository(this@ChooseFileActivity, this@ChooseFileActivity, model).run()
            callback(model)
        }
    }

    // ---- the tools ----

    private fun onFileChosen(model: PdfModel) {
        // Tools not listed here go through ChooseFileCallback with 9, together with the model.
        when (mIntentData.toolType) {
            "MERGE" -> toggleMergeSelection(model)
            "SUMMARIZE", "CHAT_WITH_PDF", "LISTEN_PDF" -> {
                // The path and the row are stored for all three tools, though only listening later
                // uses modelToListen.
                fileToSummarize = model.mAbsolute_path.orEmpty()
                modelToListen = model
                checkFileValidity()
            }
            "LOCK" -> lockPDF(model)
            "PRINT" -> printPDF(model)
            "TEXT" -> startConversion(model)
            else -> ChooseFileCallback(this, 9).invoke(model)
        }
    }

    private fun toggleMergeSelection(model: PdfModel) {
        // A merge takes at most 10 files; choosing an eleventh is refused.
        if (!model.isSelected && selectedSize >= 10) {
            toast(StringResources.limit_exceeded)
            return
        }
        // The adapter is updated first and selectedSize is read after that update; a deselection
        // passes null as the index.
        val selected = !model.isSelected
        updateFileAdapter(arrayOf(model), selected, "toggleMergeSelection")
        pdfToolsViewModel.updateSelectionForFile(arrayOf(model), if (selected) selectedSize else null, selected)
    }

    /**
     * Checks the file to summarize or listen to: its protection and its page count decide whether
     * the summary sheet, a password or the corrupt file dialog comes next.
     */
    fun checkFileValidity() {
        // With no path nothing happens, and no progress is shown.
        if (fileToSummarize.isEmpty()) return
        binding.includedProgressLayout.progressParent.show()
        // The first try uses an empty password, and PdfLoadedAction with 1 receives the protection
        // result.
        isProtectedPdfFile(fileToSummarize, "", PdfLoadedAction(this, fileToSummarize, 1)::invoke)
    }

    fun openSummarizeBottomSheet(password: String = "") {
        // Listening leaves the summary flow and opens the reader with a copy of the row, so the
        // password is not written into the listed model.
        if (mIntentData.toolType == "LISTEN_PDF") {
            openReader(modelToListen.copy().apply { filePassword = password })
            return
        }
        // The summary path starts on the IO side in summarizeFileCoroutine, with the password that
        // opened the file.
        launchIO { summarizeFileCoroutine(this@ChooseFileActivity, password) }
    }

    fun openGetProBottomSheet(password: String) {
        val summarizeBs = chatViewModel.remoteConfig.summarizeBs
        // Premium users and users with free summaries left get the summarizing sheet.
        if (sharedPreferencesManager.readPremiumStatus() || totalFreeHits < 0 || responseCount < totalFreeHits) {
            // The tag "is_summarizing" is the one onBottomSheetCallback looks up to dismiss this
            // sheet when it reports back.
            SummarizeBottomSheet.getInstance(
                fileToSummarize, password, pageNumber.toString(),
                viewType = summarizeBs.type,
                cancelTime = summarizeBs.closeTimer,
                timerToChangeStatus = summarizeBs.timer
            ).show(supportFragmentManager, "is_summarizing")
        } else {
            // The Get Pro sheet receives the summaries left. Example: a free count of 3 with 3
            // used gives 3 - 3 = 0.
            GetProBottomSheet.getInstance(responseCount < totalFreeHits, totalFreeHits - responseCount, password)
                .show(supportFragmentManager, "")
        }
    }

    fun getSummaryFromLocalDb(password: String, savedSummary: SummaryEntity) {
        // startTime is taken here, before the coroutine runs, and goes along with the saved
        // summary and password.
        val startTime = System.currentTimeMillis()
        launchMain { SummarizeFileCoroutine2(savedSummary, this@ChooseFileActivity, password, startTime).invoke() }
    }

    fun lockPDF(pdfModel: PdfModel) {
        // The typed password comes back through onBottomSheetCallback as a LOCK operation.
        PasswordDialog.getInstance("LOCK", pdfModel = pdfModel).show(supportFragmentManager, "PasswordBottomSheet")
    }

    fun printPDF(pdfModel: PdfModel) {
        binding.includedProgressLayout.progressParent.show()
        // Progress is shown first, and the file is tried with an empty password.
        isProtectedPdfFile(pdfModel.mAbsolute_path.orEmpty(), "", LockPdfCallback(pdfModel, this, 0)::invoke)
    }

    fun performEdit(pageCount: Int, pdfModel: PdfModel) {
        // The page count is only logged; the conversion works from the model's file.
        Log.i(TAG, "performEdit: $pageCount pages")
        binding.includedProgressLayout.progressParent.show()
        // The page conversion runs on the IO side in pdfToBitmapCoroutine, with this activity
        // given both as the context and as the receiver of the result.
        launchIO { pdfToBitmapCoroutine(this@ChooseFileActivity, pdfModel, this@ChooseFileActivity) }
    }

    /**
     * Text files are converted under a name typed in the password sheet, which takes names for
     * the TEXT tool.
     */
    fun startConversion(pdfModel: PdfModel) {
        // The name field starts with the file name without its extension, and the answer returns
        // as a TEXT operation, where the typed text is kept as savedFileName.
        PasswordDialog.getInstance(
            "TEXT",
            text = java.io.File(pdfModel.mAbsolute_path.orEmpty()).nameWithoutExtension,
            pdfModel = pdfModel
        ).show(supportFragmentManager, "PasswordBottomSheet")
    }

    fun safeShowDialog(path: String) {
        // Shows the dialog only while the activity is alive, so a late result does not open it on
        // a finished screen.
        isActivityAlive { CorruptFileDialog.getInstance(path).show(supportFragmentManager, null) }
    }

    fun loadDisplayAd(binding: ChooseFileBinding) {
        val adDetails = pdfToolsViewModel.remoteConfig.toolsFilesNative
        // Nothing loads while a load is running or when ads are off for this user and placement.
        if (isLoadingDisplayAd || !isAdEnabled(this, sharedPreferencesManager, adDetails)) return
        isLoadingDisplayAd = true
        val startTime = System.currentTimeMillis()
        loadDisplayAd(
            displayAdType = adDetails.type,
            llContainerAd = binding.includedAdLayout.root,
            adId = pdfToolsViewModel.remoteConfig.adSDK.type,
            onAdLoaded = { ad ->
                isLoadingDisplayAd = false
                pdfToolsViewModel.fileDisplayAd = ad
                binding.root.post { runLoadDisplayAdCallback(binding, this) }
            },
            onAdFailed = { ad ->
                isLoadingDisplayAd = false
                (ad as? DisplayAd)?.let { runLoadDisplayAd(this, startTime, it) }
            }
        )
    }

    fun handleSubscriptionCallback(status: SubscriptionStatus) {
        // Only SUBSCRIBED acts: premium is stored, the ad is hidden, and a premium_listener
        // broadcast goes out; other statuses change nothing.
        if (status == SubscriptionStatus.SUBSCRIBED) {
            pdfToolsViewModel.updatePremiumStatus(true)
            binding.includedAdLayout.root.hide()
            sendBroadcast("premium_listener")
        }
    }

    private fun openReader(model: PdfModel) {
        val intent = Intent(this, ReadPdfFileActivity::class.java)
        // The row travels to the reader as JSON made with Gson under the PDF_MODEL key, password
        // included.
        intent.fillIntentArguments("PDF_MODEL" to Gson().toJson(model))
        startActivity(intent)
        animateActivity(false)
    }

    // ---- results of the sheets and dialogs ----

    override fun onBottomSheetCallback(click: Any) {
        // Sort cancel reloads the list, password answers go to onPasswordEntered, a summarize
        // answer first dismisses the sheet tagged is_summarizing, and Get Pro continues only for
        // GET_RESPONSE; anything else is ignored.
        when (click) {
            is SortAction.Cancel -> LoadHandler.create(this).invoke()
            is PasswordAction.Operation -> onPasswordEntered(click)
            is SummarizeState.Operation -> {
                (supportFragmentManager.findFragmentByTag("is_summarizing") as? androidx.fragment.app.DialogFragment)?.dismiss()
                SummarizeClickCoroutine(click, this).invoke()
            }
            is GetProAction.Operation -> if (click.type == "GET_RESPONSE") launchIO {
                summarizeFileCoroutine(this@ChooseFileActivity, click.password)
            }
            else -> {}
        }
    }

    private fun onPasswordEntered(click: PasswordAction.Operation) {
        val model = click.pdfModel
        when (click.type) {
            "LOCK" -> {
                // Lock and unlock keep the password until the progress dialog's result arrives in
                // onDialogCallback.
                savedPassword = click.password
                ProgressDialog.getInstance("LOCK_PDF", getString(StringResources.locking_pdf_please_wait), model)
                    .show(supportFragmentManager, null)
            }
            "UNLOCK" -> {
                savedPassword = click.password
                ProgressDialog.getInstance("UNLOCK_PDF", getString(StringResources.unlocking_lock_please_wait), model)
                    .show(supportFragmentManager, null)
            }
            "TEXT" -> {
                // For the TEXT sheet the password field holds the output file name, kept until the
                // conversion result arrives.
                savedFileName = click.password
                ProgressDialog.getInstance("TEXT_TO_PDF", getString(StringResources.converting), model)
                    .show(supportFragmentManager, null)
            }
            "PRINT" -> ProtectionCheckCoroutine(this, model, click.password).invoke()
            else -> {
                // The summarize sheet asks for the password without a model: the file is the one
                // to summarize.
                // Split, edit, sign and add text check the typed password before going on.
                if (model.mAbsolute_path.isNullOrEmpty()) model.mAbsolute_path = fileToSummarize
                // The typed password is checked on the file, and PdfIntentData with 0 receives the
                // result.
                isProtectedPdfFile(model.mAbsolute_path.orEmpty(), click.password, PdfIntentData(this, model, click.password, 0)::invoke)
            }
        }
    }

    override fun onDialogCallback(result: Any) {
        // Results without a type are ignored.
        if (result !is DialogResults.DialogResultWithType) return
        val model = result.pdfModel
        when (result.type) {
            "LOCK_PDF" -> launchIO { EncryptAndScanCoroutine(this@ChooseFileActivity, model, savedPassword, result.dialog).invoke() }
            "UNLOCK_PDF" -> removePassword(model.mAbsolute_path.orEmpty(), savedPassword) { output ->
                savedPassword = ""
                // The saved password is cleared before either step; the result callback gets true
                // only for a non-blank output path, and unlockFileCoroutine then runs with that
                // path.
                launchMain { ChooseFileResultCallback(this@ChooseFileActivity, result, 1).invoke(output.isNotBlank()) }
                launchIO { unlockFileCoroutine(output, this@ChooseFileActivity, model) }
            }
            "TEXT_TO_PDF" -> ConvertTextToPdfTask(result, this, savedFileName).run()
        }
    }

    /**
     * Sends a file whose protection was checked, with the password that opened it, to the tool.
     */
    private fun continueWithTool(model: PdfModel, password: String, result: Pair<ProtectionType, Int>) {
        // The password is stored on the model first, so the tool receives the one that opened the
        // file.
        model.filePassword = password
        when (mIntentData.toolType) {
            "SUMMARIZE", "CHAT_WITH_PDF", "LISTEN_PDF" -> {
                // The page count from the check is kept for the summarize screens.
                pageNumber = result.second
                openSummarizeBottomSheet(password)
            }
            "SPLIT" -> toolResult(result, model) { protectionResultHandler2(result, model) }
            "EDIT" -> protectionResultHandler(this, result, model)
            "UNLOCK" -> when (result.first) {
                // A protected file asks for its password with the UNLOCK sheet, given the path and
                // the model.
                ProtectionType.PASSWORD_PROTECTED ->
                    PasswordDialog.getInstance("UNLOCK", model.mAbsolute_path.orEmpty(), pdfModel = model)
                        .show(supportFragmentManager, "PasswordBottomSheet")
                // A file without a password cannot be unlocked: the progress goes away and a toast
                // says so.
                ProtectionType.NOT_PROTECTED -> {
                    binding.includedProgressLayout.progressParent.hide()
                    toast(StringResources.file_is_not_password_protected)
                }
                // A corrupted file shows the corrupt file dialog for its path.
                ProtectionType.CORRUPTED -> safeShowDialog(model.mAbsolute_path.orEmpty())
            }
            "SIGN_PDF", "ADD_TEXT_PDF" -> when (result.first) {
                // Sign and add text open their editor only for a file without a password; every
                // other result goes to toolProtectionHandler.
                ProtectionType.NOT_PROTECTED -> {
                    binding.includedProgressLayout.progressParent.hide()
                    openEditorTool(model, password)
                }
                else -> toolProtectionHandler(result, model)
            }
            else -> toolProtectionHandler(result, model)
        }
    }

    private fun toolResult(result: Pair<ProtectionType, Int>, model: PdfModel, next: () -> Unit) {
        // The page count is stored before next runs.
        pageNumber = result.second
        Log.i(TAG, "toolResult: ${model.mAbsolute_path} ${result.first}")
        next()
    }

    private fun openEditorTool(model: PdfModel, password: String) {
        val path = model.mAbsolute_path.orEmpty()
        if (mIntentData.toolType == "SIGN_PDF") {
            // weakReference() supplies the WeakReference that the launch data holds, so the launch
            // data does not keep the screen alive.
            AddSignIntentData(weakReference(), path = path, password = password, toolType = mIntentData.toolType)
                .startActivity()
        } else {
            AddTextIntentData(weakReference(), path = path, password = password, toolType = mIntentData.toolType)
                .startActivity()
        }
        // The transition animation runs after either screen starts.
        animateActivity(false)
    }

    companion object {
        private const val TAG = "ChooseFileActivity"

        // ---- views ----

        @JvmStatic
        fun onBackClick(activity: ChooseFileActivity, view: View): Any = activity.onBackPress()

        @JvmStatic
        fun onSearchClick(activity: ChooseFileActivity, view: View): Any {
            // Clearing the text fires doAfterTextChanged, which lists every file again and hides
            // the clear icon.
            activity.binding.etSearch.setText("")
            return Unit
        }

        @JvmStatic
        fun onSortClick(activity: ChooseFileActivity, view: View): Any {
            // A cancel from this sheet reloads through LoadHandler, by way of
            // onBottomSheetCallback.
            SortSheetFragment.getInstance(true).show(activity.supportFragmentManager, "SortSheetFragment")
            return Unit
        }

        @JvmStatic
        fun onSelectAllClick(activity: ChooseFileActivity, view: View): Any {
            // Chooses the first files of the list, up to the merge limit.
            val models = activity.filesChooserAdapter?.getList()?.take(10)?.toTypedArray() ?: return Unit
            // Example: with 25 rows listed, the first 10 are chosen, and the view model gets null
            // as the index.
            activity.updateFileAdapter(models, true, "onSelectAllClick")
            activity.pdfToolsViewModel.updateSelectionForFile(models, null, true)
            return Unit
        }

        /**
         * Continue: the chosen files go to the pages screen in the order they were chosen.
         */
        @JvmStatic
        fun onDoneClick(activity: ChooseFileActivity, view: View): Any {
            val selected = activity.filesChooserAdapter?.getSelectedItems().orEmpty()
            // Fewer than two chosen files only shows a toast.
            if (selected.size < 2) {
                activity.toast(StringResources.please_choose_more_files_to_continue)
                return Unit
            }
            return activity.launchIO {
                // sortedWith returns a new list, so the adapter's own order is left as it is.
                MergeLogCoroutine(activity, selected.sortedWith(SelectionIndexComparator())).invoke()
            }
        }

        /**
         * The file manager entry of the permission layout opens the system picker instead.
         */
        @JvmStatic
        fun onMenuClick(activity: ChooseFileActivity, view: View): Any {
            val mimeType = if (activity.mIntentData.fileType == "TEXT") "text/*" else "application/pdf"
            if (activity.mIntentData.toolType == "MERGE") activity.documentsPicker.launch(arrayOf(mimeType))
            else activity.documentPicker.launch(arrayOf(mimeType))
            return Unit
        }

        @JvmStatic
        fun handleBindingViewClick(binding: ChooseFileBinding, activity: ChooseFileActivity, view: View): Any {
            // From Android R storage access is granted on the settings screen.
            if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.R)) {
                activity.storageSettingsLauncher.launch(activity.getSettingsIntent())
            } else {
                ChooseFileSupplier(activity, 2).invoke()
            }
            // The permission layout is hidden in both cases; showPermissionLayout brings it back
            // on a later loadData while access is still missing.
            binding.includedPermissionLayout.root.hide()
            return Unit
        }

        @JvmStatic
        fun handleActivityWithBinding(activity: ChooseFileActivity, binding: ChooseFileBinding, host: Activity): Any {
            // Feeds the current value of deviceFiles through handleData again, without a new
            // fetch.
            activity.handleData(binding, activity.pdfToolsViewModel.deviceFiles.value)
            return Unit
        }

        /**
         * After a list update the list jumps to the top at once, while the filtered list scrolls
         * there smoothly.
         */
        @JvmStatic
        fun scrollListToTop(recyclerView: FastScrollRecyclerView) = recyclerView.scrollToPosition(0)

        @JvmStatic
        fun scrollFilteredListToTop(recyclerView: FastScrollRecyclerView) {
            (recyclerView as RecyclerView).smoothScrollToPosition(0)
        }

        @JvmStatic
        fun onSwipeRefresh(binding: ChooseFileBinding, activity: ChooseFileActivity) {
            // Without access the spinner is stopped at once, because nothing will load.
            if (activity.areStoragePermissionsGranted()) {
                launchIO(activity) { reloadFilesCoroutine(activity) }
            } else {
                binding.srlFiles.isRefreshing = false
            }
        }

        @JvmStatic
        fun onSettingsResult(binding: ChooseFileBinding, activity: ChooseFileActivity, result: ActivityResult) {
            // Coming back from settings runs loadData again, which hides the permission layout if
            // access was granted.
            binding.loadDataAgain(activity)
        }

        /**
         * loadData is a member extension on ChooseFileBinding, so it needs the activity as
         * receiver through with.
         */
        private fun ChooseFileBinding.loadDataAgain(activity: ChooseFileActivity) = with(activity) { loadData() }

        // ---- factories ----

        @JvmStatic
        fun createAdapter(activity: ChooseFileActivity): FilesChooserAdapter = FilesChooserAdapter(
            { ChooseFileSupplier(activity, 3).invoke() as Int },
            activity.mIntentData.toolType,
            activity.sharedPreferencesManager.isPdfPreviewEnabled,
            { model, _ -> ChooseFileCallback(activity, 8).invoke(model) },
            ChooseFileRunnable(activity, 2)::run
        )

        /**
         * Builds through the same provider as the lazy pdfToolsViewModel field.
         */
        @JvmStatic
        fun createViewModel(activity: ChooseFileActivity): PdfToolsViewModel =
            PdfToolsViewModelProvider(activity, null, null, null).invoke()

        /**
         * Below Android R: the permission sheet first, then the system prompt.
         */
        @JvmStatic
        fun createPermissionHandler(activity: ChooseFileActivity): PermissionBottomSheet =
            PermissionBottomSheet.getInstance(false).apply {
                // The sheet's answer goes to ChooseFileCallback with 10, and the sheet is shown as
                // soon as it is built.
                setOnClickListener { allowed -> ChooseFileCallback(activity, 10).invoke(allowed) }
                show(activity.supportFragmentManager, "PermissionBottomSheet")
            }

        @JvmStatic
        fun createSelectionHelper(activity: ChooseFileActivity): Int = activity.selectedSize

        // ---- activity results ----

        @JvmStatic
        fun onPermissionResult(activity: ChooseFileActivity, granted: Boolean) {
            // A denial is recorded with the view model before loadData shows the permission layout
            // again.
            if (!granted) activity.pdfToolsViewModel.updatePermissionRequestStatus()
            with(activity) { binding.loadData() }
        }

        @JvmStatic
        fun onStorageResult(activity: ChooseFileActivity, result: ActivityResult) {
            onSettingsResult(activity.binding, activity, result)
        }

        @JvmStatic
        fun onNotificationPermissionResult(activity: ChooseFileActivity, granted: Boolean) {
            // Only logged; the result changes nothing on this screen.
            Log.i(TAG, "onNotificationPermissionResult: $granted")
        }

        @JvmStatic
        fun onDocumentPicked(activity: ChooseFileActivity, uri: Uri?) {
            // OpenDocument gives null when the picker is closed without a choice, and then nothing
            // happens.
            uri ?: return
            activity.binding.includedProgressLayout.progressParent.show()
            // Summarize and chat, text files and every other tool each take their own Uri
            // coroutine on the IO side.
            when (activity.mIntentData.toolType) {
                "SUMMARIZE", "CHAT_WITH_PDF" -> activity.launchIO { ProcessUriForSummaryCoroutine(activity, uri).invoke() }
                "TEXT" -> activity.launchIO { ProcessUriCoroutine(activity, uri).invoke() }
                else -> activity.launchIO { LoadUriPdfCoroutine(activity, uri).invoke() }
            }
        }

        @JvmStatic
        fun onFolderPicked(activity: ChooseFileActivity, uri: Uri?) = onDocumentPicked(activity, uri)

        @JvmStatic
        fun onDocumentsPicked(activity: ChooseFileActivity, uris: List<Uri>) {
            // An empty list means nothing was picked; the progress is not shown.
            if (uris.isEmpty()) return
            activity.binding.includedProgressLayout.progressParent.show()
            activity.launchIO { activity.uriSelectionCoroutine(uris) }
        }

        // ---- the chosen file ----

        @JvmStatic
        fun onActivityCallback(host: Activity, activity: ChooseFileActivity): Any {
            with(activity) { binding.loadData() }
            return Unit
        }

        /**
         * Protection of the file to summarize or listen to.
         */
        @JvmStatic
        fun onResultPair(activity: ChooseFileActivity, result: Pair<ProtectionType, Int>): Any {
            // The protection result goes to summarizeProtectionHandler, which decides what follows
            // for the file to summarize.
            activity.summarizeProtectionHandler(result)
            return Unit
        }

        @JvmStatic
        fun onPdfSelected(activity: ChooseFileActivity, model: PdfModel): Any {
            Log.i(TAG, "onPdfSelected: ${model.mAbsolute_path}")
            activity.onFileChosen(model)
            return Unit
        }

        @JvmStatic
        fun onError(activity: ChooseFileActivity, item: Any?, e: Throwable): Any {
            // Any failure hides the progress and shows a general error, after printing the stack
            // trace.
            e.printStackTrace()
            activity.binding.includedProgressLayout.progressParent.hide()
            activity.customErrorToast(StringResources.unexpected_error)
            return Unit
        }

        @JvmStatic
        fun onCompleted(activity: ChooseFileActivity, item: Any?, success: Boolean): Any {
            (item as? DialogResults.DialogResultWithType)?.dialog?.let { dialog ->
                activity.isActivityAlive { dialog.dismiss() }
            }
            // The dialog closes in both cases while the activity is alive, and the unlocked toast
            // shows only on success.
            if (success) ShowFileUnlockedToastTask(activity).run()
            return Unit
        }

        @JvmStatic
        fun onPasswordResult(activity: ChooseFileActivity, model: PdfModel, password: String, result: Pair<ProtectionType, Int>): Any {
            activity.binding.includedProgressLayout.progressParent.hide()
            // A file still protected after a typed password means the password was wrong: a toast,
            // and the tool does not start.
            if (result.first == ProtectionType.PASSWORD_PROTECTED) {
                WrongPasswordToastCoroutine(activity).invoke()
            } else {
                activity.continueWithTool(model, password, result)
            }
            return Unit
        }

        @JvmStatic
        fun onActivityWithPath(activity: ChooseFileActivity, path: String, host: Activity): Any {
            // A path that reaches here shows the corrupt file dialog.
            activity.safeShowDialog(path)
            return Unit
        }

        /**
         * Protection of the file to summarize or listen to. Listening needs no page limit, so it
         * goes on to the reader unless a password or a corrupt file stops it.
         */
        @JvmStatic
        fun onPathResult(activity: ChooseFileActivity, path: String, result: Pair<ProtectionType, Int>): Any {
            activity.fileToSummarize = path
            // Example: for SUMMARIZE the result goes to ChooseFileCallback with 1, and a null
            // answer becomes Unit.
            if (activity.mIntentData.toolType != "LISTEN_PDF") return ChooseFileCallback(activity, 1).invoke(result) ?: Unit
            AdsUtils.hide(activity.binding.includedProgressLayout.progressParent)
            when (result.first) {
                ProtectionType.NOT_PROTECTED -> activity.openSummarizeBottomSheet()
                ProtectionType.PASSWORD_PROTECTED -> PasswordDialog.getInstance("SUMMARIZE", path)
                    .show(activity.supportFragmentManager, "PasswordBottomSheet")
                // A corrupt file goes to PdfLoadedAction with 0, and only while the activity is
                // alive.
                ProtectionType.CORRUPTED -> activity.isActivityAlive(PdfLoadedAction(activity, path, 0)::invoke)
            }
            return Unit
        }

        /**
         * Protection of a file chosen for print.
         */
        @JvmStatic
        fun onLockResult(model: PdfModel, activity: ChooseFileActivity, result: Pair<ProtectionType, Int>): Any {
            AdsUtils.hide(activity.binding.includedProgressLayout.progressParent)
            when (result.first) {
                // An unprotected file goes on with an empty password.
                ProtectionType.NOT_PROTECTED -> ProtectionCheckCoroutine(activity, model, "").invoke()
                ProtectionType.PASSWORD_PROTECTED -> PasswordDialog.getInstance("PRINT", pdfModel = model)
                    .show(activity.supportFragmentManager, "PasswordBottomSheet")
                ProtectionType.CORRUPTED -> activity.safeShowDialog(model.mAbsolute_path.orEmpty())
            }
            return Unit
        }

        @JvmStatic
        fun onUnlockResult(model: PdfModel, activity: ChooseFileActivity, result: Pair<ProtectionType, Int>): Any {
            // The model's own stored password goes along with the result.
            activity.continueWithTool(model, model.filePassword, result)
            return Unit
        }

        @JvmStatic
        fun onDeleteResult(model: PdfModel, activity: ChooseFileActivity, result: Pair<ProtectionType, Int>): Any {
            // The result goes unchanged to ProtectedFileHandler together with the model.
            ProtectedFileHandler(activity, result, model).invoke()
            return Unit
        }

        @JvmStatic
        fun onFavoriteResult(model: PdfModel, activity: ChooseFileActivity, result: Pair<ProtectionType, Int>): Any {
            // Passes the result unchanged to toolProtectionHandler.
            activity.toolProtectionHandler(result, model)
            return Unit
        }

        @JvmStatic
        fun onRenameResult(model: PdfModel, activity: ChooseFileActivity, result: Pair<ProtectionType, Int>): Any {
            // Passes the result unchanged to protectionResultHandler2.
            activity.protectionResultHandler2(result, model)
            return Unit
        }

        @JvmStatic
        fun onPdfChecked(activity: ChooseFileActivity, model: PdfModel, isChecked: Boolean): Any {
            // Only the adapter and the merge count change; the view model's selection is not
            // updated from here.
            activity.updateFileAdapter(arrayOf(model), isChecked, "onPdfChecked")
            return Unit
        }

        // ---- ads ----

        @JvmStatic
        fun runLoadDisplayAd(activity: ChooseFileActivity, startTime: Long, ad: DisplayAd): Any {
            // Time to failure is logged in whole seconds: a failure after 2,500 ms logs 2.
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.CHOOSE_FILE, AnalyticsEvent.DISPLAY_AD_FAILED),
                (System.currentTimeMillis() - startTime) / 1000,
                FlowCategory.APPS_FLOW
            )
            activity.binding.includedAdLayout.root.hide()
            return Unit
        }

        @JvmStatic
        fun runLoadDisplayAdCallback(binding: ChooseFileBinding, activity: ChooseFileActivity) {
            // Nothing shows when no ad is stored on the view model.
            val ad = activity.pdfToolsViewModel.fileDisplayAd ?: return
            activity.showDisplayAd(ad, binding.includedAdLayout.root)
        }

        @JvmStatic
        fun showSafeDialog(activity: ChooseFileActivity, path: String) = activity.safeShowDialog(path)
    }

    object PdfClickHandler {
        /**
         * Split, edit, unlock, sign and add text first check the file's protection and page count.
         */
        @JvmStatic
        fun handle(activity: ChooseFileActivity, model: PdfModel): Any {
            activity.binding.root.post(ChooseFileRunnable(activity, 0))
            // The check uses the password already stored on the model, and its result goes
            // straight to continueWithTool.
            activity.isProtectedPdfFile(model.mAbsolute_path.orEmpty(), model.filePassword) { result ->
                activity.binding.root.post(ChooseFileRunnable(activity, 1))
                activity.continueWithTool(model, model.filePassword, result)
            }
            return Unit
        }

        object Callbacks {
            @JvmStatic
            fun onStarted(activity: ChooseFileActivity) = activity.binding.includedProgressLayout.progressParent.show()

            @JvmStatic
            fun onFinished(activity: ChooseFileActivity) = activity.binding.includedProgressLayout.progressParent.hide()
        }
    }

    object PermissionHandler {
        @JvmStatic
        fun onPermissionResult(activity: ChooseFileActivity, allowed: Boolean): Any {
            // A refusal in the sheet ends here without any request.
            if (!allowed) return Unit
            // Once the permission has been asked before and the system gives no rationale, the
            // user goes to settings; otherwise the system prompt opens and the request is
            // recorded.
            if (!activity.checkPermissionRationale() && activity.pdfToolsViewModel.requestedStoragePermission()) {
                activity.storageSettingsLauncher.launch(activity.getSettingsIntent())
            } else {
                activity.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                activity.pdfToolsViewModel.updatePermissionRequestStatus()
            }
            return Unit
        }
    }

    object ShareHandler {
        @JvmStatic
        fun handle(activity: ChooseFileActivity, model: PdfModel): Any {
            // Shares the file at the row's path, or an empty path when the row has none.
            activity.shareFile(model.mAbsolute_path.orEmpty())
            return Unit
        }
    }

    object PrintHandler {
        @JvmStatic
        fun handle(activity: ChooseFileActivity, model: PdfModel): Any {
            // Printing from here follows the same protection check as a tap with the PRINT tool.
            activity.printPDF(model)
            return Unit
        }
    }

    object ConvertHandler {
        @JvmStatic
        fun handle(activity: ChooseFileActivity, model: PdfModel): Any {
            // Opens the name sheet, as a tap with the TEXT tool does.
            activity.startConversion(model)
            return Unit
        }
    }

    object RenameHandler {
        /**
         * A typed password here takes the same handling as onPasswordResult.
         */
        @JvmStatic
        fun onResult(activity: ChooseFileActivity, model: PdfModel, password: String, result: Pair<ProtectionType, Int>): Any =
            onPasswordResult(activity, model, password, result)
    }

    object LoadHandler {
        /**
         * The reload after a new sort order: the files are sorted again, then listed.
         */
        @JvmStatic
        fun create(activity: ChooseFileActivity): () -> Unit = { SortAndLoadDeviceFiles(activity).run() }
    }

    object FileLoader {
        object LoadJob {
            object Collector {
                object Emitter {
                    /**
                     * After the list changes: the empty message when nothing is listed, and the
                     * merge button's count.
                     */
                    object UiUpdate {
                        @JvmStatic
                        fun run(activity: ChooseFileActivity) {
                            val binding = activity.binding
                            // A null adapter counts as empty.
                            val isEmpty = (activity.filesChooserAdapter?.itemCount ?: 0) == 0
                            // The empty message also needs access, so without it only the
                            // permission layout shows.
                            if (isEmpty && activity.areStoragePermissionsGranted()) {
                                binding.includedMessageLayout.root.show()
                                binding.includedMessageLayout.tvNoItemFound.text =
                                    activity.getString(StringResources.error_no_files_found)
                            } else {
                                binding.includedMessageLayout.root.hide()
                            }
                            // The merge count is refreshed after every list change.
                            activity.updateContinueButton()
                        }
                    }
                }
            }
        }
    }
}
