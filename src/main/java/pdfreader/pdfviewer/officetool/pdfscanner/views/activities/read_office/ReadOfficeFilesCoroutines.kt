/*
 * Runs the office reader screen's bookmark, ad and text-to-PDF work as small command objects, each
 * built around ReadOfficeFilesActivity and run by calling it. The bookmark handler reads the
 * current bookmark state, asks the view model to flip it, then updates the model and shows a toast
 * inside launchMain. The interstitial command bumps the ad counters and shows an ad if the
 * activity is alive. Its callbacks log analytics, start the retention worker, and then load the
 * other ads and the file details. The conversion command turns a text document into a PDF,
 * dismisses the progress dialog, and opens the result in ReadPdfFileActivity as a JSON-encoded
 * PdfModel.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.dorrodex.ad_managers.showInterstitialAd
import com.brateRen.core.enums.FileType
import com.brateRen.core.utils.AdsUtils
import app.ui.binding.ReadOfficeFilesBinding
import dialogs.DialogResults
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils.PageSizeHelper
import pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils.TextToPDFUtils
import pdfreader.pdfviewer.officetool.pdfscanner.other.converter_utils.TextToPdfConfig
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getExtension
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AdOpportunityTracker
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.fillIntentArguments
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.UserRetainedLoggingWorker
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import app.res.StringResources

/**
 * Toggles the bookmark of activity.pdfModel through a chain of callbacks: the status check feeds
 * toggleBookmark, whose change callback feeds launchBookmarkToast, so the model and toast update
 * after the view model has made the change.
 */
class ReadOfficeFilesProgressHandler(private val activity: ReadOfficeFilesActivity) {
    suspend fun invoke()
    {
        val mViewModel = activity.readOfficeViewModel

        // The callback receives the current state. For example, false (not bookmarked) leads to a
        // change request and then to the added-favourite toast.
        mViewModel.checkBookmarkStatus(activity.pdfModel, callback = { toggleBookmark(mViewModel, activity, it) })
    }

    /**
     * Example: isBookmark true sets isBookmarked to 0 and shows the removed-favourite toast; false
     * sets it to 1 and shows the added one.
     */
    fun launchBookmarkToast(viewModel: ReadOfficeViewModel, activity: ReadOfficeFilesActivity, isBookmark: Boolean) {
        viewModel.launchMain {
            // isBookmark is the state before the change, so the model takes its negation and the
            // toast reports the new state.
            activity.pdfModel.isBookmarked = if (isBookmark) 0L else 1L
            if (!isBookmark) {
                activity.toast(StringResources.text_added_favourite)

            } else {
                activity.toast(StringResources.text_removed_favourite)
            }
        }
    }

    /**
     * isBookmark passes through unchanged to the toast step, which needs the pre-change value to
     * pick both the new state and the message.
     */
    fun toggleBookmark(viewModel: ReadOfficeViewModel, activity: ReadOfficeFilesActivity, isBookmark: Boolean) {
        viewModel.changeBookmarkStatus(activity.pdfModel, callback = { launchBookmarkToast(viewModel, activity, isBookmark) })
    }
}
/**
 * Run as a function object; it reads AdsUtils.ignoreAdClosingAction at call time, so whatever
 * value other code has set before the call decides whether the screen closes.
 */
class ExitActivityCoroutine2(private val activity: ReadOfficeFilesActivity)
{
    suspend operator fun invoke() {
        // The activity exits only when the ad-closing action is not being ignored; otherwise the
        // close leaves the screen open.
        if (!AdsUtils.ignoreAdClosingAction) {
            activity.exitActivity()
        }
    }
}

/**
 * Shows the reader-open interstitial; interstitialAd is passed untouched to showInterstitialAd,
 * and the binding is kept for the callback that loads the other ads and the file details.
 */
class ReaderOpenInterstitialCoroutine(private val activity: ReadOfficeFilesActivity, private val viewModel: ReadOfficeViewModel, private val interstitialAd: Any?, private val binding: ReadOfficeFilesBinding,) {

