/*
 * Shows a bottom sheet on app exit, logs that it was shown, and puts the cached exit native ad
 * from FilesRepository into the included ad layout. bindViews fills the sheet and bindListeners
 * wires btnTapAgain to the exit routine. That routine counts the session and logs two click
 * events. It then destroys the app-open ads and clears the repository's file streams and ad
 * fields, in that order, before finishAffinity closes the task. When no exit ad is cached, or the
 * back key is released, the code clicks btnTapAgain itself, so both cases lead to the same exit.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets

import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import ads.DisplayAd
import com.galvonor.view.PremiumDialog
import com.galvonor.view_model.BillingViewModel
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.dorrodex.ad_managers.showDisplayAd
import com.belrivio.firebase.utils.FirstOpenTracker
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.ui.binding.ExitBottomSheetBinding as ExitBottomSheetLayoutBinding
import org.koin.android.ext.android.inject
import pdfreader.pdfviewer.officetool.pdfscanner.BaseApplication
import pdfreader.pdfviewer.officetool.pdfscanner.StyleResources
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.increaseSessionCount
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabledForAds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import com.galvonor.utils.printLine
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

class ExitBottomSheet :
    BaseBottomSheetFragment<ExitBottomSheetLayoutBinding>(ExitBottomSheetLayoutBinding::inflate) {
    companion object {
        @JvmStatic
        fun getInstance(): ExitBottomSheet {
            return ExitBottomSheet()
        }
    }

    override fun ExitBottomSheetLayoutBinding.bindViews() {
        isAlive {
            logEvent(
                underscore(AnalyticsEvent.EXIT_BS, AnalyticsEvent.SHOWN),
                1,
                eventType = FlowCategory.APPS_FLOW
            )

            // The ad is only shown when the host passed to isAlive is an AppCompatActivity,
            // because showDisplayAd is called on that type; any other host shows an empty
            // container.
            val ad = repository.nativeAdExit
            if (ad != null) {
                if (it is AppCompatActivity) {
                    it.showDisplayAd(
                        adData = ad,
                        llContainerAd = includedAdLayout.root
                    )
                }
            } else {
                // With no cached ad the sheet does not wait for the user: this click runs the full
                // exit routine at once.
                btnTapAgain.performClick()
            }
        }
    }

    /**
     * Koin resolves this lazily on first access, so bindViews can use it even though it is
     * declared further down.
     */
    private val repository: FilesRepository by inject()

    override fun getTheme(): Int {
        return StyleResources.AppBottomSheetDialogTransparentTheme
    }

    override fun ExitBottomSheetLayoutBinding.bindListeners() {
        btnTapAgain.setSmartClickListener {
            isAlive {
                launchMain {

                    // The count is raised only when the flag is not already set, and the flag is
                    // cleared right after in every case. For example, true skips the increment and
                    // becomes false, and false increments and stays false.
                    if (!BaseApplication.isSessionPlusDone) {
                        increaseSessionCount(it)
                        printLine("showPromotionPopupIfRequired ExitBottomSheetLayoutBinding bindListeners ")
                    }
                    BaseApplication.isSessionPlusDone = false



                    logEvent(
                        underscore(
                            underscore(AnalyticsEvent.HOME_SCREEN, AnalyticsEvent.EXIT_BS),
                            AnalyticsEvent.TAB_CLICKED
                        ),
                        1,
                        eventType = FlowCategory.APPS_FLOW
                    )
                    logEvent(
                        underscore(AnalyticsEvent.EXIT_BS, AnalyticsEvent.TAB_CLICKED),
                        1,
                        eventType = FlowCategory.APPS_FLOW
                    )



                    // Each app-open manager is optional, so a missing one is skipped by the safe
                    // call.
                    PremiumDialog.makeIsShowingDestroy()
                    BaseApplication.appOpenManager?.destroyAd()
                    BaseApplication.appOpenManagerLatest?.destroyAd()
                    BaseApplication.appOpenManagerYandex?.destroyAd()

                    // Reset cached files and release the loaded ads before closing the app
                    repository.apply {
                        FirstOpenTracker.firstOpen = false
                        deviceBookmarkFiles.emit(null)
                        deviceAllFiles.emit(null)
                        deviceRecentFiles.emit(null)
                        pdfToolsInterstitialAd = null
                        tabOnClickInterstitialAd = null
                        fileOnClickInterstitialAd = null
                        searchAd = null
                        pdfToolsNativeAd = null
                        // The home ad may wrap either a banner AdView or a NativeAd, so both casts
                        // are tried; the exit ad is only ever handled as native.
                        openAppAdShown = false
                        (repository.displayAdHome as? DisplayAd)?.let { displayAd ->
                            (displayAd.data as? AdView)?.destroy()
                            (displayAd.data as? NativeAd)?.destroy()
                        }
                        (repository.nativeAdExit as? DisplayAd)?.let { displayAd ->
                            (displayAd.data as? NativeAd)?.destroy()
                        }
                        // The fields are nulled only after the destroy calls above, because
                        // clearing them first would leave no reference to destroy.
                        nativeAdExit = null
                        displayAdHome = null
                        setIsFromIntent(null)
                    }

                    BillingViewModel.sessionPlanMap.clear()
                    // Closes this activity and every activity below it in the task that shares its
                    // affinity, ending the app's visible flow.
                    it.finishAffinity()
                }
            }
        }
        // The dialog may not exist yet, in which case no key handling is set. Only the key-up of
        // back triggers the exit, so the down/up pair runs it once, and true consumes that event;
        // other keys return false and are left to default handling.
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    btnTapAgain.performClick()
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
    }


}
