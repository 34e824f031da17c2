/*
 * Shows the result screen after a PDF tool run: it previews the output file, and lets the user
 * open, rename, share, lock or edit it, or start the same tool again. Intent extras "PATH" or
 * "LIST", "PASSWORD" and "TOOL_TYPE" steer the preview, the animation, the analytics labels and
 * which rating dialog appears. outputFile, pdfModel and passwordString are shared state. Click
 * handlers build pdfModel from outputFile when it is still null, and rename, lock and viewer
 * results overwrite these fields before refreshing the preview. A lock request passes through a
 * password dialog and a progress dialog whose result reaches onDialogCallback, then an optional
 * premium screen, and finally doEncryption. A display ad is loaded into includedAdLayout and
 * queued for reload on resume after each showing.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import app.model2.AdProvider as AdSdkType
import app.model2.FlowCategory as AnalyticsCategory
import app.model2.AnalyticsEvent as AnalyticsEventName
import android.app.Dialog
import android.content.Intent
import android.media.MediaScannerConnection
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import com.brateRen.core.utils.BottomSheetListener as BaseCallbacks
import com.galvonor.utils.SubscriptionStatus as SubscriptionState
import com.brateRen.core.utils.isActivityAlive
import com.brateRen.core.utils.isAlive
import com.galvonor.view.PremiumDialog
import com.galvonor.view.ScreenType
import com.google.gson.Gson
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import databinding.FileReadyBinding
import com.dorrodex.ad_managers.loadDisplayAd
import com.dorrodex.ad_managers.showDisplayAd
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordAction.Operation as PasswordResult
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.enjoy_rate.EnjoyRateDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.promote_tools.PromoteToolClick
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.promote_tools.PromoteToolsBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.rename_dialog.RenameDialog
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.rename_dialog.RenameResult
import com.brateRen.core.enums.DialogeType
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.enums.ShareType
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.shareFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.doEncryption
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import com.brateRen.core.utils.delay
import com.brateRen.core.utils.toast
import com.brateRen.core.utils.show
import com.galvonor.utils.printLine
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.*
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileReadyViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import progress.ProgressDialog as LockProgressDialog
import dialogs.DialogResults.DialogResultWithType as ProgressDialogResult
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.ImageGalleryActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileActivity

/**
 * Acts as the dialog and bottom sheet callback target, so rename, password, progress and
 * promote-tools results all come back into this activity and update its shared fields.
 */
class FileReadyActivity : BaseActivity<FileReadyBinding>(FileReadyBinding::inflate), DialogCallback, BaseCallbacks {

