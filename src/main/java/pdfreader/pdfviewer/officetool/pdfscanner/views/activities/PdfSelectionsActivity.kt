/*
 * Shows the PDFs picked for a merge or split, lets the user rename, remove or add files, then runs
 * the chosen tool and opens the result in the reader. The intent data in mIntentData sets the
 * mode: a toolType of "MERGE" combines the adapter's items, and any other value splits the file at
 * mIntentData.path. The action button checks storage permission and item count, may show an
 * interstitial cached in the repository by loadAds, then opens a "SPLIT_PDF" progress dialog. That
 * dialog's result reaches onDialogCallback, which calls moveToNextScreen with the dialog as its
 * loader. The merge or split callback ends in onFileMoveResult, which closes the loader, records
 * the output in the repository and hands over to ReadPdfFileActivity, or toasts the message on
 * failure.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.enums.FileType
import com.brateRen.core.enums.RowAction
import com.brateRen.core.enums.ToolType
import com.brateRen.core.utils.*
import com.dorrodex.ad_managers.loadInterstitialAd
import com.dorrodex.ad_managers.showInterstitialAd
import app.ui.binding.ActivityPdfSelectionsBinding
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.observer.Logger
import app.res.StringResources
import savechanges.DialogAction
import savechanges.SaveChangesDialog
import dialogs.DialogResults
import java.io.File
import okhttp3.internal.format
import org.koin.android.ext.android.inject
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AdAvailabilityUtils
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.*
import pdfreader.pdfviewer.officetool.pdfscanner.other.notification.NotificationHelper
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.*
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.UserRetainedLoggingWorker
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.FilesSelectionAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileLauncher
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback
import com.galvonor.view.PremiumDialog
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import progress.ProgressDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchOnResume
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.remoteAdSettings

/**
 * Acts both as a DialogCallback and a BottomSheetListener, so progress, save-changes and rename
 * dialogs all report back to this activity.
 */
