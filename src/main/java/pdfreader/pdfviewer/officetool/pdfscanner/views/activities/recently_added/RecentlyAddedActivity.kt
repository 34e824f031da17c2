/*
 * Shows the device's documents whose last-modified time is at or after a threshold, optionally
 * narrowed to one file type taken from the launching intent, sorted newest first, and runs
 * per-file actions from either a popup menu or a bottom sheet. Data comes from the view model's
 * deviceAllFiles state. bindObservers collects it, and handleData routes Failed, Empty and Loading
 * to the empty layout and Success through FilterDataStates, which filters and sorts off the main
 * thread before submitting ListItems to the adapter. Tapping an item opens a reader activity,
 * sometimes after an interstitial, or shows file options whose outcomes arrive through
 * onBottomSheetCallback and onDialogCallback. Lock and unlock share savePassword: a password
 * operation stores it, a progress dialog carries the type back, and the work writes a temporary
 * copy in the cache directory, copies it over the original, then clears the password.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.recently_added

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback
import com.galvonor.view.PremiumDialog
import com.google.gson.Gson
import com.itextpdf.text.exceptions.BadPasswordException
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfStamper
import com.itextpdf.text.pdf.PdfWriter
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
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.model2.SearchAction as ItemClickType
import app.ui.binding.FileListingBinding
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
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.dimBehind
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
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
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.DocumentLauncher
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.FileListingViewModel
import progress.ProgressDialog
import dialogs.DialogResults as ProgressDialogEvents
import java.io.File
import java.io.FileOutputStream
import com.brateRen.core.utils.AdsUtils
import items.ListItem
import kotlinx.coroutines.flow.FlowCollector
import app.ui.binding.FileListingBinding as FragmentFileListingBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkPermissionRationale
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getThresholdTime
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.views.fragments.listing.remoteConfig

/**
 * Implements both callback interfaces. onDialogCallback and onBottomSheetCallback below choose
 * what to do from the runtime type of the object they receive and, for most types, from a type
 * string inside it.
 */
