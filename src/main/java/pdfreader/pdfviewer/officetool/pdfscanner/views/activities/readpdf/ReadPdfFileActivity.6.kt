package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import app.model2.AdFormat
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.content.pm.ActivityInfo
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ActivityReadPdfFileBinding
import com.github.barteksc.pdfviewer.ShowDialogInterface
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.itextpdf.text.exceptions.BadPasswordException
import com.dorrodex.ad_managers.loadDisplayAd
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import com.brateRen.core.utils.clearAllNotifications
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import com.shockwave.pdfium.PdfPasswordException
import app.res.StringResources
import java.io.File
import kotlin.jvm.internal.Ref
import ads.DisplayAd
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.goto_page_dilaog.GoToPageDialog
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchOnResume
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toPagesCount
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.CrossScreenCallbackDispatcher
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener
import com.brateRen.core.utils.BottomSheetListener

class ReadPdfFileActivity : ListenPlayerController() , DialogCallback,
    BottomSheetListener, SummaryPromptClosedListener {

    companion object

    private var password: String? = null
    private var isPasswordDialogCancelled = false
        private var isShown = false

        private var isLoadingDisplayAd = false

        private var fullScreenCalled = false

        private var reloadTimer: Int = 0
       private var passwordBoundFilePath: String? = null
       private var isMotionLayoutScrolling = false
       private var isGotoPageFromListenPlayer = false

    private fun loadPdfFile(binding: ActivityReadPdfFileBinding){
        clearAllNotifications(this@ReadPdfFileActivity)
        chkIfActivityOpenedFrmIntent()
        val path = pdfModel.mAbsolute_path ?: ""

        pdfModel.mAbsolute_path?.let { publishPdfShortcuts(it) }

        getPdfFileByPath(path)

        // Trimmed and turned into "" when absent, so a missing extra and a blank one are handled
        // the same.
        val passwordFromIntent = intent
            ?.getStringExtra("FILE_PASSWORD")
            ?.trim()
            .orEmpty()

        // A password is only kept for the file it was supplied with
        when {
            // An intent password wins over both rules below and rebinds the password to this path.
            passwordFromIntent.isNotBlank() -> {
                log(
                    "whatsnewBottomSheet",
                    "loAD inside"
                )
                pdfModel.filePassword = passwordFromIntent
                passwordBoundFilePath = path
            }

            // Switching to a different file drops the stored password, so one file's password is
            // never sent to another file.
            passwordBoundFilePath != null && passwordBoundFilePath != path -> {
                pdfModel.filePassword = ""
                passwordBoundFilePath = null
            }

            // A password already on the model without a recorded path is tied to the current path,
            // so a later open of a different file clears it by the branch above.
            pdfModel.filePassword.isNullOrBlank().not() && passwordBoundFilePath == null -> {
                passwordBoundFilePath = path
            }
        }

        log(
            "whatsnewBottomSheet",
            "loAD pdf file"
        )

        // The eye-protection snackbar observer is started only while isShown is false.
        if (!isShown){
            readPdfViewModel.startEyeProtectionSnackBarObserver(){
            type,title,subtitle,btnText,closeTimeer,icon->
                showSnackBar(type,title,subtitle,btnText,closeTimeer,icon)
            }
        }
        binding.playerLayout.root.hide()
        binding.backToListening.hide()
        binding.toolbarPdf.show()
       Log.i("ReadPdfFileActivity", "loadPdfFile: toolbar_pdf show")
        if(isLandscape()){
            binding.viewBottom.hide()
            // In landscape the toolbar and page view get a top margin of 100 in the start
            // constraint set.
            binding.motionLayout.getConstraintSet(ViewIds.start)?.setMargin(ViewIds.toolbar_pdf, 7, 100)
            binding.motionLayout.getConstraintSet(ViewIds.start)?.setMargin(ViewIds.pdfView, 7, 100)
        }
        binding.bottomFlow.mainContainer.hide()
        cancelReaderModeControlsAutoHide(binding)
        hideReaderModeControlsIndicator(binding)
        binding.bottomReading.root.hide()
        val defaultScrollHandle = DefaultScrollHandle(this)
        defaultScrollHandle.handler = object : ShowDialogInterface {
            override fun scrolledToTop() {
                log( "EventKeys.PDF_READER","scrolledToTop: transitionToStart ${pagesModel.pageNo}")

                // Collapses the motion layout only when it is not already moving and fullscreen
                // was not requested, so the two do not fight.
                if(!isMotionLayoutScrolling && !fullScreenCalled){
                    binding.motionLayout.transitionToStart()
                    handleSummarizeBtn()
                }
            }

            override fun scrollingUp() {
                log( "EventKeys.PDF_READER","scrollingUp")
                launchMain(ScrollingUpCoroutine(this@ReadPdfFileActivity, binding))

            }

            override fun singleClick() {
                weakActivity?.let {
                    val activity = it.get()
                    // The same finishing or destroyed check guards each callback, since the viewer
                    // can call back after the activity is gone.
                    if (activity == null || activity.isFinishing || activity.isDestroyed) return
                    isGotoPageFromListenPlayer = false
                    GoToPageDialog.getInstance(binding.pdfView.pageCount)
                        .show(supportFragmentManager, "reader_dialog")
                }
            }
        }

        // Page-by-page mode swipes horizontally and fits the whole page; otherwise pages fit the
        // screen width for vertical scrolling.
        val pageFIxPolicy =if(readPdfViewModel.pageByPageMode) FitPolicy.BOTH else FitPolicy.WIDTH
        // Start time for the load duration reported on completion and on error.
        val pdfLoadingTime=System.currentTimeMillis()
        // Shared with the page change listener and the load completion
        val bookMarkPage = Ref.IntRef()
        // -1 stands for no bookmarked page yet; the page change listener and the load coroutine
        // read and write this same holder.
        bookMarkPage.element = -1
        binding.pdfView.fromFile(File(path))
            .enableSwipe(true)
            .linkHandler(DefaultLinkHandler(binding.pdfView))
            .enableDoubletap(true)
            .enableAntialiasing(false)
            .enableAnnotationRendering(true)
            .fitEachPage(true)
            .spacing(10)
            .onPageChange(PageChangeListener(this, binding, bookMarkPage))
            .autoSpacing(false)
            .defaultPage(pagesModel.pageNo)
            .swipeHorizontal(readPdfViewModel.pageByPageMode)
            .nightMode(readPdfViewModel.getReaderDarkMode(this))
            .pageFling(false)
            .pageFitPolicy(pageFIxPolicy)
            .scrollHandle(defaultScrollHandle)
            .onLoad(object : OnLoadCompleteListener {
                override fun loadComplete(nbPages: Int) {
                    weakActivity?.let {
                        val activity = it.get()
                        // Callbacks after the activity is gone are ignored, so no coroutine is
                        // started for a dead screen.
                        if (activity == null || activity.isFinishing || activity.isDestroyed) return
                        log("whatsnewBottomSheet", "loadComplete")
                        isPdfLoaded = true
                        // The rest of the load work waits until the activity is resumed.
                        launchOnResume(
                            LoadPdfFileCoroutine(this@ReadPdfFileActivity, binding, bookMarkPage, pdfLoadingTime)
                        )
                    }
                }
            })
            .onError(object : OnErrorListener {
                override fun onError(t: Throwable?) {
                    weakActivity?.let {
                        val activity = it.get()
                        if (activity == null || activity.isFinishing || activity.isDestroyed) return
                        logEvent(underscore(AnalyticsEvent.PDF_READER,AnalyticsEvent.FILE_FAILED), t?.message.toString(), FlowCategory.APPS_FLOW)
                        logEvent(underscore(underscore(AnalyticsEvent.PDF_READER,AnalyticsEvent.FILE_FAILED),toPagesCount(binding.pdfView.pageCount)),toCalculateSeconds(pdfLoadingTime),FlowCategory.APPS_FLOW)
                        // Forces portrait after a failure, whatever orientation the reader had.
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

                        binding.includedProgressLayout.apply {
                           log("PdfLoadingIssue","ReadPDF: fetchFileDetails onError: hiding progress")
                            viewBackground.hide()
                            progressInner.hide()
                            progressParent.hide()
                            binding.playerLayout.root.hide()
                            binding.bottomFlow.mainContainer.hide()
                            cancelReaderModeControlsAutoHide(binding)
                            hideReaderModeControlsIndicator(binding)
                            binding.bottomReading.root.hide()
                            log("ReadPdfFileActivity","onError: ${t?.message}")
                            // Both pdfium and iText password failures, and a SecurityException,
                            // lead to the password dialog instead of the corrupt-file path.
                            if (t is PdfPasswordException || t is SecurityException || t is BadPasswordException) {
                                // The wrong-password toast appears only when a password was
                                // actually tried; a first open of a protected file goes straight
                                // to the dialog.
                                if (pdfModel.filePassword.isNullOrBlank().not()) {
                                    customErrorToast(
                                        this@ReadPdfFileActivity,
                                        StringResources.text_error_password
                                    )
                                }
                                lifecycleScope.launchWhenResumed(ShowPasswordDialogCoroutine(this@ReadPdfFileActivity))
                            } else {
                                binding.ivShare.hide()
                                binding.ivOptions.hide()
                                binding.ivDarkMode.hide()
                                binding.readerLayer.hide()
                                // Set so that code checking this flag treats a non-password
                                // failure as if the password dialog was dismissed.
                                isPasswordDialogCancelled = true
                                toast(this@ReadPdfFileActivity,t?.message.toString())
                                launchIO(ShortCutBsCoroutine(this@ReadPdfFileActivity))
                                lifecycleScope.launchWhenResumed(ShowCorruptFileDialogCoroutine(this@ReadPdfFileActivity))
                            }
                        }
                    }
                }
            })
            .password(if (pdfModel.filePassword.isNullOrBlank().not()) pdfModel.filePassword else null).load()
    }

    private fun loadReaderDisplayAd(readerBinding: ActivityReadPdfFileBinding) {
        // Guards against a second request while one is in flight; the flag is set further down
        // before loading begins.
        if (isLoadingDisplayAd) return
        var adData: RemoteAdDetails?
        val promoData = readPdfViewModel.remoteConfig.promotionalBannerPDFReader
        // Priority 1 shows the promotional banner and priority 2 the tools banner; either one
        // replaces the display ad, and no ad request events are logged.
        if (promoData.show && promoData.promotionPriority==1) {
            showPromotionalBanner(binding)
            return
        }
        if (promoData.show && promoData.promotionPriority==2) {
            showToolsPromotionBanner(binding)
            return
        }

        logEvent(
            underscore(
                AnalyticsEvent.PDF_READER,
                AnalyticsEvent.DISPLAY_AD_REQUESTED
            ), 1,FlowCategory.APPS_FLOW)
        logEvent(AnalyticsEvent.DISPLAY_AD_REQUESTED, AnalyticsEvent.PDF_READER,FlowCategory.APPS_FLOW)
        // Files opened from an external intent use their own ad configuration.
        adData = if (intent.data!=null){
            readPdfViewModel.remoteConfig.readerIntentNative
        }else{
            readPdfViewModel.remoteConfig.readerNative
        }

        isLoadingDisplayAd = true
         // Set to -1 together with the loading flag before the request is made.
         reloadTimer=-1
        readerBinding.includedAdLayout.root.let { frameLayout ->
            // A native reader ad already on hand needs no banner container
            val displayAd = readPdfViewModel.readerDisplayAd
            // Passing a null container tells the loader not to place a banner, since the cached
            // native ad fills the slot.
            val nativeLayout = if (displayAd is DisplayAd && displayAd.adType == AdFormat.NATIVE) {
                null
            } else {
                frameLayout
            }

            weakActivity?.let {
                val activity = it.get()
                // Returns from the whole method, leaving isLoadingDisplayAd true and reloadTimer
                // at -1 when the activity is gone.
                if (activity == null || activity.isFinishing || activity.isDestroyed) return
                loadDisplayAd(
                    activity,adData.nativeAdId,adData.bannerAdId,adData.type,nativeLayout,
                    readPdfViewModel.remoteConfig.adSDK.type,
                    ReadPdfAdResultCallback(
                        this,
                        adData,
                        readerBinding,
                        0
                    ),
                    ReadPdfAdResultCallback(
                        this,
                        promoData,
                        readerBinding,
                        1
                    ),
                    CrossScreenCallbackDispatcher(23)
                )
            }
        }
    }

    }