    suspend operator fun invoke() {
        // Counters are reset and incremented before the activity check, so they advance even when
        // no ad is shown.
        activity.readOfficeViewModel.resetReaderOpenClickCounter()
        viewModel.incrementInterstitialAdCounter()
        viewModel.incrementReaderInterstitialAdCounter()
        // The opportunity is logged with isAdAvailable true before the activity check, so it is
        // recorded even when the ad is then skipped.
        AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.OFFICE_READER_OPEN_INT, isAdAvailable = true)
        activity.weakActivity?.get()?.let {
            // A cleared weak reference, or a finishing or destroyed activity, skips showing the
            // ad.
            if (!it.isFinishing && !it.isDestroyed) {
                // Shared start time for both the closed and the clicked callbacks
                val currentTimeMillis = System.currentTimeMillis()
                it.showInterstitialAd(interstitialAd, { onInterstitialOpened(activity, currentTimeMillis, viewModel, binding) }, { onInterstitialClicked(currentTimeMillis, activity, viewModel) })
            }
        }
    }

        /**
         * Click path: the worker gets the elapsed value from toCalculateSeconds(startTime), the
         * click timer from the remote config and a final flag of true.
         */
        fun onInterstitialClicked( startTime : Long, activity : ReadOfficeFilesActivity, viewModel : ReadOfficeViewModel,) {
            UserRetainedLoggingWorker.Companion.startWorker(
                activity, "AdMob", "OFFICE_READER_OPEN_INT",
                toCalculateSeconds(startTime), viewModel.getRemoteConfig().readerIntentOpenInt.logTimerClicked, true
            )
            // Clicks log twice: the open-specific event carries the screen counter, the general
            // one carries seconds since the ad started.
            AdsUtils.logEvent(AdsUtils.underscore(AdsUtils.underscore(AnalyticsEvent.OFFICE_READER, AnalyticsEvent.OPEN), AnalyticsEvent.INTERSTITIAL_CLICKED), activity.readOfficeViewModel.getScreenCounter("OFFICE_READER"), FlowCategory.APPS_FLOW)
            AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.OFFICE_READER, AnalyticsEvent.INTERSTITIAL_CLICKED), toCalculateSeconds(startTime), FlowCategory.APPS_FLOW)
        }

        /**
         * Runs as the first callback given to showInterstitialAd. It logs the INTERSTITIAL_CLOSED
         * pair, one event with the screen counter and one with the elapsed time, in the same shape
         * as the click path.
         */
        fun onInterstitialOpened(
            activity: ReadOfficeFilesActivity, startTime: Long, viewModel: ReadOfficeViewModel, binding: ReadOfficeFilesBinding,
        ) {
            AdsUtils.logEvent(AdsUtils.underscore(AdsUtils.underscore(AnalyticsEvent.OFFICE_READER, AnalyticsEvent.OPEN), AnalyticsEvent.INTERSTITIAL_CLOSED), activity.readOfficeViewModel.getScreenCounter("OFFICE_READER"), FlowCategory.APPS_FLOW)
            AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.OFFICE_READER, AnalyticsEvent.INTERSTITIAL_CLOSED), toCalculateSeconds(startTime), FlowCategory.APPS_FLOW)
            // The final flag is false here and true on click, which separates closed runs from
            // clicked runs in the worker.
            UserRetainedLoggingWorker.Companion.startWorker(activity, "AdMob", "OFFICE_READER_OPEN_INT", toCalculateSeconds(startTime), viewModel.getRemoteConfig().readerIntentOpenInt.logTimerClosed, false)

            // File details load only after the ad closes, once the other ads have been requested.
            activity.loadOtherAds(binding, false)

            activity.fetchFileDetails(binding)
        }

}
/**
 * Holds everything for one conversion: the output name, the source Uri and the dialog result. A
 * null document makes the !! below throw; the Throwable catch then prints the error and dismisses
 * the dialog.
 */
class ConvertTextToPdfCoroutine(private val activity: ReadOfficeFilesActivity, private val filename: String?, private val document: Uri?, private val result: Any?) {
    suspend operator fun invoke() {
        try {
            val configModel = TextToPdfConfig.Builder(activity)
                .setFileName(filename)
                .setPageSize(PageSizeHelper(activity).getPageSize())
                .setInFileUri(document!!)
                .build()
            AdsUtils.log("FileIssue", "filename: $filename")
            // The extension comes from the dialog result's path, or ".txt" when that path is null.
            // A result that is not DialogResultWithType throws on the cast, and the catch below
            // logs the error and dismisses the dialog.
            TextToPDFUtils(activity).createPdfFromTextFile(
                configModel,
                (result as DialogResults.DialogResultWithType).pdfModel.mAbsolute_path?.let { it.getExtension() }
                    ?: ".txt") { openConvertedFile(activity, result, it) }
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the Throwable catch, so a cancelled coroutine stops
            // instead of being treated as a failed conversion.
            throw e
        } catch (e: Throwable) {
            e.printStackTrace()
            // The dialog is touched inside launchMain and only while the activity is alive. The
            // as? cast gives null for any other result type, and then nothing is dismissed.
            activity.launchMain {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    (result as? DialogResults.DialogResultWithType)?.dialog?.let { if (it.isShowing) it.dismiss() }
                }
            }
        }
    }

    /**
     * Completion callback of createPdfFromTextFile, with the output path in it; everything runs
     * inside launchMain, first closing the dialog and then opening the file.
     */
    fun openConvertedFile(activity: ReadOfficeFilesActivity, result: Any?, it: String?) {
        activity.launchMain {
            try {
                // The dialog is dismissed only while the activity is alive. A failure here is
                // printed and the converted file still opens.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val dialogResult = result as DialogResults.DialogResultWithType
                    if (dialogResult.dialog.isShowing) {
                        dialogResult.dialog.dismiss()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A null path opens nothing.
            it?.let {
                val file = File(it)
                val pdfModel = PdfModel().apply {
                    mFile_name = file.name
                    mAbsolute_path = file.absolutePath
                    // Size and date are stored as strings. For a missing file both read "0".
                    mFile_size = file.length().toString()
                    mFileDate = file.lastModified().toString()
                    // This is the grandparent directory, not the parent: "/a/b/c.pdf" gives "/a".
                    mParent_file = File(file.parent).parent ?: ""
                }

                // The detected type reaches the model through applyFileType, which is handed to
                // getFileTypeByPath as its callback.
                activity.getFileTypeByPath(false, file.absolutePath) { applyFileType(pdfModel, it) }

                // The model travels as JSON, flagged as coming from external storage.
                val bundleOf = arrayOf("PDF_MODEL" to Gson().toJson(pdfModel), "FROM_EXTERNAL_STORAGE" to true,)
                // fillIntentArguments copies both pairs into the intent before ReadPdfFileActivity
                // is started.
                val intent = Intent(activity, ReadPdfFileActivity::class.java)
                fillIntentArguments(intent, bundleOf)
                activity.startActivity(intent)
                // animateActivity(false) comes after startActivity, the same order openFile in the
                // search screen uses.
                activity.animateActivity(false)
            }

        }
    }

    fun applyFileType(pdfModel: PdfModel, type: FileType) {
        // The enum name is stored, so renaming a FileType constant changes the saved value.
        pdfModel.fileType = type.name
    }
}