class RecentlyAddedActivity : BaseActivity<FileListingBinding>(FileListingBinding::inflate), DialogCallback,
    BottomSheetListener {

    /**
     * Injected lazily through Koin and shared by list loading, ad decisions, bookmarks, premium
     * checks and list edits after rename or delete.
     */
    val listingViewModel: FileListingViewModel by viewModel()

    /**
     * Holds a copy of a model taken just before a rename dialog opens, so the pre-rename state
     * stays available through getOldModel. Until the first rename it is a default PdfModel.
     */
    private var oldModel: PdfModel = PdfModel()

    /**
     * Written by the LOCK and UNLOCK password operations and read later by proceedLockingPdf and
     * removePassword. Both of those clear it once their progress dialog is dismissed, so it only
     * holds a value between the password entry and the end of that operation.
     */
    var savePassword: String = ""

    /**
     * FilterDataStates consults this only when the requested type is "OTHER" or "ALL". "ALL" is
     * present, so it keeps every file type. "OTHER" is absent, so it falls through to an exact
     * fileType match.
     */
    val arrayTypes = arrayOf("ALL", "PDF", "WORD", "PPT", "EXCEL", "TEXT","JSON")

    /**
     * Built on first use. The click callback receives the click type, the model, the tapped view
     * and a fourth value that is ignored. Only OPEN_FILE and SHOW_LISTING_SHEET do anything; every
     * other click type is dropped.
     */
    private val adapter by lazyAndroid { FileListingAdapter(callback = { type, model, view, _ ->
        when (type) {
            ItemClickType.OPEN_FILE -> {
                val viewModel = listingViewModel
                // The ad decision is taken once and reused both for the opportunity log and for
                // the branch below, so the two cannot disagree.
                val shouldShowAd = viewModel.shouldShowFileOnClickInterstitialAd()
                // An ad opportunity is logged only while online, together with whether an ad would
                // have been shown.
                if (this@RecentlyAddedActivity.isInternetConnected()) {
                    AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.RECENTLY_ADDED, shouldShowAd)
                }
                if (shouldShowAd) {
                    // The counter is bumped before the ad is requested, so it counts attempts
                    // whether or not the ad actually appears.
                    viewModel.incrementInterstitialAdCounter()
                    // The start time lets both ad callbacks report, through toCalculateSeconds,
                    // how long the user spent in the ad.
                    val currentTimeMillis = System.currentTimeMillis()
                    // The first lambda handles the close path (logging INTERSTITIAL_CLOSED and
                    // then navigating). The second handles the click path (logging
                    // INTERSTITIAL_CLICKED) and does not navigate.
                    showInterstitialAd(viewModel.getFileOnClickInterstitialAd(), {
                        // The stored ad is dropped once it closes, so the next click has to obtain
                        // a different one.
                        viewModel.setFileOnClickInterstitialAd(null)
                        logEvent(
                            underscore(AnalyticsEvent.RECENTLY_ADDED, AnalyticsEvent.INTERSTITIAL_CLOSED),
                            toCalculateSeconds(currentTimeMillis),
                            FlowCategory.APPS_FLOW
                        )
                        // Schedules a logging worker with the elapsed seconds and the repository's
                        // close timer. The click path below uses the separate clicked timer and
                        // clicked = true.
                        UserRetainedLoggingWorker.startWorker(
                            context = this@RecentlyAddedActivity,
                            tag = "RECENTLY_ADDED",
                            message = toCalculateSeconds(currentTimeMillis),
                            timer = viewModel.repository.fileOnClickInterstitialLogTimer
                        )
                        // Navigation after the ad closes is skipped while ignoreAdClosingAction is
                        // set. Otherwise the reader opens with adShown = true, which travels in
                        // the SHOWN_INTERSTITIAL_AD extra.
                        if (!ignoreAdClosingAction) {
                            openNextActivity(model, true)
                        }
                    }, {
                        UserRetainedLoggingWorker.startWorker(
                            context = this@RecentlyAddedActivity,
                            tag = "RECENTLY_ADDED",
                            message = toCalculateSeconds(currentTimeMillis),
                            timer = viewModel.repository.fileOnClickInterstitialLogTimerClicked,
                            clicked = true
                        )
                        logEvent(
                            underscore(AnalyticsEvent.RECENTLY_ADDED, AnalyticsEvent.INTERSTITIAL_CLICKED),
                            toCalculateSeconds(currentTimeMillis),
                            FlowCategory.APPS_FLOW
                        )
                    })
                } else {
                    // With no ad, the reader opens at once and SHOWN_INTERSTITIAL_AD is false.
                    openNextActivity(model)
                }
            }
            ItemClickType.SHOW_LISTING_SHEET -> {
                // A remote-config flag chooses between the full options bottom sheet and the
                // smaller popup anchored at the tapped view.
                if (listingViewModel.remoteConfig.showFileOptionBs.show) {
                    showListingBS(model)
                } else {
                    showPopUpWindow(model, view)
                }
            }
            else -> {}
        }
    }) }

    companion object {
        private const val TAG = "RecentlyAddedActivity"

        val BindingInflater: (LayoutInflater) -> FragmentFileListingBinding = FragmentFileListingBinding::inflate
    }

    /**
     * When permissions are granted, files are fetched only if the state is still null or Failed.
     * Loading, Empty and Success are left as they are, so re-entering this method does not
     * refetch. Without permission, the permission layout is shown instead.
     */
    override fun FileListingBinding.loadData() {
        // Check for storage permissions and load files
        if (areStoragePermissionsGranted(this@RecentlyAddedActivity)) {

            this@RecentlyAddedActivity.launchIO {
                try {
                    // Skips the fetch once the activity is finishing or destroyed.
                    if(!isFinishing && !isDestroyed){
                        val  deviceFiles = listingViewModel.deviceAllFiles.value
                        when(deviceFiles){
                            null -> {
                                listingViewModel.fetchDeviceFiles("loadData")
                            }
                            is DataStates.Failed -> {
                                listingViewModel.fetchDeviceFiles("loadData")
                            }
                            else -> {  }
                        }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

        } else {
            // Only devices below Android R register this resume loop. repeatOnLifecycle reruns the
            // block each time the screen reaches RESUMED, so returning from the permission screen
            // with access granted hides the prompt and reruns loadData.
            if (!isVersionGreaterThanEqualTo(Build.VERSION_CODES.R)) {
                this@RecentlyAddedActivity.launchMain {
                    // Reload once the permission is granted and the screen is resumed
                    repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        if (areStoragePermissionsGranted(this@RecentlyAddedActivity)) {
                            layoutPermission.root.hide()
                            loadData()
                        }
                    }
                }
            }
            // Swipe-to-refresh is disabled while permission is missing, so a refresh cannot start
            // a fetch that needs storage access.
            srlFiles.isEnabled=false
            layoutProgress.root.hide()
            layoutPermission.root.show()
            layoutPermission.tvAllowPermission.apply{
                shakeView(this)
            }

        }
    }

    /**
     * Sets the status bar colour and starts the ad screen timer under the same "RECENTLY_ADDED"
     * key that the click path logs against.
     */
    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        setStatusBarColor(R.color.color_cardBackground, true)
        AdOpportunityTracker.startScreenTimer(
            "RECENTLY_ADDED"
        )

    }

    /**
     * Runs on the IO dispatcher. It opens the file with the given password and stamps it into a
     * cache file of the same name; without setEncryption on the stamper, iText writes that copy
     * unencrypted. A wrong password shows the password toast, and any other exception shows the
     * corrupt-file toast, both on the main thread. The callback receives the original path because
     * the file is replaced in place.
     */
    @Suppress("DEPRECATION")
    fun AppCompatActivity.removePassword(filePath: String, inputPassword: String, callback: (String) -> Unit) {
        val thisRef = this
        thisRef.lifecycleScope.launch(Dispatchers.IO) {
            var reader: PdfReader? = null
            var stamper: PdfStamper? = null
            var success = false
            val file = File(filePath)
            // The temporary copy reuses the original's name inside cacheDir, so any earlier cache
            // file with that name is overwritten.
            val tempFile = File(thisRef.cacheDir, file.name)

            try {
                reader = PdfReader(filePath, inputPassword.toByteArray())
                stamper = PdfStamper(reader, FileOutputStream(tempFile))
                // The flag is set only after both reader and stamper were constructed, so a
                // failure in either leaves the original untouched.
                success = true

            } catch (e: BadPasswordException) {
                log("LockLogs",  "${e.message}")
                withContext(Dispatchers.Main) {
                    thisRef.customErrorToast(R.string.text_error_password)
                }
            } catch (e: Exception) {
                log("LockLogs", "${e.message}")
                withContext(Dispatchers.Main) {
                    thisRef.customErrorToast(R.string.error_desc_corruptfile)
                }
            } finally {
                stamper?.close() // Close stamper to flush the unprotected copy to disk
                reader?.close()
            }

            // On failure the original file stays as it was, but the callback still runs so the
            // caller's progress dialog is dismissed.
            if (success) {
                // The copy runs after the finally block, so the stamper is already closed and the
                // temporary file complete before it replaces the original.
                tempFile.copyTo(file, overwrite = true)
                tempFile.delete()
            }
            // The callback runs on the main thread whether or not the password was removed.
            withContext(Dispatchers.Main) {
                callback.invoke(filePath)
            }
        }
    }

    /**
     * Wires up scroll-to-top, a pull-to-refresh that always refetches (tagged "refresh"), and a
     * back button that logs a BACK_PRESSED event before navigating back.
     */
    override fun FileListingBinding.bindListeners() {
        ivScrollTop.setSmartClickListener{rvFiles.scrollToPosition(0)}
        srlFiles.setOnRefreshListener { listingViewModel.fetchDeviceFiles("refresh") }

        ivBack.setSmartClickListener {

            val tag = underscore(AnalyticsEvent.RECENTLY_ADDED,AnalyticsEvent.BACK_PRESSED)
            logEvent(tag, 1, FlowCategory.APPS_FLOW)
            onBackPress()
        }

    }


    /**
     * Collects deviceAllFiles on the main dispatcher for the lifetime of the launched coroutine.
     * The null initial value is skipped, so only real states reach handleData.
     */
    override fun FileListingBinding.bindObservers() {
        this@RecentlyAddedActivity.launchMain {
            listingViewModel.deviceAllFiles.collect { state ->
                if (state != null) {
                    handleData(state)
                }
            }
        }
    }

    /**
     * Stops the refresh spinner for every state. Failed shows the empty layout and a retry toast.
     * Empty and Loading both show the empty layout. Success is passed to the two-argument overload
     * together with this binding. FILE_TYPE is read here only for the log.
     */
    fun FileListingBinding.handleData(it: DataStates<PdfModel>) {
        val type = intent?.getStringExtra("FILE_TYPE")
        log("CurrentTabLogs", "handleData: type: $type", )
        srlFiles.isRefreshing = false
        when (it) {
            is DataStates.Failed -> {
                showNoFilesLayout()
                this@RecentlyAddedActivity.launchMain{
                    this@RecentlyAddedActivity.toast(R.string.failed_to_fetch_files_please_try_again)
                }

            }
            DataStates.Empty->{
                showNoFilesLayout()

            }
            is DataStates.Loading -> {
                this@RecentlyAddedActivity.launchMain{
                    showNoFilesLayout()

                }
            }
            is DataStates.Success -> handleData(this, it)
            else -> {}
        }
    }

    /**
     * Logs the SHOWN event, starts with swipe-to-refresh disabled, attaches
     * WrapContentLinearLayoutManager and the lazily built adapter, then re-centres the empty-state
     * layout.
     */
    override fun FileListingBinding.bindViews() {
        logEvent(underscore(AnalyticsEvent.RECENTLY_ADDED,AnalyticsEvent.SHOWN), 1, FlowCategory.APPS_FLOW)

        srlFiles.apply {
            isEnabled=false
        }
        rvFiles.apply {
            layoutManager = WrapContentLinearLayoutManager(this@RecentlyAddedActivity)
            adapter = this@RecentlyAddedActivity.adapter
        }
        toolbar.show()
        binding.updateConstraints()
    }

    /**
     * Maps the premium dialog's result. SUBSCRIBED stores the premium flag, reads it back into
     * callBack and sends the "premium_listener" broadcast. DISMISSED closes the passed dialog.
     * NOT_SUBSCRIBED and PLAY_STORE_UNAVAILABLE leave callBack uncalled, so the action waiting on
     * it does not run.
     */
    private fun handleSubscriptionScreen(
        callbackState: SubscriptionStatus,
        callBack: (Boolean) -> Unit,
        dialog: Dialog? = null,
    ) {
        val viewModel = listingViewModel
        when (callbackState) {
            SubscriptionStatus.SUBSCRIBED -> {
                viewModel.savePremiumStatus(true, TAG)
                val isPlanSubscribed = viewModel.readPremiumStatus()
                callBack(isPlanSubscribed)
                sendBroadcast("premium_listener")
                printLine("Billing handleSubscriptionScreen SUBSCRIBED")
            }
            SubscriptionStatus.DISMISSED -> {
                dialog?.dismiss()
                printLine("Billing handleSubscriptionScreen DISMISSED")
            }
            SubscriptionStatus.NOT_SUBSCRIBED -> {
                printLine("Billing handleSubscriptionScreen NOT_SUBSCRIBED")
            }
            SubscriptionStatus.PLAY_STORE_UNAVAILABLE -> {}
        }
    }

    /**
     * Does its work only while isActivityAlive provides a live activity, and otherwise does
     * nothing.
     */
    private fun lockUnlockPDF(pdfModel: PdfModel) {
        isActivityAlive { activity ->
            lockUnlockPDFActivity(pdfModel = pdfModel, activity = activity)
        }
    }

    /**
     * Protection is checked asynchronously and stored on the model. An unprotected file gets a
     * LOCK password dialog, which needs internet only when locking is a premium feature. A
     * password-protected file gets an UNLOCK dialog carrying its path. Any other result, including
     * null, opens CorruptFileDialog. An activity that is not an AppCompatActivity is ignored.
     */
    private fun lockUnlockPDFActivity(pdfModel: PdfModel, activity: Activity) {
        (activity as? AppCompatActivity)?.let { activity1 ->
            activity1.isProtectedFile(pdfModel.mAbsolute_path.toString()) {
                pdfModel.isProtected = it
                when (pdfModel.isProtected?.first) {
                    ProtectionType.NOT_PROTECTED -> {
                        if(listingViewModel.isLockPremium()){
                            if(activity1.isInternetConnected()){
                                PasswordDialog.getInstance(
                                    toolType = "LOCK", pdfModel = pdfModel
                                ).show(activity1.supportFragmentManager, "PasswordDialog")
                            }else{
                                activity1.toast(R.string.no_internet)
                            }
                        }else{
                            PasswordDialog.getInstance(
                                toolType = "LOCK", pdfModel = pdfModel
                            ).show(activity1.supportFragmentManager, "PasswordDialog")
                        }
                    }
                    ProtectionType.PASSWORD_PROTECTED -> {
                        PasswordDialog.getInstance(
                            toolType = "UNLOCK",
                            text = pdfModel.mAbsolute_path.toString(),
                            pdfModel = pdfModel ).show(activity1.supportFragmentManager, null)

                    }
                    else -> CorruptFileDialog.getInstance(
                        filePath = pdfModel.mAbsolute_path.toString()
                    ).show(activity1.supportFragmentManager, null)
                }
            }
        }
    }

    /**
     * Reads the stored premium flag directly. When it is already true, nothing is shown and
     * callBack is never called. Otherwise PremiumDialog's claim result is cast to
     * SubscriptionStatus and handled by handleSubscriptionScreen.
     */
    private fun oldSubscriptionDialog(
        iapPlan: PremiumPlan,
        dialog: Dialog?,
        callBack: (Boolean) -> Unit
    ) {
        val isPlanSubscribed = sharedPreferencesManager.readPremiumStatus()
        if(!isPlanSubscribed){
            PremiumDialog.getInstance(
                plan = iapPlan,
                from = TAG
            ).onListenerAttached(object : ClaimClickCallback {
                override fun onClaimClick(callback: Any) {
                    handleSubscriptionScreen(callback as SubscriptionStatus, callBack, dialog) } }).show(this@RecentlyAddedActivity.supportFragmentManager, "SubscriptionDialog2024")
        }
    }

    /**
     * Serialises the model to JSON under PDF_MODEL, alongside the ad flag. A fileType of exactly
     * "PDF" opens ReadPdfFileActivity. Any other value, null included, opens
     * ReadOfficeFilesActivity. Both transitions run with animation turned off.
     */
    private fun openNextActivity(model: PdfModel, adShown : Boolean = false) {
        val args = arrayOf(
            "PDF_MODEL" to Gson().toJson(model),
            "SHOWN_INTERSTITIAL_AD" to adShown
        )

        model.fileType.let { fileType ->
            if (fileType == "PDF") {
                log(AnalyticsEvent.HOME_SCREEN,"PDF_READER", true)
                val intent = Intent(this@RecentlyAddedActivity, ReadPdfFileActivity::class.java)
                fillIntentArguments(intent, *args)
                this@RecentlyAddedActivity.startActivity(intent)
                this@RecentlyAddedActivity.animateActivity(animate = false)
            }else{
                log(AnalyticsEvent.HOME_SCREEN,"OFFICE_READER", true)
                val intent = Intent(
                    this@RecentlyAddedActivity, ReadOfficeFilesActivity::class.java
                )
                fillIntentArguments(intent, *args)
                startActivity(intent)
                animateActivity(animate = false)
            }
        }

    }

    /**
     * The premium dialog is offered only when online; offline, a toast appears and callBack never
     * runs.
     */
    private fun Context.openPremiumScreen(
        iapPlan: PremiumPlan, dialog: Dialog?, callBack: (Boolean) -> Unit
    ) {
        if (isInternetConnected()) {
            oldSubscriptionDialog(iapPlan, dialog, callBack)
        } else {
            this.toast(R.string.nointernet)
        }
    }

    /**
     * Like lockUnlockPDF, this runs only while the activity is alive.
     */
    private fun printPDF(pdfModel: PdfModel) {
        isActivityAlive { activity ->
            printPDFActivity(pdfModel = pdfModel, activity = activity)
        }
    }

    /**
     * An unprotected file is printed at once. A password-protected one opens a PRINT password
     * dialog, and the entered password is handled by the "PRINT" branch of onBottomSheetCallback.
     * Other results open CorruptFileDialog.
     */
    private fun printPDFActivity(pdfModel: PdfModel, activity: Activity) {
        (activity as? AppCompatActivity)?.let { activity1 ->
            activity1.isProtectedFile(pdfModel.mAbsolute_path.toString()) {
                pdfModel.isProtected = it
                when (pdfModel.isProtected?.first) {
                    ProtectionType.NOT_PROTECTED -> printFile(activity1, pdfModel)
                    ProtectionType.PASSWORD_PROTECTED -> PasswordDialog.getInstance(
                        toolType = "PRINT", pdfModel = pdfModel ).show(activity1.supportFragmentManager, "PasswordDialog")
                    else -> CorruptFileDialog.getInstance(
                        filePath = pdfModel.mAbsolute_path.toString()
                    ).show(activity1.supportFragmentManager, null)
                }
            }
        }
    }

    /**
     * Runs on the default dispatcher. It opens the file without a password, encrypts a cache copy
     * using savePassword as both user and owner password, allows only printing, uses AES-128, and
     * copies the result over the original. A failure shows a toast. Either way, the progress
     * dialog is then dismissed and the password cleared on the main thread.
     */
    private fun proceedLockingPdf(result: ProgressDialogEvents.DialogResultWithType) {
        val path = result.pdfModel
        isActivityAlive { activity ->
            launchDefault {
                // Encrypts a copy with the entered password and replaces the original file
                val filePath = path.mAbsolute_path.toString()
                val tempFile = File(activity.cacheDir, File(filePath).name)
                try {
                    val reader = PdfReader(filePath)
                    val stamper = PdfStamper(reader, FileOutputStream(tempFile))
                    stamper.setEncryption(
                        savePassword.toByteArray(),
                        savePassword.toByteArray(),
                        PdfWriter.ALLOW_PRINTING,
                        PdfWriter.ENCRYPTION_AES_128
                    )
                    // The stamper must be closed before copying, because closing is what finishes
                    // writing the encrypted output.
                    stamper.close()
                    reader.close()
                    tempFile.copyTo(File(filePath), overwrite = true)
                    tempFile.delete()
                } catch (e: Exception) {
                    log("LockLogs", "${e.message}")
                    withContext(Dispatchers.Main) {
                        this@RecentlyAddedActivity.customErrorToast(R.string.failed_to_lock_file)
                    }
                }
                withContext(Dispatchers.Main) {
                    result.dialog.dismiss()
                    savePassword = ""
                }
            }
        }
    }

    /**
     * The bookmark state is looked up first, so the sheet opens already knowing it, with the
     * documents tab marked as the selected bottom item.
     */
    private fun showListingBS(model: PdfModel) {
        listingViewModel.checkBookmarkStatus(model) { isBookmarked ->
             ListingBottomSheet.getInstance(
                model = model,
                selectedBottom = R.id.bottomNavMenuDocs,
                 isBookmark = isBookmarked
            ).show(
                supportFragmentManager, null
            )
        }

    }

    /**
     * Switches to the main dispatcher, clears the adapter, hides the list and progress views,
     * shows the "no files" text and stops the refresh spinner. Unlike the single-argument overload
     * below, it clears the list but leaves the permission layout as it is.
     */
    fun FileListingBinding.showNoFilesLayout() {
        this@RecentlyAddedActivity.launchMain{
            adapter.submitList(null)
            rvFiles.hide()
            layoutProgress.root.hide()
            layoutNoFiles.root.show()
            layoutNoFiles.tvNoItemFound.text = getString(R.string.error_no_files_found)
            srlFiles.isRefreshing = false
        }
    }

    /**
     * The popup is inflated without a parent and sized to wrap its content. Being focusable and
     * touchable outside, it is dismissed by a tap outside it or by back. Each menu action also
     * dismisses it itself.
     */
    fun showPopUpWindow(model: PdfModel, anchorView: View) {
        val popupView = layoutInflater.inflate(R.layout.file_popup_menu, null)
        val popupWindow = PopupWindow(
            popupView,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true

        val tvRename = popupView.findViewById<TextView>(R.id.tvRename)
        val tvShare = popupView.findViewById<TextView>(R.id.tvShare)
        val tvFileInfo = popupView.findViewById<TextView>(R.id.tvFileInfo)
        val tvDelete = popupView.findViewById<TextView>(R.id.tvDelete)
        val tvFav = popupView.findViewById<TextView>(R.id.tvFav)
        launchIO{
            tvFav.isSelected=model.bookmarked
        }


        tvRename.setOnClickListener { onRenameClicked(model, popupWindow) }
        tvFav.setSmartClickListener { onBookmarkClicked(model, popupWindow) }
        tvShare.setOnClickListener { onShareClicked(model, popupWindow) }
        tvFileInfo.setOnClickListener { onFileInfoClicked(model, popupWindow) }
        tvDelete.setOnClickListener { onDeleteClicked(model, popupWindow) }

        // Measuring with UNSPECIFIED gives the popup's natural width before it is shown, which the
        // right alignment below needs.
        popupView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val popupWidth = popupView.measuredWidth
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]

        // Aligns the popup's right edge with the anchor's right edge. For example, an anchor at x
        // = 900 that is 48 wide, with a 300-wide popup, gives 900 + 48 − 300 = 648. The top edge
        // sits at the anchor's top.
        val offsetX = x + anchorView.width - popupWidth
        val offsetY = y
        anchorView.getLocationOnScreen(location)
        popupWindow.showAtLocation(
            anchorView,
            Gravity.NO_GRAVITY,
            offsetX,
            offsetY
        )
        // Dimming is applied after showAtLocation, once the popup is on screen.
        popupWindow.dimBehind()
    }

    /**
     * The copy is stored before the dialog opens, so the model's state before the rename stays
     * available to getOldModel.
     */
    private fun onRenameClicked(model: PdfModel, popupWindow: PopupWindow) {
        oldModel = model.copy()
        RenameDialog.getInstance(model).show(supportFragmentManager, null)
        popupWindow.dismiss()
    }

    /**
     * Shares the file by its absolute path, then closes the popup.
     */
    private fun onShareClicked(model: PdfModel, popupWindow: PopupWindow) {
        shareFile(model.mAbsolute_path.toString())
        popupWindow.dismiss()
    }

    /**
     * Opens the file info sheet for this model, then closes the popup.
     */
    private fun onFileInfoClicked(model: PdfModel, popupWindow: PopupWindow) {
        FileInfoBottomSheet.getInstance(model).show(supportFragmentManager, null)
        popupWindow.dismiss()
    }

    /**
     * The bundled demo file, "Demo PDF.pdf" in filesDir, is matched by absolute path and cannot be
     * deleted. Any other file opens DeleteFileDialog, whose confirmation is handled in the
     * DeleteFileAction.Operation branch of onBottomSheetCallback.
     */
    private fun onDeleteClicked(model: PdfModel, popupWindow: PopupWindow) {

        val demoFile = File(filesDir, "Demo PDF.pdf").absolutePath
        val downloadedFile = model.mAbsolute_path

        if (demoFile == downloadedFile) {
            this@RecentlyAddedActivity.toast(R.string.demo_file_can_t_be_deleted)
            popupWindow.dismiss()
            return
        } else {
            DeleteFileDialog.getInstance(
                arrayList = arrayListOf(model)
            ).show(
                supportFragmentManager, null
            )
        }

        popupWindow.dismiss()
    }

    /**
     * The bookmark state is read before toggling. The popup is dismissed in the callback only when
     * the file was bookmarked before, so adding a bookmark leaves the popup open.
     */
    private fun onBookmarkClicked(model: PdfModel, popupWindow: PopupWindow) {
        val bookmarkStatus = model.bookmarked
        listingViewModel.changeBookmarkStatus(model) {
            log("BookmarkIssue", "changeBookmarkStatus: ${it}")
            launchMain {
                if(bookmarkStatus)
                    popupWindow.dismiss()
            }
        }
    }

    /**
     * Only DialogResultWithType is handled, and only the LOCK_PDF and UNLOCK_PDF types; any other
     * result is ignored.
     */
    override fun onDialogCallback(result: Any) {

        when (result) {
            is ProgressDialogEvents.DialogResultWithType -> {
                when (result.type) {

                    "LOCK_PDF" -> {
                        isActivityAlive {
                            val viewModel = listingViewModel
                            // Kotlin's infix and does not short-circuit, so both the premium check
                            // and the paywall plan are evaluated. The paywall comes first only
                            // when both are true; otherwise locking proceeds at once.
                            if (viewModel.isLockPremium() and viewModel.getNewIAPPayWallPlan().lock.show) {
                                this@RecentlyAddedActivity.openPremiumScreen(
                                    viewModel.getNewIAPPayWallPlan().lock,
                                    result.dialog
                                ) { proceedLockingPdf(result) }
                            } else {
                                proceedLockingPdf(result)
                            }
                        }
                    }

                    "UNLOCK_PDF" -> {
                        // Removes the password using savePassword, asks the media scanner to
                        // re-index the rewritten path, and refreshes the list entry. Only when
                        // that update finishes are the progress dialog dismissed and the password
                        // cleared.
                        log("LockLogs", "removing password")
                        val pdfModel = result.pdfModel
                        isActivityAlive { activity ->
                            pdfModel.mAbsolute_path?.let { filePath ->
                                removePassword(filePath, savePassword) { outputFilePath ->
                                    MediaScannerConnection.scanFile(activity, arrayOf(outputFilePath), null) { _, _ ->
                                        launchMain {
                                            // launchMain runs the list update on the main
                                            // dispatcher. The old and new paths are the same here
                                            // because the file was replaced in place.
                                            listingViewModel.renameInMainList(
                                                pdfModel.mAbsolute_path.toString(),
                                                outputFilePath
                                            )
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
            }
        }
    }

    /**
     * Handles listing-sheet events, password operations, rename results and delete confirmations,
     * each chosen by the runtime type of click.
     */
    override fun onBottomSheetCallback(click: Any) {
        when (click) {
            is ListingBottomSheetEvents.Event -> {
                val pdfModel = click.model
                val isBookmark = click.isBookmark
                when (click.type) {

                    "CHANGE_BOOKMARK_STATUS" -> {
                        // Once the view model has changed the bookmark, the local model's flag is
                        // set to the opposite of the state the sheet reported.
                        listingViewModel.changeBookmarkStatus(pdfModel) {
                            log("BookmarkIssue", "changeBookmarkStatus: ${it}")
                            launchMain {
                                pdfModel.bookmarked = !isBookmark
                            }
                        }
                    }

                    "LOCK_UNLOCK_FILE" -> lockUnlockPDF(pdfModel)

                    "PRINT" -> {
                        printPDF(pdfModel)
                    }

                    "SHARE_FILE" -> shareFile(
                        pdfModel.mAbsolute_path.toString()
                    )

                    "CREATE_SHORTCUT" ->
                        if (!checkIfFileShortcutExists(pdfModel)) {
                            createFileShortcut(pdfModel)
                        } else {
                            this@RecentlyAddedActivity.toast(
                                R.string.file_shortcut_already_exists
                            )
                        }

                    "RENAME_FILE" -> {
                        // Same as the popup's rename: the pre-rename copy is saved before the
                        // dialog opens.
                        oldModel = pdfModel.copy()
                        RenameDialog.getInstance(pdfModel).show(supportFragmentManager, null)
                    }

                    "DUPLICATE_FILE" -> {
                        launchIO {
                        }
                    }

                    "DELETE_FILE" -> {
                        // Unlike the popup path, this does not check for the demo file here; the
                        // confirmation branch below still refuses to delete it.
                        DeleteFileDialog.getInstance(
                            arrayList = arrayListOf(pdfModel)
                        ).show(
                            supportFragmentManager,
                            null
                        )
                    }

                    "FILE_INFO" -> {
                        FileInfoBottomSheet.getInstance(pdfModel).show(
                            supportFragmentManager,
                            null
                        )
                    }

                    "SPLIT" -> splitPDF(pdfModel)

                }
            }

            is PasswordAction.Operation -> {
                // Each password operation is branched on by its type. LOCK and UNLOCK only store
                // the password and open a progress dialog. PRINT and SPLIT check the password
                // against the file right away.
                log("PasswordDialogEvents", "locking file ${click.pdfModel}")
                when (click.type) {
                    "UNLOCK" -> {
                        // The ProgressDialog type "UNLOCK_PDF" matches the onDialogCallback branch
                        // that removes the password.
                        savePassword = click.password
                        val pdfModel = click.pdfModel
                        ProgressDialog.getInstance(
                            "UNLOCK_PDF",
                            getString(R.string.unlocking_lock_please_wait),
                            pdfModel
                        ).show(supportFragmentManager, null)
                    }

                    "LOCK" -> {
                        // The type "LOCK_PDF" matches the onDialogCallback branch that may show
                        // the paywall and then encrypts the file.
                        savePassword = click.password
                        val pdfModel = click.pdfModel
                        ProgressDialog.getInstance(
                            "LOCK_PDF",
                            getString(R.string.locking_pdf_please_wait),
                            pdfModel
                        ).show(supportFragmentManager, null)
                    }

                    "PRINT" -> {
                        log("PasswordDialogEvents", "print pdf ")
                        val password = click.password
                        val pdfModel = click.pdfModel
                        // Rechecks the file with the entered password. NOT_PROTECTED means the
                        // password opened it, so the password is kept on the model for printFile.
                        // PASSWORD_PROTECTED means the password was wrong.
                        this@RecentlyAddedActivity.isProtectedFile(
                            pdfModel.mAbsolute_path.toString(), password
                        ) { protected ->
                            when (protected.first) {
                                ProtectionType.NOT_PROTECTED -> {
                                    pdfModel.filePassword = password
                                    printFile(this@RecentlyAddedActivity, pdfModel)
                                }
                                ProtectionType.PASSWORD_PROTECTED ->
                                    customErrorToast(R.string.text_error_password)
                                ProtectionType.CORRUPTED ->
                                    customErrorToast(R.string.error_desc_corruptfile)
                            }
                        }
                    }

                    "SPLIT" -> {
                        val pdfModel = click.pdfModel
                        val password = click.password
                        // Checks the entered password the same way. On success, the second value
                        // of the result must exceed 1 before the split screen opens with that
                        // password; otherwise the one-page alert shows.
                        this@RecentlyAddedActivity.isProtectedFile(
                            pdfModel.mAbsolute_path!!, password
                        ) { protected ->
                            when (protected.first) {
                                ProtectionType.NOT_PROTECTED -> {
                                    if (protected.second > 1) {
                                        DocumentLauncher(
                                            activity = this@RecentlyAddedActivity.weakReference(),
                                            path = pdfModel.mAbsolute_path ?: "",
                                            toolType = "SPLIT",
                                            password = password,
                                            fileType = "PDF"
                                        ).startActivity()
                                    } else {
                                        customErrorToast(R.string.split_one_page_pdf_alert)
                                    }
                                }
                                ProtectionType.PASSWORD_PROTECTED ->
                                    customErrorToast(R.string.text_error_password)
                                ProtectionType.CORRUPTED ->
                                    customErrorToast(R.string.error_desc_corruptfile)
                            }
                        }
                    }

                }
            }

            is RenameOperation.RenameInList -> {
                // Passes the old and new paths from the rename result to the view model, which
                // updates its list.
                val vm = listingViewModel
                vm.renameInMainList(click.oldPath, click.newPath)
            }

            is RenameOperation.PdfModelOperation -> {
                launchMain { RenameFileCoroutine(click, this@RecentlyAddedActivity).invoke(this) }
            }

            is DeleteFileAction.Operation -> {
                // Refuses the demo file again. Otherwise the model is removed through the view
                // model and also from the adapter's current list by path. The success toast
                // appears only when a matching row was found, and the list is resubmitted in
                // either case.
                launchMain {
                    val demoFile = File(filesDir, "Demo PDF.pdf").absolutePath
                    val pdfModel = click.pdfModel

                    val equals = pdfModel.mAbsolute_path == demoFile
                    Log.i(
                        TAG,
                        "onBottomSheetCallback: ${pdfModel.mAbsolute_path} == $demoFile ${equals}"
                    )
                    if (equals) {
                        this@RecentlyAddedActivity.toast(R.string.demo_file_can_t_be_deleted)
                        return@launchMain
                    } else {
                        listingViewModel.removeSelectedItems(
                            listOf(pdfModel)
                        )


                        val currentList = adapter.currentList
                        // A mutable copy is needed because the adapter's currentList cannot be
                        // modified.
                        val updatedList = currentList.toMutableList()
                        val oldFile =
                            currentList.find { it.pdfModel?.mAbsolute_path == pdfModel.mAbsolute_path }
                        val index = updatedList.indexOf(oldFile)
                        if (index != -1) {
                            updatedList.removeAt(index)
                            this@RecentlyAddedActivity.toast(R.string.text_delete_success)
                        }
                        adapter.submitList(updatedList)
                    }
                }
            }
        }
    }

    /**
     * Runs the split flow only while the activity is alive.
     */
    private fun splitPDF(pdfModel: PdfModel) {
        isActivityAlive { activity ->
            splitPDFActivity(pdfModel = pdfModel, activity = activity)
        }
    }

    /**
     * An unprotected file opens the split screen directly with fromRecentPdf = "PDF" and no
     * password, provided the second value of the result exceeds 1. A protected file opens a SPLIT
     * password dialog, which is handled in onBottomSheetCallback. Anything else opens
     * CorruptFileDialog.
     */
    private fun splitPDFActivity(pdfModel: PdfModel, activity: Activity) {
        (activity as? AppCompatActivity)?.let { activity1 ->
            activity1.isProtectedFile(pdfModel.mAbsolute_path.toString()) {
                pdfModel.isProtected = it
                when (pdfModel.isProtected?.first) {
                    ProtectionType.NOT_PROTECTED -> {
                        if (it.second > 1) {
                            DocumentLauncher(
                                activity = this@RecentlyAddedActivity.weakReference(),
                                path = pdfModel.mAbsolute_path ?: "",
                                toolType = "SPLIT",
                                fromRecentPdf = "PDF",
                                fileType = "PDF"
                            ).startActivity()
                        } else {
                            activity1.customErrorToast(R.string.split_one_page_pdf_alert)
                        }
                    }
                    ProtectionType.PASSWORD_PROTECTED -> PasswordDialog.getInstance(
                        toolType = "SPLIT", pdfModel = pdfModel
                    ).show(activity1.supportFragmentManager, "PasswordDialog")
                    else -> CorruptFileDialog.getInstance(
                        filePath = pdfModel.mAbsolute_path.toString()
                    ).show(activity1.supportFragmentManager, null)
                }
            }
        }
    }

    /**
     * Returns the model saved just before the most recent rename dialog opened.
     */
    fun getOldModel(): PdfModel {
        return oldModel
    }

    /**
     * Replaces the saved pre-rename model.
     */
    fun setOldModel(oldModel: PdfModel) {
        this.oldModel = oldModel
    }

    // Centers the empty-state layout inside the root layout
    private fun FileListingBinding.updateConstraints() {
        val view = findViewById<View>(R.id.layoutNoFiles)
        val layout = findViewById<ConstraintLayout>(R.id.rootLayout)

        // Zeroing the top margin keeps the centred empty-state layout from being pushed down.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = 0
        view.layoutParams = layoutParams
        // Cloning keeps every other constraint in the root layout; only the empty-state view is
        // pinned to all four parent edges with 0.5 biases, which centres it.
        val constraintSet = ConstraintSet()
        constraintSet.clone(layout)
        constraintSet.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.setHorizontalBias(view.id, 0.5f)
        constraintSet.setVerticalBias(view.id, 0.5f)
        constraintSet.applyTo(layout)
    }

    /**
     * Exposed to Java as handleListData. Loading switches the UI to the progress view. Success is
     * filtered on the IO dispatcher using the intent's FILE_TYPE, or "ALL" when that is missing.
     * Every other state is ignored here.
     */
    @JvmName("handleListData")
    fun handleData(
        binding: FragmentFileListingBinding,
        states: DataStates<PdfModel>
    ) {
        when (states) {
            is DataStates.Loading -> lifecycleScope.launch { UpdateListingUiState(binding).invoke() }
            is DataStates.Success -> lifecycleScope.launch(Dispatchers.IO) {
                FilterDataStates(states, intent?.getStringExtra("FILE_TYPE") ?: "ALL", binding).invoke()
            }
            else -> Unit
        }
    }

    /**
     * Exposed to Java as showNoFilesLayoutOf. It shows only the empty layout and hides progress,
     * permission and list, but neither clears the adapter nor sets the text.
     */
    @JvmName("showNoFilesLayoutOf")
    fun showNoFilesLayout(binding: FragmentFileListingBinding) {
        AdsUtils.show(binding.layoutNoFiles.root)
        AdsUtils.hide(binding.layoutProgress.root)
        AdsUtils.hide(binding.layoutPermission.root)
        AdsUtils.hide(binding.rvFiles)
    }

    /**
     * Created only for a Success state. It filters and sorts on the IO dispatcher, then switches
     * to the main thread and posts the adapter update to the list view.
     */
    private inner class FilterDataStates(
        private val states: DataStates<PdfModel>,
        private val type: String,
        private val binding: FragmentFileListingBinding
    ) {
        suspend operator fun invoke() {
            // The cast holds because handleListData creates this class only for
            // DataStates.Success; another state would throw ClassCastException.
            val data = (states as DataStates.Success<PdfModel>).data

            // A null payload shows the empty layout without touching the adapter.
            if (data == null) {
                showNoFilesLayout(binding)
                return
            }

            AdsUtils.log("type", "type $type")
            // "ALL" keeps every file modified at or after the threshold. "PDF" also requires
            // fileType == "PDF". "OTHER" is not in arrayTypes, so it requires fileType == "OTHER".
            // File.lastModified returns 0 for a missing file, so such entries fall out unless the
            // threshold is 0 or less.
            val filteredList = if (type == "OTHER" || type == "ALL") {
                if (arrayTypes.contains(type)) {
                    data.filter {
                        (File(it.mAbsolute_path.toString()).lastModified() >= getThresholdTime())
                    }
                } else {
                    data.filter {
                        (File(it.mAbsolute_path.toString()).lastModified() >= getThresholdTime()) && it.fileType == type
                    }
                }
            } else {
                data.filter {
                    (File(it.mAbsolute_path.toString()).lastModified() >= getThresholdTime()) && it.fileType == type
                }
            }

            AdsUtils.log("filteredList", "===final  : ${filteredList.size}")

            // Newest files first
            val listingModels = filteredList
                .sortedByDescending { listModel ->
                    File(listModel.mAbsolute_path.toString()).lastModified()
                }
                .map { ListItem(it) }

            // Moves to the main thread, then posts to the RecyclerView so the submission runs from
            // its message queue rather than inside the current frame.
            withContext(Dispatchers.Main) {
                binding.rvFiles.post {
                    submitListOnUi(
                        listingModels,
                        filteredList,
                        binding
                    )
                }
            }
        }

        /**
         * The empty-or-list decision waits for the adapter's commit callback and is based on the
         * filtered models, not the mapped items.
         */
        private fun submitListOnUi(
            list: List<ListItem>,
            originalList: List<PdfModel>,
            binding: FragmentFileListingBinding
        ) {
            adapter.submitList(list) {
                binding.updateEmptyState(
                    originalList
                )
            }
            adapter.notifyDataSetChanged()
        }

        /**
         * A non-empty list shows the RecyclerView and hides the progress, empty and permission
         * layouts; an empty one falls back to showNoFilesLayout.
         */
        private fun FragmentFileListingBinding.updateEmptyState(
            originalList: List<PdfModel>
        ) {
            if (originalList.isNotEmpty()) {
                AdsUtils.show(rvFiles)
                AdsUtils.hide(layoutProgress.root)
                AdsUtils.hide(layoutNoFiles.root)
                AdsUtils.hide(layoutPermission.root)
            } else {
                showNoFilesLayout(this)
            }
        }

    }

    private inner class DataStatesCollector(
        private val binding: FragmentFileListingBinding
    ) : FlowCollector<DataStates<PdfModel>> {

        override suspend fun emit(states: DataStates<PdfModel>) {
            handleData(binding, states)
        }
    }

    private inner class PermissionTextUpdater(
        private val binding: FragmentFileListingBinding
    ) {
        suspend operator fun invoke() {
            if (!areStoragePermissionsGranted() && !checkPermissionRationale() && listingViewModel.requestedStoragePermission()) {
                binding.layoutPermission.run {
                    tvPermissionDescription.text =
                        getString(StringResources.allow_pdf_to_access_your_files_from_settings)
                    tvAllowPermission.text = getString(StringResources.action_settings)
                }
            }
        }
    }

    private inner class UpdateListingUiState(
        private val binding: FragmentFileListingBinding
    ) {
        /**
         * Loading state: the list is hidden and emptied, the progress view shown, and
         * swipe-to-refresh enabled, so the user can retry once loading starts.
         */
        suspend operator fun invoke() {
            binding.run {
                AdsUtils.hide(rvFiles)
                srlFiles.isEnabled = true
                AdsUtils.show(layoutProgress.root)
                AdsUtils.hide(layoutNoFiles.root)
                AdsUtils.hide(layoutPermission.root)
                adapter.submitList(null)
            }
        }
    }

    private inner class ToggleBookmarkAction(
        private val isBookmark: Boolean,
        private val model: PdfModel
    ) {
        suspend operator fun invoke() {
            if (!isBookmark) {
                this@RecentlyAddedActivity.toast(StringResources.text_added_favourite)
            } else {
                this@RecentlyAddedActivity.toast(
                    StringResources.text_removed_favourite
                )
            }
            model.bookmarked = !isBookmark
            AdsUtils.log(
                "BookmarkIssue",
                "changeBookmarkStatus: bookmark ${model.bookmarked}"
            )
        }
    }

    private inner class DuplicateFileAction(
        private val model: PdfModel
    ) {
        suspend operator fun invoke() {
            AdsUtils.log("DuplicateLogs", "duplicating: ${model.mAbsolute_path}")
            listingViewModel.duplicateFiles(this@RecentlyAddedActivity, arrayListOf(model)) {}
        }
    }
}