class PdfSelectionsActivity : BaseActivity<ActivityPdfSelectionsBinding>(ActivityPdfSelectionsBinding::inflate),
    DialogCallback, BottomSheetListener {

    /**
     * Created in bindViews; until then every read goes through safe calls and counts as 0 items or
     * an empty list.
     */
    var filesSelectionAdapter: FilesSelectionAdapter? = null

    /**
     * Set true when the load fails or finishes with a null ad, false when a non-null ad arrives.
     */
    private var isInterstitialAdFailed: Boolean = false

    /**
     * Holds the cached interstitial, the ad counters and the saved-file list that this screen
     * shares with the ad helpers below.
     */
    private val repository: FilesRepository by inject()

    /**
     * Read lazily from the injected repository, so the first access happens after injection.
     */
    private val remoteConfig: RemoteAdSettings by lazy { repository.remoteAdSettings }

    /**
     * A default built from this activity; onCreate and onNewIntent replace it with the data read
     * through getDataHandler.
     */
    var mIntentData: PdfIntentData = PdfIntentData.default(this)

    private val filesRepository: FilesRepository by inject()

    /**
     * Called with the progress dialog as loader; every path ends in onFileMoveResult, which
     * dismisses that loader.
     */
    private fun moveToNextScreen(loader: Dialog?) {
        if (mIntentData.toolType == "MERGE") {
            logEvent(
                AnalyticsEvent.PDF_SELECTION.underscore(AnalyticsEvent.BTN_MERGE),
                mIntentData.toolType,
                FlowCategory.APPS_FLOW
            )
            // When getOutputFile returns null, the let block is skipped and no merge starts.
            getOutputFile(ToolType.MERGE)?.let { output ->
                NotificationHelper.shouldShowNotification = false
                MergePdfs(
                    output.absolutePath.getLast(),
                    output.absolutePath,
                    false,
                    "",
                    getString(StringResources.app_title),
                    filesSelectionAdapter?.getItems() ?: arrayListOf()
                ) { isSuccess, message ->
                    onFileMoveResult(loader, isSuccess, message)
                }
            }
            return
        }

        logEvent(
            AnalyticsEvent.PDF_SELECTION.underscore(AnalyticsEvent.BTN_SPLIT),
            mIntentData.toolType,
            FlowCategory.APPS_FLOW
        )

        // The split runs in an IO coroutine, so its callback is posted back with runOnUiThread,
        // because onFileMoveResult dismisses dialogs, shows toasts and starts activities.
        launchIO {
            SplitPdfs(
                mIntentData.path ?: "",
                mIntentData.password,
                filesSelectionAdapter?.getItems() ?: arrayListOf()
            ) { isSuccess, message ->
                runOnUiThread { onFileMoveResult(loader, isSuccess, message) }
            }
        }
    }

    /**
     * Reports through the callback whether an ad was shown: false right away when none can be
     * shown, true only after the ad closes and the activity is resumed.
     */
    private fun AppCompatActivity.showInterstitialAd(callback: (Boolean) -> Unit) {
        // A premium user loses the cached ad here, so isAdShowing below becomes false and no ad is
        // shown.
        if (sharedPreferencesManager.readPremiumStatus()) {
            repository.convertToPdfInterstitial = null
        }
        // An ad is shown only when one is cached and the repository's selection counter rate is
        // not yet reached.
        val isAdShowing = repository.convertToPdfInterstitial != null
                && !repository.isPdfSelectionCompleteCounterRateReached()
        if (isInternetConnected()) {
            AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.PDF_SELECTION, isAdShowing)
        }
        // Returning the Unit from the callback exits early without showing anything.
        if (!isAdShowing) return callback.invoke(false)
        logEvent(
            AnalyticsEvent.PDF_SELECTION.underscore(AnalyticsEvent.INTERSTITIAL_SHOWN),
            "toolType:${mIntentData.toolType}",
            FlowCategory.APPS_FLOW
        )
        // The counter is raised before the ad is shown, not after it closes.
        repository.incrementInterstitialAdCounter()
        val currentTimeMillis = System.currentTimeMillis()
        // Resolves to the imported showInterstitialAd that takes the ad and close and click
        // lambdas; this local wrapper has a different signature.
        showInterstitialAd(
            repository.convertToPdfInterstitial,
            {
                // Wrapped in launchOnResume so the caller's follow-up runs only once the activity
                // is back in the foreground after the full-screen ad.
                launchOnResume {
                    callback.invoke(true)
                }
            },
            {
                onInterstitialClicked(currentTimeMillis)
            }
        )
    }

    /**
     * Routes back navigation by mode. A merge with items asks about saving first, a split started
     * from a PDF just closes, and the other split or merge cases reopen the file chooser for PDFs.
     */
    override fun onBackPress() {
        logEvent(
            AnalyticsEvent.PDF_SELECTION.underscore(AnalyticsEvent.BACK_PRESSED),
            mIntentData.toolType,
            FlowCategory.APPS_FLOW
        )
        // A null adapter also passes this check, because a null isEmpty() result is not true, so
        // the save dialog is shown then as well.
        if (mIntentData.toolType == "MERGE"
            && filesSelectionAdapter?.getItems()?.isEmpty() != true
        ) {
            SaveChangesDialog.getInstance(true)
                .show(supportFragmentManager, null)
            return
        }
        // For split, a fileType of "PDF" means this screen closes; any other fileType reopens the
        // PDF chooser in split mode.
        if (mIntentData.toolType == "SPLIT") {
            if (mIntentData.fileType == "PDF") {
                finish()
                animateActivity()
            } else {
                ChooseFileLauncher(
                    weakReference(),
                    fileType = "PDF",
                    toolType = "SPLIT"
                ).startActivity()
            }
        } else if (mIntentData.toolType == "MERGE") {
            ChooseFileLauncher(
                weakReference(),
                fileType = "PDF",
                toolType = "MERGE"
            ).startActivity()
        } else {
            finish()
            animateActivity()
        }
    }

    /**
     * Row index waiting for a rename result from PasswordDialog; -1 means no rename is pending.
     */
    private var posToUpdatePassword = -1

    /**
     * PasswordAction.Operation carries the rename text; DialogAction.Operation comes from the
     * save-changes dialog opened in onBackPress.
     */
    override fun onBottomSheetCallback(click: Any) {
        if (click is PasswordAction.Operation) {
            Logger.log("onResult", "Operation:->$posToUpdatePassword")
            val input = click.password
            // Adds the extension only when it is missing, e.g. "report" becomes "report.pdf" while
            // "notes.pdf" stays as is.
            val path = if (input.endsWith(".pdf")) input else "$input.pdf"
            // The chosen row is copied with the new path and swapped back into the adapter at the
            // same index.
            filesSelectionAdapter?.getItems()?.get(posToUpdatePassword)?.copy(path = path)
                ?.let { item ->
                    filesSelectionAdapter?.updateModel(posToUpdatePassword, item)
                }
            // Reset so that a later result does not apply to this row again.
            posToUpdatePassword = -1
        } else if (click is DialogAction.Operation) {
            // Choosing not to save clears the stored selections and the list; onBackPress then
            // sees an empty merge list and reopens the chooser.
            if (!click.isSave) {
                filesRepository.clearSelections()
                filesSelectionAdapter?.apply {
                    clear()
                    notifyDataSetChanged()
                }
                onBackPress()
            }
        }
    }

    /**
     * mIntentData is filled before super.onCreate, so anything that runs during the base class
     * setup already reads the real intent data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mIntentData = mIntentData.getDataHandler() as PdfIntentData

        Log.i(TAG, "onCreate: intentData $mIntentData")
        super.onCreate(savedInstanceState)
    }

    /**
     * Receives dialog results; the "SPLIT_PDF" type comes from the progress dialog opened by
     * showSplitDialog or showSplitAdDialog.
     */
    override fun onDialogCallback(result: Any) {
        Logger.log(TAG, "onResult = $result")
        when (result) {
            is DialogResults.DialogResultWithType -> {
                // The result's dialog is passed on as the loader that onFileMoveResult dismisses
                // after the work ends.
                when (result.type) {
                    "SPLIT_PDF" -> {
                        moveToNextScreen(result.dialog)
                    }
                }
            }

            is DialogAction.Operation -> {
                // Here the stored selections are cleared on either answer, but the list is emptied
                // and back navigation runs only when isSave is true.
                filesRepository.clearSelections()
                if (result.isSave) {
                    filesSelectionAdapter?.apply {
                        clear()
                        notifyDataSetChanged()
                    }
                    onBackPress()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent runs first so that the data read on the next line comes from the new intent
        // rather than the one that created the activity.
        setIntent(intent)
        mIntentData = mIntentData.getDataHandler() as PdfIntentData
    }

    override fun onPreViewBindingCreated(state: Bundle?) {
        super.onPreViewBindingCreated(state)
        setStatusBarColor(ColorResources.colorBackground)
    }

    override fun ActivityPdfSelectionsBinding.bindListeners() {
        binding.includedToolbarLayout.run {

            ivBack.setSmartClickListener {
                onBackPress()
            }

            // The delete icon slot of the toolbar works as the "add more" button here
            ivDelete.setSmartClickListener {
                logEvent(
                    AnalyticsEvent.PDF_SELECTION.underscore(AnalyticsEvent.ADD_MORE),
                    mIntentData.toolType,
                    FlowCategory.APPS_FLOW
                )
                if (mIntentData.toolType == "SPLIT" || mIntentData.toolType == "PDF") {
                    AddFilesLauncher(
                        this@PdfSelectionsActivity.weakReference(),
                        path = mIntentData.path ?: "",
                        toolType = mIntentData.toolType,
                        password = mIntentData.password,
                        fileType = mIntentData.fileType,
                        list = filesSelectionAdapter?.getItems() ?: arrayListOf()
                    ).startActivity()
                } else if (mIntentData.toolType == "MERGE") {
                    val extraData = filesSelectionAdapter?.getItems()?.filterNotNull()?.toCollection(ArrayList())
                        ?: arrayListOf()
                    ChooseFileLauncher(
                        this@PdfSelectionsActivity.weakReference(),
                        fileType = "PDF",
                        toolType = "MERGE",
                        selectedFiles = extraData
                    ).startActivity()
                }
            }
        }

        // The action button for both tools; the checks below run in order and each failure returns
        // early.
        binding.tvSplitPdf.setSmartClickListener {
            val itemCount = filesSelectionAdapter?.itemCount ?: 0
            if (itemCount > 1) {
                binding.tvSplitPdf.isEnabled = true
            }
            // Without storage permission, handleStoragePermission gets this class and the current
            // intent, and nothing else runs on this tap.
            if (!areStoragePermissionsGranted(this@PdfSelectionsActivity)) {
                handleStoragePermission(PdfSelectionsActivity::class.java, intent)
                return@setSmartClickListener
            }

            if (mIntentData.toolType == "MERGE") {
                if (filesSelectionAdapter?.getItems()?.isEmpty() == true) {
                    toast(StringResources.please_choose_more_files_to_continue)
                    return@setSmartClickListener
                }
                // A merge needs at least two files, e.g. one selected file gives the same toast as
                // none.
                if ((filesSelectionAdapter?.itemCount ?: 0) < 2) {
                    toast(StringResources.please_choose_more_files_to_continue)
                    return@setSmartClickListener
                }
            }

            // The progress message names the running tool: merging for "MERGE", splitting for
            // every other toolType.
            val msg = getString(
                if (mIntentData.toolType == "MERGE")
                    StringResources.merging
                else
                    StringResources.splitting
            )
            // Online, the ad step comes first and its shown/not-shown flag is ignored; either way
            // the progress dialog opens only once the activity is resumed.
            if (isInternetConnected()) {
                showInterstitialAd {
                    launchOnResume { showSplitDialog(msg) }
                }

            } else {
                launchOnResume { showSplitDialog(msg) }
            }
        }
    }

    // Its result comes back through onDialogCallback and starts the merge or split
    private fun showSplitDialog(msg: String) {
        ProgressDialog.getInstance("SPLIT_PDF", msg)
            .show(supportFragmentManager, "SPLIT_PDF")
    }

    /**
     * Logs the screen shown, sets up the toolbar as a titled screen with an add-more button, then
     * builds the adapter from mIntentData.list and attaches it to the list.
     */
    override fun ActivityPdfSelectionsBinding.bindViews() {
        logEvent(
            AnalyticsEvent.PDF_SELECTION.underscore(AnalyticsEvent.SHOWN),
            mIntentData.toolType,
            FlowCategory.APPS_FLOW
        )
        logEvent(
            AnalyticsEvent.PDF_SELECTION.underscore(AnalyticsEvent.FROM)
                .underscore(mIntentData.toolType),
            1,
            FlowCategory.APPS_FLOW
        )

        // Starts the ad opportunity timer for this screen under the "PDF_SELECTION" key.
        AdOpportunityTracker.startScreenTimer("PDF_SELECTION")

        binding.includedToolbarLayout.apply {
            root.backgroundColor(ColorResources.colorBackground)
            tvTitle.textColor(ColorResources.colorTextBlack)
            tvTitle.text =
                if (mIntentData.toolType == "MERGE") getString(StringResources.merge_pdf)
                else getString(StringResources.split_pdf)

            ivCrop.hide()

            // Clears the icon source so only the add-more drawable set as background is visible.
            ivDelete.setImageResource(0)
            ivDelete.background =
                getDrawable(DrawableRes.ic_add_more)


            ivBack.colorFilter(ColorResources.colorTextBlack)

            // Ten or more items hide the add-more button. On the first bind the adapter is still
            // null at this point, so the count reads 0 and the button is shown.
            if ((filesSelectionAdapter?.itemCount ?: 0) > 9) {
                ivDelete.hide()
            } else {
                ivDelete.show()
            }
        }

        Log.e("arrayListSelections", "=>${filesSelectionAdapter?.itemCount ?: 0}")
        // Row actions come back as an action and position; only rename and delete are handled.
        filesSelectionAdapter = FilesSelectionAdapter(
            mIntentData.toolType,
        ) { action, position ->
            when (action) {
                // Remembers the row, then opens PasswordDialog in "TEXT" mode with the current
                // name, the whole list and a model of this file; the answer arrives in
                // onBottomSheetCallback.
                RowAction.RENAME_FILE -> {
                    filesSelectionAdapter?.getItems()?.get(position)?.let { item ->
                        posToUpdatePassword = position

                        // A PdfModel holding only this row's path and name, passed along to
                        // PasswordDialog.
                        val mReport = PdfModel().apply {
                            mAbsolute_path = item.path
                            mFile_name = item.name
                        }
                        PasswordDialog.getInstance(
                            "TEXT",
                            item.name,
                            filesSelectionAdapter?.getItems() ?: arrayListOf(),
                            mReport
                        ).show(supportFragmentManager, "PasswordDialog")


                        logEvent(
                            AnalyticsEvent.PDF_SELECTION.underscore(AnalyticsEvent.RENAME),
                            mIntentData.toolType,
                            FlowCategory.APPS_FLOW
                        )
                    }
                }

                RowAction.DELETE_FILE -> {
                    logEvent(
                        AnalyticsEvent.PDF_SELECTION.underscore(AnalyticsEvent.REMOVE_PDF),
                        mIntentData.toolType,
                        FlowCategory.APPS_FLOW
                    )
                    // After the removal every count below reflects the smaller list.
                    filesSelectionAdapter?.remove(position)
                    // The button label is the tool title with the count appended, e.g. two
                    // remaining items give " (2)" after the title.
                    binding.tvSplitPdf.text =
                        if (mIntentData.toolType == "MERGE") format(
                            getString(StringResources.merge_pdf) + " (%d)",
                            filesSelectionAdapter?.itemCount ?: 0
                        )
                        else format(
                            getString(StringResources.split_pdf) + " (%d)",
                            filesSelectionAdapter?.itemCount ?: 0
                        )
                    Logger.log(
                        "filesSelectionAdapter",
                        "==> ${filesSelectionAdapter?.itemCount}"
                    )
                    // Split stays enabled while any item is left; the other modes disable only at
                    // exactly one item, e.g. 1 left disables and 0 or 2 enable.
                    if (mIntentData.toolType == "SPLIT") {
                        binding.tvSplitPdf.isEnabled =
                            (filesSelectionAdapter?.itemCount ?: 0) > 0
                    } else {
                        binding.tvSplitPdf.isEnabled =
                            (filesSelectionAdapter?.itemCount ?: 0) != 1
                    }


                    if ((filesSelectionAdapter?.itemCount ?: 0) > 9) {
                        binding.includedToolbarLayout.ivDelete.hide()
                    } else {
                        binding.includedToolbarLayout.ivDelete.show()
                    }
                    // Removing the last row disables the button and leaves through onBackPress,
                    // which now takes the empty-list route.
                    if (filesSelectionAdapter?.getItems()?.isEmpty() == true) {
                        binding.tvSplitPdf.isEnabled = false
                        onBackPress()
                    }
                }

                else -> {}
            }
        }
        // Items come from the intent data; the label below is computed after they are added so it
        // shows their count.
        filesSelectionAdapter?.addItems(mIntentData.list)
        binding.tvSplitPdf.text =
            if (mIntentData.toolType == "MERGE") format(
                getString(StringResources.merge_pdf) + " (%d)",
                filesSelectionAdapter?.itemCount ?: 0
            )
            else format(
                getString(StringResources.split_pdf) + " (%d)",
                filesSelectionAdapter?.itemCount ?: 0
            )


        // With setHasFixedSize, item changes do not make the list resize itself.
        binding.rvFiles.layoutManager = LinearLayoutManager(this@PdfSelectionsActivity)
        binding.rvFiles.setHasFixedSize(true)
        binding.rvFiles.adapter = filesSelectionAdapter
    }

    /**
     * Requests an interstitial using the merge/split ad settings from remote config and caches it
     * in the repository for showInterstitialAd.
     */
    override fun ActivityPdfSelectionsBinding.loadAds() {
        val config = remoteConfig.mergeSplitInterstitial
        if (AdAvailabilityUtils.isAdEnabled(this@PdfSelectionsActivity, sharedPreferencesManager, config)) {
            // Skips the request when an ad is already cached or the selection counter rate is
            // reached, the same conditions that would block showing it.
            if (repository.convertToPdfInterstitial == null && !repository.isPdfSelectionCompleteCounterRateReached()) {
                logEvent(
                    AnalyticsEvent.PDF_SELECTION.underscore(AnalyticsEvent.INTERSTITIAL_REQUESTED),
                    1,
                    FlowCategory.APPS_FLOW
                )
                // Request start time, used to report load and click timing in seconds through
                // toCalculateSeconds.
                val currentTimeMillis = System.currentTimeMillis()
                loadInterstitialAd(
                    config.intAdId,
                    repository.shouldNotLoadInAppInterstitialAd(),
                    remoteConfig.adSDK.type,
                    { ad ->
                        onInterstitialLoaded(currentTimeMillis, config, ad)
                    },
                    {
                        onInterstitialFailed(currentTimeMillis)
                    }
                )
            }
        }
    }

    /**
     * Stores the loaded ad with its closed and clicked log timers in the repository; o may be
     * null, which counts as a failed load.
     */
    private fun onInterstitialLoaded(
        currentTimeMillis: Long,
        config: RemoteAdDetails,
        o: Any?
    ) {
        isInterstitialAdFailed = o == null
        logEvent(
            AnalyticsEvent.PDF_SELECTION.underscore(AnalyticsEvent.INTERSTITIAL_SUCCESS),
            toCalculateSeconds(currentTimeMillis),
            FlowCategory.APPS_FLOW
        )
        repository.convertToPdfInterstitial = o
        repository.convertToPdfLogTimer = config.logTimerClosed
        repository.convertToPdfLogTimerClicked = config.logTimerClicked
    }

    /**
     * Marks the load as failed and logs the time since the request started.
     */
    private fun onInterstitialFailed(currentTimeMillis: Long) {
        isInterstitialAdFailed = true
        logEvent(
            AnalyticsEvent.PDF_SELECTION.underscore(AnalyticsEvent.INTERSTITIAL_FAILED),
            toCalculateSeconds(currentTimeMillis),
            FlowCategory.APPS_FLOW
        )
    }

    /**
     * Handles the end of a merge or split: on success message is the output file path, on failure
     * it is text shown as a toast.
     */
    private fun onFileMoveResult(
        loader: Dialog?,
        isSuccess: Boolean,
        message: String
    ) {
        try {
            // The loader is dismissed only while the activity is alive and the dialog is showing;
            // any exception from this is printed and then ignored.
            if (!this.isFinishing && !this.isDestroyed && loader != null) {
                if (loader.isShowing) {
                    loader.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The selection counter is raised on success, and reaching its rate makes
        // showInterstitialAd and loadAds skip the ad.
        if (isSuccess) {
            logEvent(
                AnalyticsEvent.PDF_SELECTION.underscore(AnalyticsEvent.FILE_READY),
                mIntentData.toolType,
                FlowCategory.APPS_FLOW
            )
            repository.incrementPdfSelectionCounter()
            // Builds the model for the new file from disk, with sizes and dates both as raw
            // numbers and as readable text.
            val file = File(message)
            val mReport = PdfModel().apply {
                mFile_name = file.name
                mAbsolute_path = file.absolutePath
                sizeInDigit = file.length()
                mFile_size = getReadableSize(file.length())
                dateInDigit = file.lastModified()
                // lastModified is in milliseconds and is divided down to seconds first, e.g. 5_000
                // becomes 5.
                mFileDate = getReadableDate(file.lastModified() / 1000)
                mParent_file = file.parent ?: ""
            }
            // The detected FileType is written onto the model by setFileTypeOnModel.
            getFileTypeByPath(filePath = file.absolutePath) {
                setFileTypeOnModel(mReport, it)
            }


            // The file is saved to the repository list in an IO coroutine while the reader starts
            // on the main thread.
            launchIO {
                repository.addItemToList(this@PdfSelectionsActivity, mReport)
            }

            // The model is sent to the reader as JSON under "PDF_MODEL", with "FROM_FILE_MANAGER"
            // set to true.
            val intent = Intent(this, ReadPdfFileActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP reuses a reader already in the task and clears the
            // activities above it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.fillIntentArguments(
                "FROM_FILE_MANAGER" to true,
                "PDF_MODEL" to Gson().toJson(mReport)
            )
            startActivity(intent)

            // This screen finishes right after starting the reader, so back from the reader does
            // not return here.
            finish()
            animateActivity(false)


        } else {
            toast(message)
        }
    }

    /**
     * Stores the enum's name string, e.g. FileType.PDF would become "PDF".
     */
    private fun setFileTypeOnModel(
        mReport: PdfModel,
        fileType: FileType
    ) {
        mReport.fileType = fileType.name
    }

    companion object {
        private const val TAG = "PdfSelectionsActivity"
    }

    /**
     * Starts the retention logging worker tagged "PDF_SELECTION" with the clicked timer from
     * remote config, then logs the click with the time since the show began.
     */
    private fun PdfSelectionsActivity.onInterstitialClicked(currentTimeMillis: Long) {
        UserRetainedLoggingWorker.startWorker(
            context = this,
            tag = "PDF_SELECTION",
            message = toCalculateSeconds(currentTimeMillis),
            timer = remoteConfig.mergeSplitInterstitial.logTimerClicked,
            clicked = true
        )
        logEvent(
            AnalyticsEvent.PDF_SELECTION.underscore(AnalyticsEvent.INTERSTITIAL_CLICKED),
            toCalculateSeconds(currentTimeMillis),
            FlowCategory.APPS_FLOW
        )
    }

    /**
     * Decides between a paywall and the progress dialog: the paywall appears only when no ad was
     * shown, the counter rate is reached, the plan's pdfSelection.show is set and the user is not
     * premium.
     */
    private fun showSplitAdDialog(shownAd: Boolean, title: String) {
        // All paywall conditions are evaluated, not short-circuited
        if (!shownAd && repository.isPdfSelectionCompleteCounterRateReached() and repository.getNewIAPPayWallPlan().pdfSelection.show and !sharedPreferencesManager.readPremiumStatus()) {
            PremiumDialog.getInstance(plan = repository.getNewIAPPayWallPlan().pdfSelection, from = "PdfSelectionsActivity")
                .onListenerAttached(object : ClaimClickCallback {
                    override fun onClaimClick(callback: Any) {
                        // A subscription sends the "premium_listener" broadcast; the progress
                        // dialog then opens once the paywall is no longer showing.
                        if ((callback as? SubscriptionStatus) == SubscriptionStatus.SUBSCRIBED) {
                            sendBroadcast("premium_listener")
                        }
                        if (!PremiumDialog.isShowing()) {
                            launchOnResume {
                                ProgressDialog.getInstance("SPLIT_PDF", title).show(supportFragmentManager, null)
                            }
                        }
                    }
                }).show(supportFragmentManager, "SubscriptionDialog2024")
        } else {
            // Opens the same "SPLIT_PDF" progress dialog as showSplitDialog but with a null tag,
            // so its result still arrives in onDialogCallback.
            launchOnResume {
                ProgressDialog.getInstance("SPLIT_PDF", title).show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Saves one model to the repository list in an IO coroutine.
     */
    private fun addModelToList(modelPDf: PdfModel) {
        launchIO {
            repository.addItemToList(this@PdfSelectionsActivity, modelPDf)
        }
    }

    /**
     * Closes the dialog when possible, records every split part, and opens the reader on the first
     * part or on modelPDf when the list is empty.
     */
    private fun launchReadActivity(
        splitList: ArrayList<PdfModel>,
        modelPDf: PdfModel,
        dialog: Dialog?
    ) {
        try {
            if (!isFinishing && !isDestroyed && dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        logEvent(
            underscore(
                AnalyticsEvent.PDF_SELECTION, AnalyticsEvent.FILE_READY
            ), mIntentData.toolType, FlowCategory.APPS_FLOW
        )
        // Raises the same selection counter as onFileMoveResult, then saves all parts at once as a
        // vararg on an IO coroutine.
        repository.incrementPdfSelectionCounter()
        launchIO {
        repository.addItemToList(this@PdfSelectionsActivity,*splitList.toTypedArray())
        }
        // The first split part is opened; modelPDf is used only when splitList is empty.
        val model = splitList.firstOrNull() ?: modelPDf

        val params = arrayOf<Pair<String, Any?>>(
            "FROM_FILE_MANAGER" to true,
            "PDF_MODEL" to Gson().toJson(model)
        )
        val intent = Intent(this, ReadPdfFileActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        fillIntentArguments(intent, params)
        startActivity(intent)
        finish()
        animateActivity(false)
    }
}

