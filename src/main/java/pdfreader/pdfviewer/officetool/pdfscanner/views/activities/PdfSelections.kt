/*
 * Screen that shows the PDFs chosen for a merge or split, lets the user rename or remove rows or
 * go back to add more, and then runs the operation. The intent's "LIST" extra fills
 * arrayListSelections, which FilesSelectionAdapter renders and whose row callbacks change in
 * place. The action button checks storage permission and, for merge, that at least two files are
 * chosen. It then shows any interstitial cached in repository.convertToPdfInterstitial and opens a
 * progress dialog. onDialogCallback receives results from the progress, save and rename dialogs
 * and picks what to do by the result's class.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import app.model2.AnalyticsEvent as AnalyticsEventName
import app.model2.AnalyticsEvent.*
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.log
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import app.ui.binding.ActivityPdfSelectionsBinding as PdfSelectionsBinding
import com.dorrodex.ad_managers.loadInterstitialAd
import com.dorrodex.ad_managers.showInterstitialAd
import okhttp3.internal.format
import org.koin.android.ext.android.inject
import password.PasswordResult
import pdfreader.pdfviewer.officetool.pdfscanner.ads.isAdEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.FileNameDialog
import pdfreader.pdfviewer.officetool.pdfscanner.enums.RowAction
import pdfreader.pdfviewer.officetool.pdfscanner.enums.ToolType
import pdfreader.pdfviewer.officetool.pdfscanner.models.PdfSelectionsModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.MergePdfs
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getLast
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getOutputFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.arePermissionsGranted
import com.brateRen.core.utils.backgroundColor
import com.brateRen.core.utils.colorFilter
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import com.brateRen.core.utils.hide
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import com.brateRen.core.utils.show
import com.brateRen.core.utils.textColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import com.brateRen.core.utils.toast
import com.brateRen.core.utils.underscore
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.Repository
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.FilesSelectionAdapter
import progress.ProgressDialogResult
import pdfreader.pdfviewer.officetool.pdfscanner.R
import savedialog.SaveDialogFragment
import savedialog.SaveDialogResult
import app.model2.FlowCategory as EventFlow
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.remoteAdSettings

class PdfSelections : BaseActivity<PdfSelectionsBinding>(PdfSelectionsBinding::inflate), DialogCallback {

    private val repository: Repository by inject()
    /**
     * Read lazily, so repository.remoteAdSettings is first touched when loadAds runs.
     */
    private val remoteConfig: RemoteAdSettings by lazyAndroid { repository.remoteAdSettings }

    /**
     * The adapter is given this same list instance, so every change here must be followed by a
     * notify call on filesSelectionAdapter.
     */
    val arrayListSelections = ArrayList<PdfSelectionsModel>()
    /**
     * Replaced in bindViews by the intent's "TOOL_TYPE" extra; "MERGE" stays only when that extra
     * is missing.
     */
    var toolType = "MERGE"

    private var filesSelectionAdapter: FilesSelectionAdapter? = null

    override fun onPreViewBindingCreated(savedInstanceState: Bundle?) {
        super.onPreViewBindingCreated(savedInstanceState)
        setStatusBarColor(R.color.colorBackground)
    }

    /**
     * With merge rows still present, the save dialog opens and its SaveDialogResult comes back
     * through onDialogCallback. In every other case this screen is finished and navigation follows
     * the intent extras.
     */
    override fun onBackPress() {
        logEvent(underscore(PDF_SELECTION, BACK_PRESSED), toolType, EventFlow.APPS_FLOW)

        if (toolType == "MERGE" && arrayListSelections.isNotEmpty()) {
            SaveDialogFragment.getInstance(true)
                .show(supportFragmentManager, null)
        } else {
            // Branches on the raw intent extra, not on toolType. So when "TOOL_TYPE" is missing,
            // toolType is "MERGE" but this goes to the else branch and only finishes.
            when (intent?.getStringExtra("TOOL_TYPE")) {
                "SPLIT" -> {
                    if (intent?.getStringExtra("FILE_TYPE") == "PDF") {
                        finish()
                        animateActivity()
                    } else {
                        // Backing out of a split that started from a non-PDF source reopens
                        // ChooseFileActivity set up for a PDF split.
                        finish()
                        val chooseIntent = Intent(this, ChooseFileActivity::class.java)
                        fillIntentArguments(
                            chooseIntent, arrayOf<Pair<String, Any?>>(
                                "FILE_TYPE" to "PDF",
                                "TOOL_TYPE" to "SPLIT"
                            )
                        )
                        startActivity(chooseIntent)
                        animateActivity(false)
                    }
                }

                "MERGE" -> {
                    // Backing out of a merge with no rows reopens the picker with no "LIST", so
                    // the picker starts with an empty selection.
                    finish()
                    val chooseIntent = Intent(this, ChooseFileActivity::class.java)
                    fillIntentArguments(
                        chooseIntent, arrayOf<Pair<String, Any?>>(
                            "FILE_TYPE" to "PDF",
                            "TOOL_TYPE" to "MERGE"
                        )
                    )
                    startActivity(chooseIntent)
                    animateActivity(false)
                }

                else -> {
                    finish()
                    animateActivity()
                }
            }
        }
    }

    override fun PdfSelectionsBinding.bindViews() {

        val toolbarLayout = includedToolbarLayout

        toolType = intent?.getStringExtra("TOOL_TYPE") ?: "MERGE"
        logEvent(underscore(PDF_SELECTION, SHOWN), toolType, EventFlow.APPS_FLOW)
        logEvent(underscore(underscore(PDF_SELECTION, FROM), toolType), 73, EventFlow.APPS_FLOW)
        // A missing "LIST" extra leaves the list empty; the counters below then show (0).
        intent?.getParcelableArrayListExtra<PdfSelectionsModel>("LIST")?.also {
            arrayListSelections.addAll(it)
        }

        /*__________________________________________Toolbar Layout___________________________________*/
        toolbarLayout.root.backgroundColor(R.color.colorBackground)
        toolbarLayout.tvTitle.apply {
            textColor(R.color.colorTextBlack)
            text = if (toolType == "MERGE") getString(R.string.merge_pdf) else getString(
                R.string.split_pdf
            )
        }
        // The button label carries the row count, e.g. three rows give the merge string followed
        // by " (3)".
        tvSplitPdf.text = if (toolType == "MERGE") {
            format(getString(R.string.merge_pdf).plus(" (%d)"), arrayListSelections.size)
        } else {
            format(getString(R.string.split_pdf).plus(" (%d)"), arrayListSelections.size)
        }
        toolbarLayout.ivCrop.hide()
        // The toolbar's delete slot is reused as the add-more button: its image is cleared and the
        // add icon is set as its background.
        toolbarLayout.ivDelete.setImageResource(0)
        toolbarLayout.ivDelete.background = getDrawable(R.drawable.ic_add_more)
        toolbarLayout.ivBack.colorFilter(R.color.colorTextBlack)

        // The add-more button is hidden once there are more than 9 rows: 10 rows hide it, 9 show
        // it.
        when {
            arrayListSelections.size > 9 -> toolbarLayout.ivDelete.hide()
            else -> toolbarLayout.ivDelete.show()
        }

        Log.e("arrayListSelections", "=>" + arrayListSelections.size)
        /*_______________________________________Adapter_________________________________*/
        filesSelectionAdapter =
            FilesSelectionAdapter(arrayListSelections, toolType) { clickedModel, type ->
                when (clickedModel) {
                    // Here `type` is the row position. It is kept in posToUpdatePassword so that
                    // the later PasswordResult knows which row to rename.
                    RowAction.RENAME_FILE -> {
                        val pdfModel = arrayListSelections[type].apply {
                            posToUpdatePassword = type
                        }
                        // The dialog receives a PdfModel built from the row's path and name,
                        // together with the full selection list.
                        val selectedPdf = PdfModel().apply {
                            mAbsolute_path = pdfModel.path
                            mFile_name = pdfModel.name
                        }
                        FileNameDialog.getInstance(
                            ToolType.TEXT, pdfModel.name, arrayListSelections, selectedPdf
                        )
                            .show(supportFragmentManager, "PasswordDialog")
                        logEvent(underscore(PDF_SELECTION, RENAME), toolType, EventFlow.APPS_FLOW)
                    }

                    RowAction.DELETE_FILE -> {
                        logEvent(underscore(PDF_SELECTION, REMOVE_PDF), toolType, EventFlow.APPS_FLOW)
                        // After removal, the button count and the add-more visibility are worked
                        // out again from the new size, the same way as in bindViews.
                        arrayListSelections.remove(arrayListSelections[type])
                        filesSelectionAdapter?.notifyItemRemoved(type)
                        tvSplitPdf.text = if (toolType == "MERGE") {
                            format(getString(R.string.merge_pdf).plus(" (%d)"), arrayListSelections.size)
                        } else {
                            format(getString(R.string.split_pdf).plus(" (%d)"), arrayListSelections.size)
                        }

                        if (arrayListSelections.size > 9) {
                            toolbarLayout.ivDelete.hide()
                        } else {
                            toolbarLayout.ivDelete.show()
                        }

                        // Removing the last row leaves the screen through onBackPress. The list is
                        // empty by then, so the save dialog is skipped.
                        if (arrayListSelections.isEmpty()) {
                            onBackPress()
                        }
                    }

                    else -> {}
                }
            }

        rvFiles.apply {
            layoutManager =
                LinearLayoutManager(this@PdfSelections)
            setHasFixedSize(true)
            adapter = filesSelectionAdapter
        }
    }

    /*__________________________________Load Ads__________________________________*/
    override fun PdfSelectionsBinding.loadAds() {
        // A request is made only when ads are enabled for mergeSplitInterstitial and the
        // repository holds no ad yet. An ad loaded elsewhere on the same repository is therefore
        // reused, not fetched again.
        if (isAdEnabled(
                this@PdfSelections,
                sharedPreferencesManager,
                remoteConfig.mergeSplitInterstitial
            ) && repository.convertToPdfInterstitial == null
        ) {
            logEvent(underscore(PDF_SELECTION, INTERSTITIAL_REQUESTED), 73, EventFlow.APPS_FLOW)
            // A config type of 99 picks the first ad id and any other value picks the second; both
            // use the same tag.
            val interstitialType: Pair<String, String> = if (remoteConfig.mergeSplitInterstitial.type == 99) {
                "ca-app-pub-0000000000000000/0000000000#CONVERT_TO_PDF_INTERSTITIAL_FLOORING_TEST" to "#CONVERT_TO_PDF_INTERSTITIAL"
            } else {
                "ca-app-pub-0000000000000000/0000000000#CONVERT_TO_PDF_INTERSTITIAL" to "#CONVERT_TO_PDF_INTERSTITIAL"
            }
            val (adId, adTag) = interstitialType
            // The start time is passed to both callbacks so the success and failure events record
            // the elapsed seconds.
            val startTime = System.currentTimeMillis()
            this@PdfSelections.loadInterstitialAd(
                adId,
                adTag,
                remoteConfig.adSDK.type,
                { loadedAd -> onInterstitialLoaded(startTime, loadedAd) },
                { reason -> onInterstitialFailed(startTime, reason) })
        }
    }

    /** Shows the cached interstitial and runs the callback once it closes, or runs it at once when none is cached */
    private fun showInterstitialAd(activity: AppCompatActivity, callback: () -> Unit) {
        // A premium user has the cached ad dropped here, so the callback below runs at once with
        // no ad.
        if (sharedPreferencesManager.readPremiumStatus()) {
            repository.convertToPdfInterstitial = null
        }
        repository.convertToPdfInterstitial?.let {
            logEvent(
                underscore(PDF_SELECTION, AnalyticsEventName.INTERSTITIAL_SHOWN),
                "toolType:${toolType}",
                EventFlow.APPS_FLOW
            )
            // The callback is deferred until the ad closes; onInterstitialClosed then clears the
            // cache before running it.
            activity.showInterstitialAd(
                it, { onInterstitialClosed(callback) }
            )
        } ?: callback.invoke()
    }

    /** on interstitial ad closed */
    private fun onInterstitialClosed(callback: () -> Unit) {
        logEvent(
            underscore(PDF_SELECTION, AnalyticsEventName.INTERSTITIAL_CLOSED),
            "toolType:${toolType}",
            EventFlow.APPS_FLOW
        )
        // Clearing the cache means each loaded ad is shown at most once and lets loadAds request a
        // new one.
        repository.convertToPdfInterstitial = null
        callback.invoke()
    }

    /** on interstitial ad loaded */
    private fun onInterstitialLoaded(
        startTime: Long,
        loadedAd: Any?
    ) {
        logEvent(
            underscore(PDF_SELECTION, INTERSTITIAL_SUCCESS),
            startTime.toCalculateSeconds(),
            EventFlow.APPS_FLOW
        )
        // The loaded ad is only stored; it is shown later, when the user presses the merge or
        // split button.
        repository.convertToPdfInterstitial = loadedAd
    }

    /** on interstitial ad failed */
    private fun onInterstitialFailed(
        startTime: Long,
        reason: Any?
    ) {
        // On failure the cache stays null, so showInterstitialAd will run its callback directly;
        // the reason is not used.
        logEvent(
            underscore(PDF_SELECTION, INTERSTITIAL_FAILED),
            startTime.toCalculateSeconds(),
            EventFlow.APPS_FLOW
        )
    }

    /*__________________________________Listeners__________________________________*/
    override fun PdfSelectionsBinding.bindListeners() {
        val toolbarLayout = includedToolbarLayout
        // Back, add-more and the action button all go through setSmartClickListener.
        toolbarLayout.ivBack.setSmartClickListener { onBackPress() }
        toolbarLayout.ivDelete.setSmartClickListener { onAddMoreClick() }
        tvSplitPdf.setSmartClickListener { onMergeSplitClick() }
    }

    /**
     * Finishes this screen and reopens the screen before it with the current list as "LIST", so
     * the selections carry over when the user adds more.
     */
    private fun onAddMoreClick() {
        logEvent(underscore(PDF_SELECTION, ADD_MORE), toolType, EventFlow.APPS_FLOW)
        when (toolType) {
            "SPLIT", "PDF" -> {
                // Missing extras are passed on as empty strings, not left out.
                val path = intent?.getStringExtra("PATH") ?: ""
                val password = intent?.getStringExtra("PASSWORD") ?: ""
                // This local shadows the field and falls back to "SPLIT", because only the split
                // branch reaches it.
                val toolType = intent?.getStringExtra("TOOL_TYPE") ?: "SPLIT"
                val fileType = intent?.getStringExtra("FILE_TYPE") ?: ""

                finish()
                val splitIntent = Intent(this, SplitPdfToImages::class.java)
                fillIntentArguments(
                    splitIntent, arrayOf<Pair<String, Any?>>(
                        "PATH" to path,
                        "PASSWORD" to password,
                        "TOOL_TYPE" to toolType,
                        "FILE_TYPE" to fileType,
                        "LIST" to arrayListSelections
                    )
                )
                startActivity(splitIntent)
                animateActivity(false)
            }

            "MERGE" -> {
                finish()
                val chooseIntent = Intent(this, ChooseFileActivity::class.java)
                fillIntentArguments(
                    chooseIntent, arrayOf<Pair<String, Any?>>(
                        "FILE_TYPE" to "PDF",
                        "TOOL_TYPE" to "MERGE",
                        "LIST" to arrayListSelections
                    )
                )
                startActivity(chooseIntent)
                animateActivity(false)
            }
        }
    }

    private fun onMergeSplitClick() {
        if (arePermissionsGranted(this@PdfSelections)) {
            // For merge the size check alone decides: one chosen file shows the toast and stops
            // here.
            if (toolType == "MERGE" && (arrayListSelections.isEmpty() || arrayListSelections.size < 2)) {
                this@PdfSelections.toast(R.string.please_choose_more_files_to_continue)
                return
            }
            // Any cached ad is shown first; the progress dialog opens only after it closes, or at
            // once when no ad is cached.
            showInterstitialAd(this@PdfSelections) { onResumeLaunch() }
        } else {
            // Without permission, the base class is given this class and the current intent to
            // handle the storage request.
            handleStoragePermission(PdfSelections::class.java, intent)
        }
    }

    private fun onResumeLaunch() {
        // launchWhenResumed holds the dialog back until the activity is resumed again, e.g. after
        // a full-screen ad has closed.
        lifecycleScope.launchWhenResumed {
            // "SPLIT_PDF" is used as the progress type for both tools; onDialogCallback matches on
            // it and then branches on toolType.
            showProgressDialog("SPLIT_PDF")
        }
    }

    /**
     * Handles ProgressDialogResult, SaveDialogResult and PasswordResult; any other result is
     * ignored.
     */
    override fun onDialogCallback(result: Any) {
        log("onResult", "onResult" + result)
        if (result is ProgressDialogResult) {
            when (result.type) {
                "SPLIT_PDF" -> {
                    if (toolType == "MERGE") {
                        logEvent(underscore(PDF_SELECTION, BTN_MERGE), toolType, EventFlow.APPS_FLOW)
                        // If getOutputFile returns null, no merge starts and onDialogResult is
                        // never called.
                        val outputFile = getOutputFile(this, ToolType.MERGE)
                        outputFile?.also {
                            // The merge reports its outcome through the lambda, which forwards
                            // success and message to onDialogResult.
                            MergePdfs(
                                getLast(it.absolutePath),
                                it.absolutePath,
                                false,
                                "",
                                getString(R.string.app_title),
                                arrayListSelections
                            ) { success, message ->
                                onDialogResult(result, success = success, message = message)
                            }
                        }
                    } else {
                        logEvent(underscore(PDF_SELECTION, BTN_SPLIT), toolType, EventFlow.APPS_FLOW)
                        // The split work runs through launchIO with the progress result, which
                        // carries the dialog to close.
                        launchIO {
                            splitSelectedPdfs(result)
                        }
                    }
                }
            }
        } else if (result is SaveDialogResult) {
            // A confirmed save clears the list and calls onBackPress; because the list is now
            // empty, routing follows TOOL_TYPE instead of reopening the save dialog. A declined
            // save does nothing.
            if (result.isSave) {
                arrayListSelections.clear()
                filesSelectionAdapter?.notifyDataSetChanged()
                onBackPress()
            }
        } else if (result is PasswordResult) {
            log("onResult", "Operation:->$posToUpdatePassword")
            // The index comes from the rename action; it is set back to -1 once the row is
            // updated.
            val pdfModel = arrayListSelections[posToUpdatePassword]
            when (val result1 = result.password) {
                is String -> {
                    // ".pdf" is added only when missing: "report" becomes "report.pdf", "a.pdf"
                    // stays as it is.
                    pdfModel.name = if (!result1.endsWith(".pdf")) result1.plus(".pdf") else result1
                    arrayListSelections[posToUpdatePassword] = pdfModel
                    filesSelectionAdapter?.notifyItemChanged(posToUpdatePassword)
                    posToUpdatePassword = -1
                }
            }
        }
    }

    /**
     * Holds the row index between opening the rename dialog and receiving its PasswordResult; -1
     * means no rename is pending.
     */
    private var posToUpdatePassword = -1

    private fun onDialogResult(passwordResult: ProgressDialogResult, success: Boolean, message: String) {
        try {
            // Dismissal is skipped when the activity is finishing or destroyed, and wrapped in
            // try/catch, because the callback can arrive after this screen has gone.
            if (!isFinishing && !isDestroyed && passwordResult.dialog.isShowing) passwordResult.dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // On success, message is passed as the output "PATH" to FileReadyActivity, with
        // "TOOL_TYPE" fixed to "MERGE"; on failure, the same message is shown as a toast.
        if (success) {
            logEvent(underscore(PDF_SELECTION, FILE_READY), toolType, EventFlow.APPS_FLOW)
            finish()
            val readyIntent = Intent(this, FileReadyActivity::class.java)
            fillIntentArguments(
                readyIntent, arrayOf<Pair<String, Any?>>(
                    "PATH" to message,
                    "TOOL_TYPE" to "MERGE"
                )
            )
            startActivity(readyIntent)
            animateActivity(false)
        } else {
            this@PdfSelections.toast(message)
        }
    }
}
