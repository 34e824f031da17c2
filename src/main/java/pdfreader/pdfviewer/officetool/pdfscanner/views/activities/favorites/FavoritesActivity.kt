/*
 * Shows the user's bookmarked files in a list and routes every file action started from that list.
 * Storage permission is checked first. loadData asks FileListingViewModel for the bookmark files,
 * and bindObservers passes each state of bookmarkFiles to handleData, which switches between the
 * list, progress, empty and permission layouts. A row click opens a reader, sometimes after an
 * interstitial ad, or shows a bottom sheet or popup. Choices from sheets come back through
 * onBottomSheetCallback and progress dialogs report through onDialogCallback. The fields oldModel
 * and savePassword carry state from the moment a dialog opens until its result arrives. The nested
 * invoke classes chain the unlock, save, delete and list-update steps on background dispatchers.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.favorites

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback
import com.galvonor.view.PremiumDialog
import com.google.gson.Gson
import com.dorrodex.ad_managers.showInterstitialAd
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.PremiumPlan
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.ignoreAdClosingAction
import com.brateRen.core.utils.isActivityAlive
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import app.ui.binding.FileListingBinding
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.model2.SearchAction as ListingClickType
import items.ListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.listingsheet.ListingBottomSheet
import app.ui.listingsheet.ListingBottomSheetEvents
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.delete_file_dialog.DeleteFileAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.delete_file_dialog.DeleteFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.file_info_dialog.FileInfoBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog.RenameDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog.RenameOperation
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.checkIfFileShortcutExists
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.createFileShortcut
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AdOpportunityTracker
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DataStates
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.WrapContentLinearLayoutManager
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkPermissionRationale
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.dimBehind
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getSettingsIntent
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isVersionGreaterThanEqualTo
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchDefault
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.printFile
import com.galvonor.utils.printLine
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.shakeView
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.shareFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.UserRetainedLoggingWorker
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.PdfToolsViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.FileToolLauncher
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingViewModel
import dialogs.DialogResults
import progress.ProgressDialog
import android.app.Activity
import com.brateRen.core.utils.AdsUtils
import app.res.StringResources
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.updateFileShortcut
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.remoteConfig

/**
 * Screen for bookmarked files. It implements DialogCallback and BottomSheetListener so that every
 * dialog and sheet it opens reports back through onDialogCallback or onBottomSheetCallback.
 */
class FavoritesActivity : BaseActivity<FileListingBinding>(FileListingBinding::inflate), DialogCallback, BottomSheetListener {

    companion object {
        private const val TAG = "FavoritesActivity"
    }

    /**
     * Public rather than private because the nested UnlockFile, SaveUnlockedFile and DeleteFile
     * classes reach it through their owner reference. It holds both the bookmarkFiles state
     * rendered here and the deviceAllFiles list that rename and delete patch in place.
     */
    val listingViewModel: FileListingViewModel by viewModel()

    /**
     * Used only for storage-permission bookkeeping: whether a request was already made, and
     * recording that one has just been made.
     */
    private val pdfToolsViewModel: PdfToolsViewModel by viewModel()

    /**
     * Snapshot of a file taken before a rename dialog opens. The RenameOperation result uses it
     * with indexOf to find and replace the old entry in deviceAllFiles, so it must be set before
     * every RenameDialog is shown.
     */
    var oldModel: PdfModel = PdfModel()

    /**
     * Password typed into PasswordDialog, kept until the matching progress dialog reports back.
     * UNLOCK_PDF passes it to removePassword and clears it to empty once the list refresh has
     * completed.
     */
    var savePassword: String = ""

