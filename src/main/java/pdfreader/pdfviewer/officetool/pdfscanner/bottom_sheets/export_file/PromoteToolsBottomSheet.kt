package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file

import android.util.Log
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import androidx.appcompat.app.AppCompatActivity
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.utils.AdsUtils
import java.io.File
import org.koin.android.ext.android.inject
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.FileMeta
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableDate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableSize
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

class PromoteToolsBottomSheet {

    val repository: FilesRepository by inject()

    private val sharedPrefs: SharedPreferencesManager by inject()

    inner class PremiumClaimListener : ClaimClickCallback {
        override fun onClaimClick(callback: Any) {
            // Any callback value that is not a SubscriptionStatus casts to null and falls into the
            // empty else branch, so nothing happens.
            when (callback as? SubscriptionStatus) {
                SubscriptionStatus.SUBSCRIBED -> {
                    sendBroadcast("premium_listener")
                    // Subscribing moves the quality seek bar to step 3 and then applies that
                    // quality, so the bar and the stored quality stay in step.
                    binding?.qualitySeekBar?.setProgress(3)
                    binding?.let { updateQualityFromSeekbar(it, 3, true) }
                }
                else -> {
                }
            }
        }
    }

    private fun AppCompatActivity.onInterstitialClose(retentionTimer: Long, callback: (Boolean) -> Unit) {
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.CONVERT_TO_PDF, AnalyticsEvent.INTERSTITIAL_CLOSED),
            retentionTimer.toCalculateSeconds(),
            FlowCategory.APPS_FLOW,
        )
        // Clearing the held interstitial and its failed flag after close lets the next conversion
        // load a fresh ad instead of reusing a shown one.
        repository.convertToPdfInterstitial = null
        repository.onInterstitialAdFailed = false
        callback.invoke(true)
    }

    private fun AppCompatActivity.openNextActivity(
        fileMeta: FileMeta,
        activity: AppCompatActivity,
        path: File,
        password: String,
    ) {
        Log.i("PromoteToolsBottomSheetNew", "openNextActivity: fileMeta : $fileMeta")
        val pdfModel = PdfModel().apply {
            mFile_name = fileMeta.fileName
            mAbsolute_path = fileMeta.filePath
            // File.length() returns 0 for a missing file, so the size fields then read zero rather
            // than failing.
            sizeInDigit = path.length()
            mFile_size = path.length().getReadableSize()
            // lastModified() is in milliseconds; dividing by 1000 stores seconds, e.g.
            // 1700000000123 becomes 1700000000.
            dateInDigit = path.lastModified() / 1000
            mFileDate = (path.lastModified() / 1000).getReadableDate()
            filePassword = password
            // parent is null for a bare file name, so an empty string is stored instead.
            mParent_file = path.parent ?: ""
            activity.getFileTypeByPath(filePath = fileMeta.filePath) { fileType = it.name }
        }
        Log.i(
            "PromoteToolsBottomSheetNew",
            "openNextActivity: ${pdfModel.mFileDate}: ${pdfModel.dateInDigit}"
        )

        // The list insert runs on IO and the open runs on Main as separate launches, so the reader
        // may open before the model is saved.
        activity.launchIO {
            this@PromoteToolsBottomSheet.addPdfToList(pdfModel)
        }
        activity.launchMain {
            this@PromoteToolsBottomSheet.openReadPdfActivity(activity, pdfModel)
        }
    }

}