    /**
     * Index into list for the previewed entry; nothing shown changes it, so only the first path of
     * a "LIST" extra is previewed.
     */
    private var currentPage: Int = 0
    /**
     * Keeps loadDisplayAd to one request at a time. It is set before the request and cleared on
     * failure, or on success while the activity is still alive.
     */
    private var isLoadingDisplayAd = false
    /**
     * Null until a path is found. It is replaced by loadFilePreview, by a viewer result carrying
     * "FILE_PATH", and by the encrypted output in proceedLockingPdf.
     */
    var outputFile: File? = null
    /**
     * Built from outputFile only when null, so a model set by a rename, lock or viewer result is
     * kept by the later click handlers.
     */
    var pdfModel: PdfModel? = null
    private var list: ArrayList<String> = ArrayList()
    private val fileReadyViewModel: FileReadyViewModel by viewModel()
    /**
     * Resolved on first access through the Koin-injected view model, so it is not read before
     * injection.
     */
    private val remoteConfig: RemoteAdSettings by lazyAndroid { fileReadyViewModel.getRemoteConfig() }
    /**
     * Forwarded to ImageFiltersActivity by editPDF. It comes from the "PASSWORD" extra or a viewer
     * result; empty means no password is known.
     */
    var passwordString: String = ""
    /**
     * Timer handed to showDisplayAd. A value of -1 means take it from remote config. It is reset
     * to -1 before each ad request, set to the config timer on load success, and set to 0 after an
     * ad is shown.
     */
    private var reloadTimer = -1

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity starts. Only the PDF viewer is launched through it, and its result goes
     * to onActivityResultReceived.
     */
    private val registerActivityForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onActivityResultReceived(result)
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        setStatusBarColor(R.color.colorBackground)
        weakActivity = WeakReference(this)
        // Called with true here; showDialogOrExit later reads it with no argument to choose
        // between the rating dialog and navigation.
        fileReadyViewModel.shouldShowRating(true)
        // Updated before the shown event so the event carries the new counter value.
        fileReadyViewModel.updateScreenCounter("FILE_READY")
        logEvent(
            underscore(AnalyticsEventName.FILE_READY, AnalyticsEventName.SHOWN),
            fileReadyViewModel.getScreenCounter("FILE_READY"),
            AnalyticsCategory.APPS_FLOW
        )
        // A single "PATH" extra takes priority; "LIST" is read only when "PATH" is absent.
        if (intent != null && intent.hasExtra("PATH")) {
            val path = intent?.getStringExtra("PATH") ?: ""
            loadFilePreview(path)
            // Asks the media scanner to index the new file. When the scan completes, the device
            // file list is refetched, but only if permissions are granted.
            MediaScannerConnection.scanFile(this, arrayOf(path), null) { _, _ ->
                if (arePermissionsGranted(this)) {
                    fileReadyViewModel.fetchDeviceFiles()
                }
            }
        } else {
            // With a missing or empty list nothing is previewed and outputFile stays null, so the
            // open, share and WhatsApp buttons do nothing.
            list = intent?.getStringArrayListExtra("LIST") ?: arrayListOf()
            if (list.isNotEmpty()) {
                loadFilePreview(list[currentPage])
                MediaScannerConnection.scanFile(this, list.toTypedArray(), null) { _, _ ->
                    if (arePermissionsGranted(this)) {
                        fileReadyViewModel.fetchDeviceFiles()
                    }
                }
            }
        }
        // Read independently of the path branch, so a password can accompany either a single path
        // or a list.
        if (intent != null && intent.hasExtra("PASSWORD")) {
            passwordString = intent?.getStringExtra("PASSWORD") ?: ""
        }
    }

    override fun FileReadyBinding.bindListeners() {
        tvTools.setSmartClickListener {
            showPromoteToolsBS()
        }
        ivEditName.setSmartClickListener {
            logEvent(
                underscore(AnalyticsEventName.FILE_READY, AnalyticsEventName.RENAME),
                fileReadyViewModel.getScreenCounter("FILE_READY"),
                AnalyticsCategory.APPS_FLOW
            )
            // Builds a model from the name currently shown and from outputFile's stats, without
            // setting isViewed. lastModified() is in milliseconds and is divided by 1000, so
            // 1234567 ms reaches getReadableDate as 1234.
            if (pdfModel == null) {
                pdfModel = PdfModel().apply {
                    mFile_name = textString(includedFileItemLayout.tvFileName)
                    fileType = "PDF"
                    outputFile?.let { file ->
                        mAbsolute_path = file.absolutePath
                        setSizeInDigit(file.length())
                        mFile_size = getReadableSize(file.length())
                        dateInDigit = file.lastModified()
                        mFileDate = getReadableDate(file.lastModified() / 1000L)
                        mParent_file = file.parent!!
                    }
                }
            }
            // The dialog is handed the model; its RenameResult comes back through
            // onDialogCallback, which swaps pdfModel and reloads the preview.
            pdfModel?.let {
                RenameDialog.getInstance(it).show(supportFragmentManager, null)
            }
        }
        ivBack.setSmartClickListener {
            // Action 0 means a plain back navigation when no rating dialog is due.
            showDialogOrExit(0)
        }
        ivHome.setSmartClickListener {
            logEvent(
                underscore(AnalyticsEventName.FILE_READY, AnalyticsEventName.HOME_SCREEN),
                fileReadyViewModel.getScreenCounter("FILE_READY"),
                AnalyticsCategory.APPS_FLOW
            )
            showDialogOrExit(1)
        }
        // The whole file row delegates to the open button, including its analytics event.
        includedFileItemLayout.root.setSmartClickListener {
            tvOpenPdf.performClick()
        }
        tvOpenPdf.setSmartClickListener {
            logEvent(
                underscore(AnalyticsEventName.FILE_READY, AnalyticsEventName.OPEN_FILE),
                fileReadyViewModel.getScreenCounter("FILE_READY"),
                AnalyticsCategory.APPS_FLOW
            )
            // Nothing happens without an outputFile. The model built here marks the file as viewed
            // and falls back to an empty parent path.
            outputFile?.let { output ->
                if (pdfModel == null) {
                    log("outputFile", "result ==== ${output.absolutePath}===")
                    val file = File(output.absolutePath)
                    pdfModel = PdfModel().apply {
                        mFile_name = output.name
                        mAbsolute_path = output.absolutePath
                        fileType = "PDF"
                        mParent_file = file.parent ?: ""
                        mFileDate = getReadableDate(file.lastModified() / 1000L)
                        setSizeInDigit(file.length())
                        mFile_size = getReadableSize(file.length())
                        isViewed = 1L
                    }
                }
                // The model travels as JSON under "PDF_MODEL". It is launched through the result
                // launcher so the viewer can return a new "FILE_PATH" and "PASSWORD".
                val readIntent = Intent(this@FileReadyActivity, ReadPdfFileActivity::class.java)
                fillIntentArguments(
                    readIntent,
                    arrayOf("PDF_MODEL" to Gson().toJson(pdfModel), "FROM_FILE_READY" to true)
                )
                registerActivityForResult.launch(readIntent)
            }
        }
        tvShare.setSmartClickListener {
            logEvent(
                underscore(AnalyticsEventName.FILE_READY, AnalyticsEventName.SHARE),
                fileReadyViewModel.getScreenCounter("FILE_READY"),
                AnalyticsCategory.APPS_FLOW
            )
            // Sharing needs an outputFile; with none the tap is silently ignored.
            outputFile?.absolutePath?.let { path ->
                shareFile(path)
            }
        }
        tvNewConvert.setSmartClickListener {
            // The event label is the button's visible text, so it follows whatever bindViews set
            // for the tool type.
            logEvent(
                underscore(AnalyticsEventName.FILE_READY, textString(tvNewConvert)),
                fileReadyViewModel.getScreenCounter("FILE_READY"),
                AnalyticsCategory.APPS_FLOW
            )
            // Any other tool type, including a missing one, makes this button do nothing.
            when (intent?.getStringExtra("TOOL_TYPE")) {
                "PDF" -> {
                    startActivity(Intent(this@FileReadyActivity, ImageGalleryActivity::class.java))
                    animateActivity(false)
                }
                "TEXT" -> {
                    val chooseIntent = Intent(this@FileReadyActivity, ChooseFileActivity::class.java)
                    fillIntentArguments(chooseIntent, arrayOf("FILE_TYPE" to "TEXT", "TOOL_TYPE" to "TEXT"))
                    startActivity(chooseIntent)
                    animateActivity(false)
                }
                "MERGE" -> {
                    val chooseIntent = Intent(this@FileReadyActivity, ChooseFileActivity::class.java)
                    fillIntentArguments(chooseIntent, arrayOf("FILE_TYPE" to "PDF", "TOOL_TYPE" to "MERGE"))
                    startActivity(chooseIntent)
                    animateActivity(false)
                }
                "SPLIT" -> {
                    val params = arrayOf("FILE_TYPE" to "PDF", "TOOL_TYPE" to "SPLIT")
                    // Only SPLIT finishes this screen before opening the chooser; the PDF, TEXT
                    // and MERGE branches leave it on the back stack.
                    finish()
                    val chooseIntent = Intent(this@FileReadyActivity, ChooseFileActivity::class.java)
                    fillIntentArguments(chooseIntent, params)
                    startActivity(chooseIntent)
                    animateActivity(false)
                }
            }
        }
        tvWhatsapp.setSmartClickListener {
            logEvent(
                underscore(AnalyticsEventName.FILE_READY, "WHATSAPP"),
                fileReadyViewModel.getScreenCounter("FILE_READY"),
                AnalyticsCategory.APPS_FLOW
            )
            // Same as share, but with the WhatsApp share type.
            outputFile?.absolutePath?.let { path ->
                shareFile(path, ShareType.WHATSAPP)
            }
        }
    }

    override fun FileReadyBinding.bindViews() {
        // SPLIT and MERGE get their own labels, and every other value, including null, gets the
        // generic create label.
        tvNewConvert.text = when (intent?.getStringExtra("TOOL_TYPE")) {
            "SPLIT" -> getString(R.string.new_split)
            "MERGE" -> getString(R.string.new_merge)
            else -> getString(R.string.new_create)
        }

        binding.lottieFileReady.apply {
            // An unknown or missing tool type falls back to the text-to-PDF animation, the same as
            // "TEXT".
            when (intent?.getStringExtra("TOOL_TYPE")) {
                "PDF" -> {
                    setAnimation(R.raw.anim_img_to_pdf)
                }
                "TEXT" -> {
                    setAnimation(R.raw.anim_txt_to_pdf)
                }
                "MERGE" -> {
                    setAnimation(R.raw.anim_merge_pdf)
                }
                "SPLIT" -> {
                    setAnimation(R.raw.anim_split_to_pdf)
                }
                else -> {
                    setAnimation(R.raw.anim_txt_to_pdf)
                }
            }
            playAnimation()
        }
        // Logs the tool-specific shown event after the views are set up.
        detectToolType()
    }

    private fun detectToolType() {
        // TEXT and PDF map to named events. Any other value is logged by its own text, so a
        // missing extra produces a label ending in "null".
        when (val toolType = intent?.getStringExtra("TOOL_TYPE")) {
            "TEXT" -> {
                logEvent(
                    underscore(AnalyticsEventName.FILE_READY, AnalyticsEventName.TEXT2PDF),
                    fileReadyViewModel.getScreenCounter("FILE_READY"),
                    AnalyticsCategory.APPS_FLOW
                )
            }

            "PDF" -> {
                logEvent(
                    underscore(AnalyticsEventName.FILE_READY, AnalyticsEventName.IMG2PDF),
                    fileReadyViewModel.getScreenCounter("FILE_READY"),
                    AnalyticsCategory.APPS_FLOW
                )
            }

            else -> {
                logEvent(
                    underscore(AnalyticsEventName.FILE_READY, toolType.toString()),
                    fileReadyViewModel.getScreenCounter("FILE_READY"),
                    AnalyticsCategory.APPS_FLOW
                )
            }
        }
    }

    override fun onBottomSheetCallback(click: Any) {
        // Only PromoteToolClick values are handled; other click objects and unrecognised type
        // strings are ignored.
        if (click is PromoteToolClick) {
            when (click.type) {
                "EDIT_PDF" -> {
                    fileReadyViewModel.let {
                        // Runs the protection check and opens the filters screen unless the file
                        // is corrupted.
                        editPDF()
                    }
                }
                "SPLIT_PDF" -> {
                    logEvent(
                        underscore(AnalyticsEventName.FILE_READY, AnalyticsEventName.SPLIT_PDF),
                        fileReadyViewModel.getScreenCounter("FILE_READY"),
                        AnalyticsCategory.APPS_FLOW
                    )
                    val params = arrayOf("FILE_TYPE" to "PDF", "TOOL_TYPE" to "SPLIT")
                    // Like the SPLIT button, this screen is finished before the chooser starts.
                    finish()
                    val chooseIntent = Intent(this, ChooseFileActivity::class.java)
                    fillIntentArguments(chooseIntent, params)
                    startActivity(chooseIntent)
                    animateActivity(false)
                }
                "LOCK" -> {
                    // Premium users go straight to lockPDF. Others pass through
                    // performActionAfterSuccess(true), which also reaches lockPDF when the
                    // activity is alive.
                    if (fileReadyViewModel.readPremiumStatus()) {
                        lockPDF()
                    } else {
                        performActionAfterSuccess(true)
                    }
                }
                "MERGE" -> {
                    logEvent(
                        underscore(AnalyticsEventName.FILE_READY, AnalyticsEventName.MERGE_PDF),
                        fileReadyViewModel.getScreenCounter("FILE_READY"),
                        AnalyticsCategory.APPS_FLOW
                    )
                    // MERGE from the sheet finishes this screen, unlike the MERGE branch of the
                    // new-convert button.
                    val params = arrayOf("FILE_TYPE" to "PDF", "TOOL_TYPE" to "MERGE")
                    finish()
                    val chooseIntent = Intent(this, ChooseFileActivity::class.java)
                    fillIntentArguments(chooseIntent, params)
                    startActivity(chooseIntent)
                    animateActivity(false)
                }
            }
        }
    }

    override fun onDialogCallback(result: Any) {
        // Dispatches on the result type: progress results, rename results and password results
        // each take their own branch.
        if (result is ProgressDialogResult) {
            if (result.type == "LOCK") {
                // When locking is premium-gated, proceedLockingPdf runs only if the premium
                // screen's listener fires, which handleSubscriptionScreen does only on SUBSCRIBED.
                if (fileReadyViewModel.isLockPremium())
                    openPremiumScreen(result.dialog) { proceedLockingPdf(result) }
                else
                    proceedLockingPdf(result)
            }
        } else if (result is RenameResult) {
            val renamedModel = result.pdfModel
            // The model swap and the path read happen on the IO launch, while the preview update
            // is switched back to the main dispatcher. A null path becomes "", giving a File with
            // no name, size 0 and time 0.
            launchIO {
                pdfModel = renamedModel
                withContext(Dispatchers.Main) {
                    loadFilePreview(renamedModel.mAbsolute_path.orEmpty())
                }
            }
        } else if (result is PasswordResult) {
            // For EDIT, the entered password is checked against the file in the result's model,
            // and only the first element of the returned pair is used.
            if (result.type == "EDIT") {
                val password = result.password
                val first = isProtectedFile(result.pdfModel.mAbsolute_path.toString(), password).first
                when (first) {
                    // Only NOT_PROTECTED opens the filters screen, passing outputFile's path and
                    // the entered password. This screen is finished before that.
                    ProtectionType.NOT_PROTECTED -> {
                        val params = arrayOf(
                            "PATH" to outputFile?.absolutePath,
                            "PASSWORD" to result.password,
                            "FROM_PDF_VIEW" to true
                        )
                        finish()
                        val filtersIntent = Intent(this, ImageFiltersActivity::class.java)
                        fillIntentArguments(filtersIntent, params)
                        startActivity(filtersIntent)
                        animateActivity(false)
                    }

                    // The file still reports as protected with this password, so only an error
                    // toast is shown.
                    ProtectionType.PASSWORD_PROTECTED -> {
                        customErrorToast(this, R.string.text_error_password)
                    }

                    ProtectionType.CORRUPTED -> {
                        customErrorToast(this, R.string.error_desc_corruptfile)
                    }
                }
            } else {
                // Any non-EDIT password result is treated as a lock request. The password is
                // stored on pdfModel, and a "LOCK" progress dialog opens; LOCK-type results are
                // handled by the first branch of this method. The non-null assertion needs
                // pdfModel to be built already, as lockPDF does.
                pdfModel?.filePassword = result.password.toString()
                LockProgressDialog.getInstance(
                    "LOCK",
                    getString(R.string.locking_pdf_please_wait),
                    pdfModel!!
                )
                    .show(supportFragmentManager, null)
            }
        }
    }

    override fun FileReadyBinding.loadAds() {
        loadDisplayAd()
    }

    private fun FileReadyBinding.loadDisplayAd() {
        // Returns early while a request is still pending, so repeated loadAds or resume reloads
        // cannot stack requests.
        if (isLoadingDisplayAd)
            return

        // The remote fileReadyNative setting together with stored preferences decide whether any
        // ad is requested here.
        if (isAdEnabled(
                this@FileReadyActivity,
                fileReadyViewModel.getSharedPreferenceManager(),
                remoteConfig.fileReadyNative
            )
        ) {
            logEvent(
                underscore(AnalyticsEventName.FILE_READY, AnalyticsEventName.DISPLAY_AD_REQUESTED),
                73,
                AnalyticsCategory.APPS_FLOW
            )
            val fileReadyNative = remoteConfig.fileReadyNative
            val type = fileReadyNative.type
            log(AnalyticsEventName.FILE_READY, "fileReadyNative: $fileReadyNative")
            // Google native and banner unit ids, each tagged with its placement
            val (googleNative, googleBanner) = Pair(
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX#FILE_READY_NATIVE",
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX#FILE_READY_BANNER"
            )
            // When the remote SDK value equals YANDEX's ordinal, the type is forced to 2;
            // otherwise fileReadyNative.type is used. For example, Yandex with type 0 gives adType
            // 2.
            val adType = if (remoteConfig.adSDK.type == AdSdkType.YANDEX.ordinal) 2 else type
            val (yandexNative, yandexBanner) = Pair("#FILE_READY_NATIVE_YANDEX", "#FILE_READY_BANNER_YANDEX")
            // Set before the asynchronous call so a second loadAds during the request returns
            // early, and so showDisplayAd starts from a fresh timer.
            isLoadingDisplayAd = true
            reloadTimer = -1
            this@FileReadyActivity.loadDisplayAd(
                googleNative,
                googleBanner,
                yandexNative,
                yandexBanner,
                adType,
                includedAdLayout.root,
                remoteConfig.adSDK.type,
                { ad ->
                    logEvent(
                        underscore(AnalyticsEventName.FILE_READY, AnalyticsEventName.DISPLAY_AD_SUCCESS),
                        73,
                        AnalyticsCategory.APPS_FLOW
                    )
                    // The callback can arrive after the screen closed, so the weakly held activity
                    // is checked for finishing or destroyed before any state changes.
                    weakActivity?.get()?.let { activity ->
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            isLoadingDisplayAd = false
                            // The loaded ad is stored in the view model, which is where
                            // showDisplayAd reads it from.
                            reloadTimer = fileReadyNative.timer
                            fileReadyViewModel.setFileReadyDisplayAd(ad)
                            logEvent(
                                underscore(AnalyticsEventName.FILE_READY, AnalyticsEventName.DISPLAY_AD_SHOWN),
                                73,
                                AnalyticsCategory.APPS_FLOW
                            )
                            // Showing is postponed by 300 ms after the load succeeds.
                            delay(300L) { showDisplayAd() }
                        }
                    }
                },
                {
                    // Clearing the flag lets a later loadAds retry; the ad container is not hidden
                    // here.
                    isLoadingDisplayAd = false
                    logEvent(
                        underscore(AnalyticsEventName.FILE_READY, AnalyticsEventName.DISPLAY_AD_FAILED),
                        73,
                        AnalyticsCategory.APPS_FLOW
                    )
                },
                {
                    logEvent(
                        underscore(AnalyticsEventName.FILE_READY, AnalyticsEventName.DISPLAY_AD_CLICKED),
                        73,
                        AnalyticsCategory.APPS_FLOW
                    )
                })
        }
    }

    private fun FileReadyBinding.showDisplayAd() {
        // Ads appear only in portrait for non-premium users; otherwise the container is set to
        // gone.
        if (!isLandscape() && !fileReadyViewModel.readPremiumStatus()) {
            with(fileReadyViewModel) {
                getFileReadyDisplayAd()?.let { ad ->
                    includedAdLayout.root.show()
                    // A negative timer means no load set it, so the config value is used. After a
                    // show it is 0, so the first show of a loaded ad might pass 30 from config and
                    // a repeat show passes 0.
                    if (reloadTimer < 0)
                        reloadTimer = getRemoteConfig().fileReadyNative.timer
                    this@FileReadyActivity.showDisplayAd(
                        ad,
                        includedAdLayout.root,
                        reloadTimer,
                    ) {
                        // The trailing callback queues a new loadDisplayAd for the next resume,
                        // but only while the activity is still alive.
                        weakActivity?.get()?.let { activity ->
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                // Reload the ad once the screen is visible again
                                launchOnResume {
                                    loadDisplayAd()
                                }
                            }
                        }
                    }
                    reloadTimer = 0
                }
            }
        } else {
            gone(includedAdLayout.root)
        }
    }

    override fun onBackPress() {
        // The system back press uses action 0, the same as the back arrow.
        showDialogOrExit()
    }

    private fun loadFilePreview(path: String) {
        // Always replaces outputFile, even when the path does not exist. java.io.File then reports
        // length 0 and lastModified 0, so the preview shows size 0 and time 0.
        outputFile = File(path)
        binding.includedFileItemLayout.tvFileName.text = outputFile?.name
        outputFile?.let { file ->
            binding.includedFileItemLayout.tvFileDate.text =
                getReadableDate(file.lastModified() / 1000L)
            binding.includedFileItemLayout.tvFileSize.text = getReadableSize(file.length())
        }
    }

    private fun lockPDF() {
        // The progress overlay stays visible until the asynchronous protection check reports back.
        binding.includedProgressLayout.progressParent.show()
        outputFile?.let { output ->
            if (pdfModel == null) {
                val file = File(output.absolutePath)
                pdfModel = PdfModel().apply {
                    mFile_name = output.name
                    mAbsolute_path = output.absolutePath
                    fileType = "PDF"
                    mParent_file = file.parent ?: ""
                    mFileDate = getReadableDate(file.lastModified() / 1000L)
                    setSizeInDigit(file.length())
                    mFile_size = getReadableSize(file.length())
                    isViewed = 1L
                }
            }
            // The protection pair is stored on the model. The overlay is hidden and any
            // corrupted-file toast is shown inside launchMain, because both touch views.
            isProtectedFile(pdfModel?.mAbsolute_path.toString()) { protected ->
                pdfModel?.setProtected(protected)
                launchMain {
                    gone(binding.includedProgressLayout.progressParent)
                    if (protected.first == ProtectionType.CORRUPTED) {
                        customErrorToast(this@FileReadyActivity, R.string.error_desc_corruptfile)
                    }
                }
            }
        }
    }

    private fun editPDF() {
        log("passwordCheck " + passwordString.isNotEmpty())
        var pageCount = 0
        // The path is captured before the asynchronous check, so the filters screen gets the path
        // outputFile had when editPDF was called.
        var filePath = outputFile?.absolutePath ?: ""
        log("passwordCheck $filePath")
        isProtectedFile(outputFile?.absolutePath ?: "") { protection ->
            launchMain {
                pageCount = protection.second
                // Every result except CORRUPTED, including PASSWORD_PROTECTED, opens the filters
                // screen with passwordString. This screen stays open, unlike the password-dialog
                // route.
                when (protection.first) {
                    ProtectionType.CORRUPTED -> {
                        customErrorToast(this@FileReadyActivity, R.string.error_desc_corruptfile)
                    }

                    else -> {
                        val filtersIntent = Intent(this@FileReadyActivity, ImageFiltersActivity::class.java)
                        fillIntentArguments(
                            filtersIntent,
                            arrayOf("PATH" to filePath, "PASSWORD" to passwordString, "FROM_PDF_VIEW" to true)
                        )
                        startActivity(filtersIntent)
                        animateActivity(false)
                    }
                }
            }
        }
    }

    private fun proceedToHomeActivity(lockAction: Boolean) {
        // true leads to lockPDF and false to editPDF; neither branch starts HomeActivity.
        if (lockAction) {
            lockPDF()
        } else
            editPDF()
    }

    private fun onActivityResultReceived(result: ActivityResult) {
        // The path and password blocks run independently, and both can run for one result. Blank
        // paths are ignored.
        if (result.resultCode == RESULT_OK && result.data?.hasExtra("FILE_PATH") == true) {
            result.data?.getStringExtra("FILE_PATH")?.takeIf { it.isNotBlank() }
                ?.let { filePath ->
                    outputFile = File(filePath)
                    // A non-empty password replaces pdfModel with a new model marked
                    // PASSWORD_PROTECTED with 0 pages. An empty password keeps the current model.
                    // For example, "a.pdf" with "p" gives outputFile a.pdf, a protected model and
                    // passwordString "p".
                    result.data?.getStringExtra("PASSWORD")?.let { password ->
                        passwordString = password
                        if (password.isNotEmpty()) {
                            outputFile?.let { output ->
                                val file = File(output.absolutePath)
                                val model = PdfModel().apply {
                                    mFile_name = output.name
                                    mAbsolute_path = output.absolutePath
                                    fileType = "PDF"
                                    mParent_file = file.parent ?: ""
                                    mFileDate = getReadableDate(file.lastModified() / 1000L)
                                    setSizeInDigit(file.length())
                                    mFile_size = getReadableSize(file.length())
                                    isViewed = 1L
                                }
                                model.setProtected(Pair(ProtectionType.PASSWORD_PROTECTED, 0))
                                pdfModel = model
                            }
                        }
                        log("outputFile", "registerActivityForResult ==== ${outputFile?.absolutePath}===")
                    }
                    // Repeats loadFilePreview's view updates without reassigning outputFile, which
                    // was already set above.
                    binding.includedFileItemLayout.tvFileName.text = outputFile?.name
                    outputFile?.let { file ->
                        binding.includedFileItemLayout.tvFileDate.text =
                            getReadableDate(file.lastModified() / 1000L)
                        binding.includedFileItemLayout.tvFileSize.text =
                            getReadableSize(file.length())
                    }
                    // Action 2 matches no exit branch, so this only shows the rating dialog when
                    // one is due.
                    showDialogOrExit(2)
                }
        }
        if (result.resultCode == RESULT_OK && result.data?.hasExtra("PASSWORD") == true) {
            val password = result.data?.getStringExtra("PASSWORD")
            password?.let { str ->
                Log.e("passwordCheck-FileReady", "register: ".plus(str.isNotBlank()))
                // Whitespace-only passwords are normalised, so "  " becomes "".
                passwordString = str.ifBlank {
                    ""
                }
            }
        }
    }

    /**
     * The screen variant comes from remote config. The listener value is cast to the subscription
     * state, so any other value throws a ClassCastException.
     */
    private fun oldSubscriptionDialog(dialog: Dialog?, listener: (Boolean) -> Unit) =
        PremiumDialog.getInstance(ScreenType.fromInt(fileReadyViewModel.getRemoteConfig().premiumScreen.type))
            .onListenerAttached {
                handleSubscriptionScreen(it as SubscriptionState, listener, dialog)
            }.show(supportFragmentManager, "SubscriptionDialog2024")

    private fun handleSubscriptionScreen(
        state: SubscriptionState,
        listener: (Boolean) -> Unit,
        dialog: Dialog? = null
    ) {
        fileReadyViewModel.let {
            // Saved for every state, so DISMISSED, NOT_SUBSCRIBED and PLAY_STORE_UNAVAILABLE all
            // store false.
            it.savePremiumStatus(state == SubscriptionState.SUBSCRIBED)

            when (state) {
                SubscriptionState.DISMISSED -> {
                    dialog?.dismiss()
                    printLine("Billing handleSubscriptionScreen DISMISSED")
                }
                SubscriptionState.SUBSCRIBED -> {
                    // The listener runs only on SUBSCRIBED, with the status just saved, which is
                    // true; a "premium_listener" broadcast follows.
                    listener(it.readPremiumStatus())
                    sendBroadcast("premium_listener")
                }
                SubscriptionState.NOT_SUBSCRIBED -> {
                    printLine("Billing handleSubscriptionScreen NOT_SUBSCRIBED")
                }
                SubscriptionState.PLAY_STORE_UNAVAILABLE -> printLine("Billing handleSubscriptionScreen PLAY_STORE_UNAVAILABLE")
            }
        }
    }

    private fun openPremiumScreen(dialog: Dialog?, listener: (Boolean) -> Unit) {
        // Offline, only a toast is shown and the listener never runs, so a pending lock does not
        // proceed.
        if (this.isInternetConnected())
            oldSubscriptionDialog(dialog, listener)
        else
            this.toast(R.string.nointernet)
    }

    private fun performActionAfterSuccess(
        lockAction: Boolean,
        firstDialog: DialogFragment? = null,
        secondDialog: DialogFragment? = null,
        thirdDialog: DialogFragment? = null
    ) {
        // Each dialog is dismissed only when alive, and each defaults to null; the only call shown
        // passes none.
        firstDialog?.let { dialog ->
            dialog.isAlive { dialog.dismiss() }
        }
        secondDialog?.let { dialog ->
            dialog.isAlive { dialog.dismiss() }
        }
        thirdDialog?.let { dialog ->
            dialog.isAlive { dialog.dismiss() }
        }
        // Skips the follow-up action when the activity is no longer alive, so nothing runs against
        // a closed screen.
        if (this@FileReadyActivity.isActivityAlive())
            proceedToHomeActivity(lockAction)
    }

    private fun proceedLockingPdf(result: ProgressDialogResult) {
        logEvent(
            underscore(AnalyticsEventName.FILE_READY, AnalyticsEventName.LOCK_PDF),
            fileReadyViewModel.getScreenCounter("FILE_READY"),
            AnalyticsCategory.APPS_FLOW
        )
        val pdfModel = result.pdfModel
        // The model's path must be non-null; the assertion throws otherwise.
        val path = pdfModel.mAbsolute_path!!
        // Encrypts with the password stored on the model by the password-dialog branch. The output
        // path is media-scanned before the screen adopts it.
        doEncryption(this, path, pdfModel.filePassword.toString()) { outputFilePath ->
            scanMedia(this, outputFilePath) { _, _ ->
                launchMain {
                    val file = File(outputFilePath)
                    outputFile = file
                    // The result's model is changed to point at the encrypted file and becomes
                    // this screen's model, so later open and edit actions use the locked output.
                    pdfModel.mAbsolute_path = file.absolutePath
                    this@FileReadyActivity.pdfModel = pdfModel
                    loadFilePreview(file.absolutePath)
                }.invokeOnCompletion {
                    try {
                        if (!this@FileReadyActivity.isFinishing && !this@FileReadyActivity.isDestroyed)
                            result.dialog.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun showDialogOrExit(action: Int = 0) {
        // When a rating is due, the rating dialog replaces navigation entirely. An unlisted or
        // missing tool type then shows nothing and does not navigate either.
        if (fileReadyViewModel.shouldShowRating()) {
            log(
                "LayoutEnjoyBottomSheetBinding",
                "showDialogOrExit ==> ${intent?.getStringExtra("TOOL_TYPE")}==>JSON"
            )
            when (intent?.getStringExtra("TOOL_TYPE")) {
                "PDF" -> {
                    EnjoyRateDialog.newInstance(DialogeType.IMAGEPDF)
                        .show(supportFragmentManager, "IMAGEPDF")
                }
                "XML" -> {
                    // XML, HTML and JSON reuse the "TEXTPDF" tag but pass their own dialog types.
                    EnjoyRateDialog.newInstance(DialogeType.XML)
                        .show(supportFragmentManager, "TEXTPDF")
                }
                "HTML" -> {
                    EnjoyRateDialog.newInstance(DialogeType.HTML)
                        .show(supportFragmentManager, "TEXTPDF")
                }
                "JSON" -> {
                    EnjoyRateDialog.newInstance(DialogeType.JSON)
                        .show(supportFragmentManager, "TEXTPDF")
                }
                "TEXT" -> {
                    EnjoyRateDialog.newInstance(DialogeType.TEXTPDF)
                        .show(supportFragmentManager, "TEXTPDF")
                }
                "MERGE" -> {
                    EnjoyRateDialog.newInstance(DialogeType.MERGE)
                        .show(supportFragmentManager, "MERGE")
                }
                "SPLIT" -> {
                    EnjoyRateDialog.newInstance(DialogeType.SPLIT)
                        .show(supportFragmentManager, "SPLIT")
                }
            }
        } else {
            log("ExitDialog", "else -- $action")
            // 0 goes back, 1 goes home with a cleared task, and any other value, such as 2 from a
            // viewer result, does nothing.
            when (action) {
                0 -> {
                    moveToBack()
                    animateActivity()
                }
                1 -> {
                    Intent(this, HomeActivity::class.java).apply {
                        with(fileReadyViewModel.getRepository()) {
                            // Clears the repository's cached bookmark and recent values before
                            // HomeActivity starts.
                            deviceBookmarkFiles.value = null
                            deviceRecentFiles.value = null
                        }
                        putExtra("FROM_SCREEN", "FROM_FILE_READY")
                        // NEW_TASK combined with CLEAR_TASK removes every activity in the task,
                        // this one included, which is why no finish() is called on this path.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(this)
                    }
                    animateActivity()
                }
            }
        }
    }

    private fun moveToBack() {
        logEvent(
            underscore(AnalyticsEventName.FILE_READY, AnalyticsEventName.BACK_PRESSED),
            fileReadyViewModel.getScreenCounter("FILE_READY"),
            AnalyticsCategory.APPS_FLOW
        )
        // Logs the back event first, then navigates.
        moveToPreviousActivity()
    }

    private fun moveToPreviousActivity() {
        // Finishes first, then starts HomeActivity without clearing flags, so earlier activities
        // stay on the back stack.
        finish()
        Intent(this@FileReadyActivity,
            HomeActivity::class.java
        ).apply {
            putExtra(
                "FROM_SCREEN",
                "FROM_FILE_READY"
            )
            startActivity(this)
        }
        animateActivity(false)
    }

    private fun showPromoteToolsBS() {
        // Its PromoteToolClick values are handled by this activity's onBottomSheetCallback.
        PromoteToolsBottomSheet.newInstance().show(
            supportFragmentManager,
            "PromoteToolsBottomSheetNew"
        )
    }
}