    /**
     * Returns from the system settings screen. The result code is ignored and loadData re-checks
     * the permission itself, so granting and denying both refresh the layout.
     */
    private val permissionFile = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        binding.loadData()
    }

    /**
     * Runtime permission request used only below Android R. As with permissionFile, the granted
     * flag is ignored and loadData decides from the current permission state.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        binding.loadData()
    }

    /**
     * Created on first access, which is bindViews attaching it to rvFiles. The click lambda
     * receives the click type, the row's model and the clicked view. Only OPEN_FILE and
     * SHOW_LISTING_SHEET do anything.
     */
    private val adapter by lazyAndroid {
        FileListingAdapter { type, model, view, _ ->
            when (type) {
                ListingClickType.OPEN_FILE -> {
                    val viewModel = listingViewModel
                    // An ad is shown only when the view model allows it and an ad object is
                    // already loaded. If either check fails, the file opens at once through the
                    // else branch.
                    val showAd = viewModel.shouldShowFileOnClickInterstitialAd() &&
                            viewModel.getFileOnClickInterstitialAd() != null
                    // The ad opportunity is recorded only while online, and it records whether the
                    // ad was actually going to be shown.
                    if (isInternetConnected()) {
                        AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.FAVORITE, showAd)
                    }
                    if (showAd) {
                        log(
                            AnalyticsEvent.HOME_SCREEN,
                            underscore(AnalyticsEvent.INTERSTITIAL_SHOWN, AnalyticsEvent.FILE_ONCLICK),
                            true
                        )
                        log(
                            AnalyticsEvent.INTERSTITIAL_SHOWN,
                            underscore(AnalyticsEvent.HOME_SCREEN, AnalyticsEvent.FILE_ONCLICK),
                            true
                        )
                        // The counter is incremented before the ad is displayed, so it counts
                        // attempts to show an ad, not completed views.
                        viewModel.incrementInterstitialAdCounter()
                        // Start time for both callbacks. toCalculateSeconds turns the time since
                        // this moment into the duration that is logged when the ad closes or is
                        // clicked.
                        val startTime = System.currentTimeMillis()
                        showInterstitialAd(viewModel.getFileOnClickInterstitialAd(), {
                            // First callback: the ad was closed. The stored ad reference is
                            // cleared so the same ad object is not offered again on the next
                            // click.
                            viewModel.setFileOnClickInterstitialAd(null)
                            logEvent(
                                underscore(AnalyticsEvent.FAVORITE, AnalyticsEvent.INTERSTITIAL_CLOSED),
                                startTime.toCalculateSeconds(),
                                FlowCategory.APPS_FLOW
                            )
                            UserRetainedLoggingWorker.startWorker(
                                context = this,
                                tag = "FAVORITE",
                                message = startTime.toCalculateSeconds(),
                                timer = viewModel.repository.fileOnClickInterstitialLogTimer
                            )
                            // The reader opens after the ad only when ignoreAdClosingAction is
                            // false. It passes true so the reader receives SHOWN_INTERSTITIAL_AD =
                            // true.
                            if (!ignoreAdClosingAction) {
                                openNextActivity(model, true)
                            }
                        }, {
                            // Second callback: the ad was clicked. It schedules the retention
                            // worker with the clicked timer and the clicked flag. It does not open
                            // the file.
                            UserRetainedLoggingWorker.startWorker(
                                context = this,
                                tag = "FAVORITE",
                                message = startTime.toCalculateSeconds(),
                                timer = viewModel.repository.fileOnClickInterstitialLogTimerClicked,
                                clicked = true
                            )
                            logEvent(
                                underscore(AnalyticsEvent.FAVORITE, AnalyticsEvent.INTERSTITIAL_CLICKED),
                                startTime.toCalculateSeconds(),
                                FlowCategory.APPS_FLOW
                            )
                        })
                    } else {
                        openNextActivity(model)
                    }
                }

                ListingClickType.SHOW_LISTING_SHEET -> {
                    // A remote-config flag chooses between the full ListingBottomSheet and the
                    // smaller four-item popup anchored to the row's view.
                    if (listingViewModel.remoteConfig.showFileOptionBs.show) {
                        showListingBS(model)
                    } else {
                        showPopUpWindow(model, view)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Starts the FAVORITE screen timer for ad-opportunity tracking and sets the status bar colour
     * once the binding exists.
     */
    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        AdOpportunityTracker.startScreenTimer("FAVORITE")
        setStatusBarColor(R.color.color_cardBackground, true)
    }

    override fun FileListingBinding.bindListeners() {
        layoutPermission.tvAllowPermission.setSmartClickListener {
            logEvent(
                underscore(AnalyticsEvent.FAVORITE, AnalyticsEvent.PERMISSION_REQUESTED),
                1,
                FlowCategory.APPS_FLOW
            )
            // On Android R and above, storage access is granted from the settings screen, so that
            // screen always opens.
            if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.R)) {
                permissionFile.launch(getSettingsIntent())
            } else if (!checkPermissionRationale() && pdfToolsViewModel.requestedStoragePermission()) {
                permissionFile.launch(getSettingsIntent())
            } else {
                // First-time or rationale case: the runtime dialog is shown and the request is
                // recorded. That record lets the next tap take the settings branch once rationale
                // is no longer offered.
                permissionLauncher.launch(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                pdfToolsViewModel.updatePermissionRequestStatus()
            }
        }
        ivScrollTop.setSmartClickListener {
            rvFiles.scrollToPosition(0)
        }
        ivBack.setSmartClickListener {
            logEvent(
                underscore(AnalyticsEvent.FAVORITE, AnalyticsEvent.BACK_PRESSED),
                1,
                FlowCategory.APPS_FLOW
            )
            onBackPress()
        }
    }

    override fun FileListingBinding.bindObservers() {
        // Every state emitted by bookmarkFiles, including the initial one, goes to handleData on
        // the main thread.
        launchMain {
            listingViewModel.bookmarkFiles.collect {
                handleData(this@bindObservers, it)
            }
        }
    }

    override fun FileListingBinding.bindViews() {
        tvTitle.text = getString(R.string.favourite_file)
        // Pull-to-refresh stays off here. handleData only turns it on during Loading and never
        // starts a refresh from it.
        srlFiles.isEnabled = false
        rvFiles.layoutManager = WrapContentLinearLayoutManager(this@FavoritesActivity)

        rvFiles.adapter = this@FavoritesActivity.adapter
        toolbar.show()
        logEvent(underscore(AnalyticsEvent.FAVORITE, AnalyticsEvent.SHOWN), 1, FlowCategory.APPS_FLOW)
    }

    /**
     * Called from the base class and again after either permission launcher returns. It fetches
     * data when storage permission is granted, and otherwise shows the permission prompt or keeps
     * the current list.
     */
    override fun FileListingBinding.loadData() {

        if (areStoragePermissionsGranted()) {
            launchIO {
                // A fetch starts only when nothing has loaded yet (null) or the last attempt
                // Failed. Loading, Success and Empty are left alone, so repeated calls do not
                // start repeated fetches.
                val state = listingViewModel.bookmarkFiles.value
                if (state == null) {
                    log("BookmarkIssue", "getBookmarkFiles null")
                    listingViewModel.fetchBookmarkFiles()
                } else {
                    if (state is DataStates.Failed) {
                        listingViewModel.fetchBookmarkFiles()
                    }
                }
            }

        } else {
            // Below R the permission can be granted outside the app. Each time the screen resumes,
            // the coroutine re-checks it and calls loadData again if it is now granted.
            if (!isVersionGreaterThanEqualTo(Build.VERSION_CODES.R)) {
                launchMain {
                    // Reload once the permission has been granted while the screen was away
                    repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        if (areStoragePermissionsGranted()) {
                            this@loadData.loadData()
                        }
                    }
                }
            }
            srlFiles.isEnabled = false
            layoutProgress.root.hide()

            log("CurrentTabLogs", "loadData: " + adapter.currentList.size)
            // Without permission, an empty adapter means nothing was ever shown. In that case the
            // permission layout appears and its button shakes. If files are already listed, they
            // stay visible and the prompt is hidden.
            if (adapter.currentList.size == 0) {
                log(TAG, "zero")
                rvFiles.hide()
                layoutPermission.layoutDummy.root.hide()
                layoutPermission.root.show()
                shakeView(layoutPermission.tvAllowPermission)
            } else {
                log(TAG, "not zero")
                layoutPermission.root.hide()
                layoutPermission.layoutDummy.root.show()
                rvFiles.show()
            }
        }
    }

    /**
     * Maps one DataStates value to layout visibility. Loading clears the adapter and shows
     * progress. Success submits rows. Empty, Failed and a Success with null data all lead to the
     * no-files layout. A null state falls into else and changes nothing.
     */
    fun handleData(binding: FileListingBinding, result: DataStates<PdfModel>?) {

        log(TAG, "started")
        when (result) {
            is DataStates.Loading -> {
                binding.rvFiles.hide()
                binding.srlFiles.isEnabled = true
                binding.srlFiles.isRefreshing = false
                binding.layoutProgress.root.show()
                binding.layoutNoFiles.root.hide()
                binding.layoutPermission.root.hide()
                // The list is cleared while loading so stale rows never appear beside the progress
                // layout.
                adapter.submitList(null)
            }

            is DataStates.Success -> {
                val files = result.data
                if (files == null) {
                    showNoFilesLayout(binding)
                    return
                }
                // Each PdfModel is wrapped in a ListItem, the row type the adapter takes. The list
                // keeps the order of the model list.
                val listItems = files.map {
                    ListItem(it)
                }
                // Posted to the RecyclerView's queue so the list is submitted after any pending
                // layout pass.
                binding.rvFiles.post {
                    // Visibility is decided in the commit callback, which runs after the list
                    // difference has been applied. An empty Success list therefore shows the
                    // no-files layout only after the old rows are gone.
                    adapter.submitList(listItems) {
                        if (files.isNotEmpty()) {
                            log(TAG, "isNotEmpty")
                            binding.rvFiles.show()
                            binding.layoutProgress.root.hide()
                            binding.layoutNoFiles.root.hide()
                            binding.layoutPermission.root.hide()
                            binding.srlFiles.isRefreshing = false
                        } else {
                            showNoFilesLayout(binding)
                        }
                    }
                    log(TAG, "notifyDataSetChanged")
                    // Forces a rebind of every row after submitList. Models can be changed in
                    // place, as rename and unlock do, and a difference check on the same objects
                    // may then see no change.
                    adapter.notifyDataSetChanged()
                }
            }

            is DataStates.Empty -> {
                showNoFilesLayout(binding)
            }

            is DataStates.Failed -> {
                showNoFilesLayout(binding)
                toast(R.string.failed_to_fetch_files_please_try_again)
            }

            else -> {}
        }
    }

    /**
     * Runs on the main scope because it is also reached from handleData's Success branch inside
     * the submit callback. It always clears the adapter before showing the empty message.
     */
    private fun showNoFilesLayout(binding: FileListingBinding) {
        log(TAG, "showNoFilesLayout")
        launchMain {
            adapter.submitList(null)
            binding.rvFiles.hide()
            binding.layoutProgress.root.hide()
            binding.layoutNoFiles.root.show()
            binding.layoutNoFiles.tvNoItemFound.text = getString(R.string.error_no_files_found)
            binding.srlFiles.isRefreshing = false
        }
    }

    /**
     * The whole model is serialized to JSON with Gson under PDF_MODEL, together with whether an
     * interstitial was just shown. A fileType of exactly "PDF" opens ReadPdfFileActivity. Any
     * other value, including null, opens ReadOfficeFilesActivity.
     */
    private fun openNextActivity(model: PdfModel, shownInterstitialAd: Boolean = false) {
        val json = Gson().toJson(model)
        val extra0 = "PDF_MODEL" to json
        val extra1 = "SHOWN_INTERSTITIAL_AD" to shownInterstitialAd
        if (model.fileType == "PDF") {
            log(AnalyticsEvent.HOME_SCREEN, "PDF_READER", true)
            val intent = Intent(this, ReadPdfFileActivity::class.java)
            intent.fillIntentArguments(extra0, extra1)
            startActivity(intent)
            animateActivity(false)
        } else {
            log(AnalyticsEvent.HOME_SCREEN, "OFFICE_READER", true)
            val intent = Intent(this, ReadOfficeFilesActivity::class.java)
            intent.fillIntentArguments(extra0, extra1)
            startActivity(intent)
            animateActivity(false)
        }

    }

    /**
     * Extension on Context so the internet check and toast apply to the caller. Offline, only a
     * no-internet toast is shown and callBack is not called.
     */
    private fun Context.openPremiumScreen(
        iapPlan: PremiumPlan?,
        dialog: Dialog?,
        callBack: (Boolean) -> Unit
    ) {
        if (isInternetConnected()) {
            oldSubscriptionDialog(iapPlan, dialog, callBack)
        } else {
            toast(R.string.nointernet)
        }
    }

    private fun oldSubscriptionDialog(
        iapPlan: PremiumPlan?,
        dialog: Dialog?,
        callBack: (Boolean) -> Unit
    ) {
        // The premium dialog appears only when the stored premium status is false. When premium is
        // already stored, nothing is shown and callBack is not called.
        if (!sharedPreferencesManager.readPremiumStatus()) {
            // A null plan falls back to a default PremiumPlan. The claim result is cast to
            // SubscriptionStatus, so the dialog is expected to report that type.
            PremiumDialog.getInstance(plan = iapPlan ?: PremiumPlan(), from = "FavoritesActivity")
                .onListenerAttached(object : ClaimClickCallback {
                    override fun onClaimClick(callback: Any) {
                        handleSubscriptionScreen(callback as SubscriptionStatus, callBack, dialog)
                    }
                }).show(supportFragmentManager, "SubscriptionDialog2024")
        }
    }

    private fun handleSubscriptionScreen(
        callbackState: SubscriptionStatus,
        callBack: (Boolean) -> Unit,
        dialog: Dialog? = null
    ) {
        // Only SUBSCRIBED saves premium status and calls callBack. DISMISSED closes the passed
        // progress dialog. NOT_SUBSCRIBED only logs, and PLAY_STORE_UNAVAILABLE does nothing, so
        // in both of those cases the progress dialog stays open.
        when (callbackState) {
            SubscriptionStatus.DISMISSED -> {
                dialog?.dismiss()
                printLine("Billing handleSubscriptionScreen DISMISSED")
            }

            SubscriptionStatus.SUBSCRIBED -> {

                listingViewModel.savePremiumStatus(true, "FavActivity")
                // callBack receives the value read back after saving, not the literal true. The
                // LOCK_PDF caller ignores the value and proceeds with locking.
                callBack.invoke(listingViewModel.readPremiumStatus())
                sendBroadcast("premium_listener")
                printLine("Billing handleSubscriptionScreen SUBSCRIBED")
            }

            SubscriptionStatus.NOT_SUBSCRIBED -> {
                printLine("Billing handleSubscriptionScreen NOT_SUBSCRIBED")
            }

            SubscriptionStatus.PLAY_STORE_UNAVAILABLE -> {
            }

        }
    }

    /**
     * Results from ProgressDialog arrive typed by the same strings this screen passed to
     * ProgressDialog.getInstance: "LOCK_PDF" and "UNLOCK_PDF". A DeleteFileAction.Operation result
     * re-fetches the bookmark list instead.
     */
    override fun onDialogCallback(result: Any) {
        if (result is DialogResults.DialogResultWithType) {
            when (result.type) {
                "LOCK_PDF" -> {
                    isActivityAlive {
                        // The paywall shows only when the lock feature is premium-gated and the
                        // lock plan's show flag is set. Otherwise locking proceeds directly.
                        // Kotlin's and evaluates both sides, so getNewIAPPayWallPlan is called
                        // even when isLockPremium is false.
                        if (listingViewModel.isLockPremium() and listingViewModel.getNewIAPPayWallPlan().lock.show) {
                            openPremiumScreen(listingViewModel.getNewIAPPayWallPlan().lock, result.dialog) {
                                proceedLockingPdf(result)
                            }
                        } else {
                            proceedLockingPdf(result)
                        }
                    }
                }

                "UNLOCK_PDF" -> {
                    log("LockLogs", "removing password")
                    val model = result.pdfModel
                    isActivityAlive { activity ->
                        val filePath = model.mAbsolute_path
                        // With no path nothing happens and the progress dialog stays open.
                        // savePassword was set when the UNLOCK choice was made in PasswordDialog.
                        if (filePath != null) {
                            removePassword(filePath, savePassword) { outputFilePath ->
                                // Make the unlocked copy visible to other apps before refreshing the list
                                MediaScannerConnection.scanFile(
                                    activity, arrayOf(outputFilePath), null
                                ) { _, _ ->
                                    launchMain {
                                        // The bookmark list is re-fetched on the main scope.
                                        // invokeOnCompletion waits for that launch to finish
                                        // before it dismisses the progress dialog and clears the
                                        // saved password, and both only happen if the activity is
                                        // still alive.
                                        listingViewModel.fetchBookmarkFiles()
                                    }.invokeOnCompletion {
                                        log("LockLogs", result.dialog.toString())
                                        isActivityAlive {
                                            result.dialog.dismiss()
                                            savePassword = ""
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        } else if (result is DeleteFileAction.Operation) {
            // After a delete the bookmark list is reloaded from the view model rather than patched
            // locally.
            launchIO {
                listingViewModel.fetchBookmarkFiles()
            }
        }
    }

    /**
     * Receives choices from ListingBottomSheet, PasswordDialog, RenameDialog and DeleteFileDialog,
     * told apart by the class of click.
     */
    override fun onBottomSheetCallback(click: Any) {
        when (click) {
            is ListingBottomSheetEvents.Action -> {
                val file = click.model
                val bookmark = click.isBookmark
                when (click.type) {
                    "SHARE_FILE" -> {
                        shareFile(file.mAbsolute_path.toString())
                    }

                    "LOCK_UNLOCK_FILE" -> {
                        lockUnlockPDF(file)
                    }

                    "CHANGE_BOOKMARK_STATUS" -> {
                        // The list is re-fetched only when the file was bookmarked before the
                        // toggle, which means it should now leave this list.
                        listingViewModel.changeBookmarkStatus(file) { id ->
                            log("BookmarkIssue", "changeBookmarkStatus: $id")
                            launchMain {
                                if (bookmark) {
                                    listingViewModel.fetchBookmarkFiles()
                                }
                            }
                        }
                    }

                    "CREATE_SHORTCUT" -> {
                        // A shortcut is created only if none exists for this file. Otherwise a
                        // toast says it already exists.
                        if (!checkIfFileShortcutExists(file)) {
                            createFileShortcut(file)
                        } else {
                            toast(R.string.file_shortcut_already_exists)
                        }

                    }

                    "PRINT" -> {
                        printPDF(file)
                    }

                    "SPLIT" -> {
                        splitPDF(file)
                    }

                    "DELETE_FILE" -> {
                        DeleteFileDialog.getInstance(arrayList = arrayListOf(file))
                            .show(supportFragmentManager, null)
                    }

                    "FILE_INFO" -> {
                        FileInfoBottomSheet.getInstance(file).show(supportFragmentManager, null)
                    }

                    "DUPLICATE_FILE" -> {
                        launchIO {
                            // Duplication runs off the main thread. DuplicateFileAction receives
                            // this activity as its second argument.
                            DuplicateFileAction(file, this@FavoritesActivity)()
                        }
                    }

                    "RENAME_FILE" -> {
                        // A copy is taken before RenameDialog opens so the later RenameOperation
                        // result can find the original entry in deviceAllFiles.
                        oldModel = file.copy()
                        RenameDialog.getInstance(file).show(supportFragmentManager, null)
                    }

                }

            }

            is PasswordAction.Operation -> {
                log("PasswordDialogEvents", "locking file ${click.pdfModel}")

                when (click.type) {
                    "UNLOCK" -> {
                        // The password is held in savePassword because the progress dialog's
                        // result reaches onDialogCallback later without it.
                        savePassword = click.password
                        ProgressDialog.getInstance(
                            "UNLOCK_PDF",
                            getString(R.string.unlocking_lock_please_wait),
                            click.pdfModel
                        ).show(supportFragmentManager, null)
                    }

                    "LOCK" -> {
                        savePassword = click.password
                        ProgressDialog.getInstance(
                            "LOCK_PDF",
                            getString(R.string.locking_pdf_please_wait),
                            click.pdfModel
                        ).show(supportFragmentManager, null)
                    }

                    "PRINT" -> {
                        log("PasswordDialogEvents", "print pdf ")
                        val password = click.password
                        val pdfModel = click.pdfModel
                        // The typed password is checked against the file. NOT_PROTECTED here means
                        // the password opened it, so it is stored on the model before printing.
                        // PASSWORD_PROTECTED means the password was wrong.
                        isProtectedFile(pdfModel.mAbsolute_path.toString(), password) { protection ->
                            when (protection.first) {
                                ProtectionType.NOT_PROTECTED -> {
                                    pdfModel.filePassword = password
                                    printFile(pdfModel)
                                }

                                ProtectionType.PASSWORD_PROTECTED -> {
                                    customErrorToast(R.string.text_error_password)
                                }

                                ProtectionType.CORRUPTED -> {
                                    customErrorToast(R.string.error_desc_corruptfile)
                                }
                            }
                        }
                    }

                    "SPLIT" -> {
                        val pdfModel = click.pdfModel
                        val password = click.password
                        // Throws if the model has no path. Unlike PRINT, SPLIT has no null
                        // fallback for the check.
                        val filePath = pdfModel.mAbsolute_path!!
                        isProtectedFile(filePath, password) { protection ->
                            when (protection.first) {
                                ProtectionType.NOT_PROTECTED -> {
                                    // Splitting needs protection.second above 1. With 1 or less,
                                    // the split alert toast is shown instead.
                                    if (protection.second > 1) {
                                        FileToolLauncher(
                                            activity = this@FavoritesActivity.weakReference(),
                                            path = pdfModel.mAbsolute_path ?: "",
                                            toolType = "SPLIT",
                                            password = password,
                                            fileType = "PDF"
                                        ).startActivity()
                                    } else {
                                        customErrorToast(R.string.split_one_page_pdf_alert)
                                    }
                                }

                                ProtectionType.PASSWORD_PROTECTED -> {
                                    customErrorToast(R.string.text_error_password)
                                }

                                ProtectionType.CORRUPTED -> {
                                    customErrorToast(R.string.error_desc_corruptfile)
                                }
                            }
                        }
                    }
                }

            }

            is RenameOperation.PdfModelOperation -> {
                // Rename runs on IO. It updates the database first, then replaces the old entry in
                // deviceAllFiles in place and emits the list again so observers of that flow see
                // the new name.
                val pdfModel = click.pdfModel
                launchIO {

                    listingViewModel.renameFileInDB(pdfModel)
                    val allFiles = listingViewModel.deviceAllFiles
                    val state = allFiles.value
                    // Nothing is patched unless deviceAllFiles holds a Success with a non-null
                    // list.
                    if (state !is DataStates.Success) return@launchIO
                    val list = state.data ?: return@launchIO
                    // indexOf compares with oldModel by equals, so oldModel must be the snapshot
                    // taken when the rename started. With no match the index is -1 and the list is
                    // re-emitted unchanged.
                    val index = list.indexOf(oldModel)
                    if (index > -1 && index < list.size) {
                        list[index] = pdfModel
                    }
                    withContext(Dispatchers.Default) {
                        allFiles.emit(DataStates.Success(list))
                    }
                    withContext(Dispatchers.Main) {
                        // Rows that hold the renamed model are redrawn on the main thread after
                        // the emit.
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            is DeleteFileAction.Operation -> {
                log("onResult", "==== " + click.type)
                // Only single-file deletes are handled here. Other types are logged and ignored.
                if (click.type == "SINGLE") {
                    val pdfModel = click.pdfModel
                    launchIO {
                        // Same order as rename: database first, then the in-memory list, then the
                        // re-emit. The bookmark list is then re-fetched on Main so the deleted
                        // file leaves this screen.
                        listingViewModel.removeFileFromDB(pdfModel)
                        val allFiles = listingViewModel.deviceAllFiles
                        val state = allFiles.value
                        if (state !is DataStates.Success) return@launchIO
                        val list = state.data ?: return@launchIO
                        list.remove(pdfModel)
                        allFiles.emit(DataStates.Success(list))
                        withContext(Dispatchers.Main) {
                            listingViewModel.fetchBookmarkFiles()
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the sheet only once checkBookmarkStatus returns, so it starts with the correct
     * bookmark toggle. R.id.bottomNavMenuDocs is passed as the sheet's source id.
     */
    private fun showListingBS(model: PdfModel) {
        listingViewModel.checkBookmarkStatus(model) { isBookmark ->
            ListingBottomSheet.getInstance(model, R.id.bottomNavMenuDocs, isBookmark)
                .show(supportFragmentManager, null)
        }
    }

    /**
     * Popup alternative to the bottom sheet with four actions: rename, share, info and delete.
     * Each action opens its dialog and then dismisses the popup. Rename records oldModel first, as
     * the sheet path does.
     */
    fun showPopUpWindow(model: PdfModel, anchorView: View) {
        val view = layoutInflater.inflate(R.layout.file_popup_menu, null)
        val window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.isOutsideTouchable = true
        window.isFocusable = true
        val tvRename = view.findViewById<TextView>(R.id.tvRename)
        val tvShare = view.findViewById<TextView>(R.id.tvShare)
        val tvFileInfo = view.findViewById<TextView>(R.id.tvFileInfo)
        val tvDelete = view.findViewById<TextView>(R.id.tvDelete)
        tvRename.setOnClickListener {
            oldModel = model.copy()
            RenameDialog.getInstance(model).show(supportFragmentManager, null)
            window.dismiss()
        }
        tvShare.setOnClickListener {
            shareFile(model.mAbsolute_path.toString())
            window.dismiss()
        }
        tvFileInfo.setOnClickListener {
            FileInfoBottomSheet.getInstance(model).show(supportFragmentManager, null)
            window.dismiss()
        }
        tvDelete.setOnClickListener {
            DeleteFileDialog.getInstance(arrayList = arrayListOf(model))
                .show(supportFragmentManager, null)
            window.dismiss()
        }
        // Measuring with 0 for both specs is UNSPECIFIED, which gives the popup's natural width
        // before it is placed.
        view.measure(0, 0)
        val measuredWidth = view.measuredWidth
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val anchorX = location[0]
        val anchorY = location[1]
        // Align the popup's right edge with the anchor's right edge
        val popupX = anchorView.width + anchorX - measuredWidth
        anchorView.getLocationOnScreen(location)
        window.showAtLocation(anchorView, Gravity.NO_GRAVITY, popupX, anchorY)
        // Dimming is applied after showAtLocation, because the popup window must already be
        // attached for its background to be dimmed.
        window.dimBehind()
    }

    /**
     * Checks protection without a password and stores the result on the model. An unprotected file
     * opens the LOCK password dialog, requiring internet when locking is premium-gated. A
     * protected file opens UNLOCK with its path. Any other result, including null, shows the
     * corrupt-file dialog.
     */
    private fun lockUnlockPDF(pdfModel: PdfModel) {

        isActivityAlive {
            (it as? AppCompatActivity)?.let { context ->
                context.isProtectedFile(pdfModel.mAbsolute_path.toString()) { protectionType ->
                    pdfModel.isProtected = protectionType
                    when (pdfModel.isProtected?.first) {
                        ProtectionType.NOT_PROTECTED -> {
                            if (listingViewModel.isLockPremium()) {
                                if (context.isInternetConnected()) {
                                    PasswordDialog.getInstance("LOCK", pdfModel = pdfModel)
                                        .show(context.supportFragmentManager, "PasswordDialog")
                                } else {
                                    context.toast(R.string.no_internet)
                                }
                            } else {
                                PasswordDialog.getInstance("LOCK", pdfModel = pdfModel)
                                    .show(context.supportFragmentManager, "PasswordDialog")
                            }

                        }
                        ProtectionType.PASSWORD_PROTECTED -> {
                            PasswordDialog.getInstance("UNLOCK", pdfModel.mAbsolute_path.toString(), pdfModel = pdfModel)
                                .show(context.supportFragmentManager, null)
                        }
                        else -> {
                            CorruptFileDialog.getInstance(pdfModel.mAbsolute_path.toString())
                                .show(context.supportFragmentManager, null)

                        }
                    }
                }
            }
        }
    }

    /**
     * Runs removal on IO and calls back on Main with the unlocked copy's path, or with an empty
     * path when the removal failed.
     */
    fun AppCompatActivity.removePassword(
        filePath: String, inputPassword: String, callback: (String) -> Unit
    ) {
        // Runs on IO within the activity's lifecycle, so it is cancelled if the activity is
        // destroyed. When FavoritesScanHandler reports a null path, callback is not called.
        lifecycleScope.launch(Dispatchers.IO) {
            FavoritesScanHandler.removePassword(filePath, inputPassword, this@removePassword) { outputFilePath ->
                if (outputFilePath != null) callback.invoke(outputFilePath)
            }
        }
    }

    /**
     * Locks using the stored password; the progress dialog closes after the encrypted copy is
     * written.
     */
    private fun proceedLockingPdf(result: DialogResults.DialogResultWithType) {
        // Called directly or from the paywall's SUBSCRIBED callback. EncryptAndScanFile runs on
        // the Default dispatcher with this activity passed twice, and the progress dialog in
        // result is dismissed on Main once that call returns.
        val pdfModel = result.pdfModel
        isActivityAlive {
            launchDefault {
                EncryptAndScanFile(this@FavoritesActivity, pdfModel, this@FavoritesActivity, result)
                withContext(Dispatchers.Main) {
                    result.dialog.dismiss()
                }
            }
        }
    }

    /**
     * Unprotected files print at once. Protected ones open PasswordDialog with "PRINT", whose
     * answer returns to the PRINT branch of onBottomSheetCallback. Other results show the
     * corrupt-file dialog.
     */
    private fun printPDF(pdfModel: PdfModel) {
        isActivityAlive {
            (it as? AppCompatActivity)?.let { context ->
                context.isProtectedFile(pdfModel.mAbsolute_path.toString()) { protectionType ->
                    pdfModel.isProtected = protectionType
                    when (pdfModel.isProtected?.first) {
                        ProtectionType.NOT_PROTECTED -> {
                            context.printFile(pdfModel)
                        }
                        ProtectionType.PASSWORD_PROTECTED -> {
                            PasswordDialog.getInstance("PRINT", pdfModel = pdfModel)
                                .show(context.supportFragmentManager, "PasswordDialog")
                        }
                        else -> {
                            CorruptFileDialog.getInstance(pdfModel.mAbsolute_path.toString())
                                .show(context.supportFragmentManager, null)

                        }
                    }
                }
            }
        }
    }

    /**
     * Same classification as printPDF. An unprotected file with second above 1 opens the split
     * tool directly, marked with fromRecentPdf "PDF" and no password. A protected file asks for a
     * password and continues in the SPLIT branch of onBottomSheetCallback.
     */
    private fun splitPDF(pdfModel: PdfModel) {
        isActivityAlive {
            (it as? AppCompatActivity)?.let { context ->
                context.isProtectedFile(pdfModel.mAbsolute_path.toString()) { protectionType ->
                    pdfModel.isProtected = protectionType
                    when (pdfModel.isProtected?.first) {
                        ProtectionType.NOT_PROTECTED -> {
                            if (protectionType.second > 1) {
                                FileToolLauncher(
                                    activity = this@FavoritesActivity.weakReference(),
                                    path = pdfModel.mAbsolute_path ?: "",
                                    toolType = "SPLIT",
                                    fromRecentPdf = "PDF",
                                    fileType = "PDF"
                                ).startActivity()
                            } else {
                                context.customErrorToast(R.string.split_one_page_pdf_alert)
                            }
                        }
                        ProtectionType.PASSWORD_PROTECTED -> {
                            PasswordDialog.getInstance("SPLIT", pdfModel = pdfModel)
                                .show(context.supportFragmentManager, "PasswordDialog")
                        }
                        else -> {
                            CorruptFileDialog.getInstance(pdfModel.mAbsolute_path.toString())
                                .show(context.supportFragmentManager, null)

                        }
                    }
                }
            }
        }
    }

    fun refreshLockFile(currentFile: PdfModel) {
    }

    fun refreshUnLockFile(currentFile: PdfModel) {
    }

    /**
     * Starts the unlock-save chain in the activity's lifecycleScope. UnlockFile decides between
     * saving and the failure toast.
     */
    fun unlockFileAndSave(outputFilePath: String, pdfModel: PdfModel) {
        lifecycleScope.launch {
            UnlockFile(
                outputFilePath,
                this@FavoritesActivity,
                this@FavoritesActivity,
                pdfModel,
            ).invoke()
        }
    }

    /**
     * First step after a password removal. A non-blank outputFilePath counts as success and hands
     * off to SaveUnlockedFile on IO. A blank path shows the failed-to-remove-password error toast.
     */
    class UnlockFile(
        private val outputFilePath: String,
        private val owner: FavoritesActivity,
        private val activity: Activity,
        private val pdfModel: PdfModel,
    ) {
        suspend operator fun invoke() {
            if (outputFilePath.isNotBlank()) {
                AdsUtils.log("LockLogs", "unlocked file successfully")
                owner.launchIO {
                    SaveUnlockedFile(
                        pdfModel,
                        outputFilePath,
                        activity,
                        owner,
                    ).invoke()
                }
            } else {
                AdsUtils.log("LockLogs", "failed to unlock file")
                AdsUtils.log("LockLogs", "---------------------")
                customErrorToast(activity, owner.getString(StringResources.failed_to_remove_password))
            }
        }

    }

    /**
     * Moves the model to the unlocked copy's location. It records the old name, path and parent,
     * updates the database, updates any launcher shortcut, deletes the old file, and patches
     * deviceAllFiles. Any exception inside runCatching, including the !! checks, skips
     * UpdateProtection and only logs. The model may then be partly updated.
     */
    class SaveUnlockedFile(
        private val pdfModel: PdfModel,
        private val outputFilePath: String,
        private val activity: Activity,
        private val owner: FavoritesActivity,
    ) {
        suspend operator fun invoke() {
            val runCatching = runCatching {
                // remember the old location of the file
                val oldFileName = pdfModel.mFile_name!!
                val oldFilePath = pdfModel.mAbsolute_path!!
                val oldFileParentFilePath = pdfModel.mParent_file

                val newFilePath = outputFilePath
                //getting new updated file name
                val newFileName = outputFilePath.getLast()
                // The new parent comes from File.parent. For example "/storage/docs/a.pdf" gives
                // "/storage/docs". A path with no parent throws and lands in the failure branch.
                val newParentFile = File(outputFilePath).parent!!

                //checking if shortcut exists on launcher
                val shortcutExist = activity.checkIfFileShortcutExists(pdfModel)

                // The old location is copied onto the model before the current fields are
                // overwritten, so renameFileInDB receives both the old and new values.
                pdfModel.oldFileName = oldFileName
                pdfModel.oldFilePath = oldFilePath
                pdfModel.oldFileParentFileh = oldFileParentFilePath

                pdfModel.mFile_name = newFileName
                pdfModel.mAbsolute_path = newFilePath
                pdfModel.mParent_file = newParentFile

                owner.listingViewModel.renameFileInDB(pdfModel)

                //locally update shortcut if exists
                if (shortcutExist) {
                    activity.updateFileShortcut(pdfModel)
                }

                //delete  old file from device
                val oldPdfModel = PdfModel().apply {
                    mFile_name = oldFileName
                    mAbsolute_path = oldFilePath
                    mParent_file = oldFileParentFilePath
                }
                owner.listingViewModel.deleteFile(activity, oldPdfModel)

                var newArrayList = owner.listingViewModel.deviceAllFiles
                if (newArrayList.value is DataStates.Success) {
                    val project = (newArrayList.value as DataStates.Success).data
                    if (project != null) {
                        val index =
                            project.indexOfFirst { it.mAbsolute_path == oldFilePath }
                        if (index > -1 && index < project.size) project[index] = pdfModel
                        // The patched list is emitted in its own launch on Default, so
                        // UpdateProtection below can run before the emit does.
                        owner.launchDefault { EmitFiles(newArrayList, project).invoke() }
                    }
                }
                newArrayList
            }
            // Only a successful save marks the model as unprotected and shows the unlocked toast.
            if (runCatching.isSuccess) owner.launchIO {
                UpdateProtection(pdfModel, owner = owner).invoke()
            }
            if (runCatching.isFailure) AdsUtils.log(
                "LockLogs",
                "failed deleted: ${pdfModel.mAbsolute_path!!}"
            )
        }
    }

    /**
     * Sets isProtected to NOT_PROTECTED with 0 so later lock/unlock checks on this model take the
     * lock branch. The toast runs on Main.
     */
    class UpdateProtection(private val pdfModel: PdfModel, private val owner: FavoritesActivity) {
        suspend operator fun invoke() {
            AdsUtils.log("LockLogs", "success deleted: ${pdfModel.oldFileName}")
            pdfModel.isProtected = Pair(ProtectionType.NOT_PROTECTED, 0)
            AdsUtils.log("LockLogs", "onSuccess: ${pdfModel}")
            withContext(Dispatchers.Main) { ShowUnlockedToast(owner).invoke() }
        }
    }

    /**
     * Shows the file-is-unlocked toast. It is reached only from UpdateProtection, already on Main.
     */
    class ShowUnlockedToast(private val owner: FavoritesActivity) {
        suspend operator fun invoke() {
            owner.toast(StringResources.file_is_unlocked)
        }

    }

    fun onChangeActivityTheme() {
    }

    /**
     * Deletes one file from the database and drops it from deviceAllFiles. If that flow does not
     * hold a Success with a list, it returns before the emit and no success toast is shown.
     */
    class DeleteFile(
        private val operation: DeleteFileAction.Operation,
        private val owner: FavoritesActivity,
    ) {
        suspend operator fun invoke() {
            val pdfModel = operation.pdfModel
            owner.listingViewModel.removeFileFromDB(pdfModel)
            val flow = owner.listingViewModel.deviceAllFiles
            val list =
                (if (flow.value is DataStates.Success) (flow.value as DataStates.Success).data else null) ?: return
            // Removal relies on PdfModel equality with the operation's model. With no match the
            // list is emitted unchanged and the toast still appears.
            list.remove(pdfModel)
            withContext(Dispatchers.Default) { EmitFiles(flow, list).invoke() }
            withContext(Dispatchers.Main) { ShowDeleteToast(owner).invoke() }
        }

    }

    /**
     * Wraps the given list in a new DataStates.Success and emits it to the flow. The list object
     * itself is passed through as is.
     */
    class EmitFiles(
        private val flow: MutableStateFlow<DataStates<PdfModel>?>,
        private val list: ArrayList<PdfModel>,
    ) {
        suspend operator fun invoke() {
            flow.emit(DataStates.Success(list))
        }

    }

    /**
     * Shows the delete-success toast. Callers switch to Main before invoking it.
     */
    class ShowDeleteToast(private val owner: FavoritesActivity) {
        suspend operator fun invoke() {
            owner.toast(StringResources.text_delete_success)
        }
    }
}

