/*
 * Runs the PDF reading screen. It finds the file from an intent URI, a shared FILE_PATH or a
 * serialized PDF_MODEL extra and renders it in the PDF view, with reader mode, listening, summary
 * prompts, bookmarks, locking, unlocking and printing on top. Ad work wraps the load:
 * onViewBindingCreated either shows a loader with a remote timeout for the reader-open
 * interstitial or loads the display ad and back-press interstitial directly, and both routes reach
 * fetchFileDetails, then updateViews, which hands off to displayPdf. Static companion callbacks
 * take the activity as an argument and check that it is alive before touching views or the view
 * model. Sheet and dialog results return through onBottomSheetCallback and onDialogCallback. State
 * shared across these paths lives in fields such as the password bound to a file path, the
 * display-ad reload timer and the fullscreen flag.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import com.skydoves.balloon.Balloon
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.RoundedRectangle
import app.iap.dialog.InAppSnackbar
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.whats_new.WhatsNewBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.other.anr_monitor.AnrMonitor
import pdfreader.pdfviewer.officetool.pdfscanner.other.anr_monitor.AnrMonitorBuilder
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.AiFeedbackApiRequester
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.ListenPlayerController
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.SummaryPromptClosedListener
import android.net.Uri
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import app.shortcut.ShortcutBottomSheet
import app.ui.binding.ActivityReadPdfFileBinding
import app.model2.IntentExtra
import com.google.gson.Gson
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.DeviceInfo
import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SummaryEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.*
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.*
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.NetworkMonitor
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.PlayerWindowInsets.navigationBarHeight
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.PlayerWindowInsets.statusBarHeight
import android.util.Log
import androidx.core.view.ViewCompat
import com.galvonor.utils.SubscriptionStatus
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.initializeAdMobSdk
import com.brateRen.core.utils.initializeYandexSdk
import com.brateRen.core.utils.isActivityAlive
import com.brateRen.core.utils.isAliveWeak
import com.brateRen.core.utils.isLandscape
import com.brateRen.core.utils.log
import app.model2.AdProvider
import purchase.PurchaseSuccessDialog
import pdfreader.pdfviewer.officetool.pdfscanner.BaseApplication
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AdAvailabilityUtils
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenAdManager
import pdfreader.pdfviewer.officetool.pdfscanner.ads.LatestAppOpenAdManager
import pdfreader.pdfviewer.officetool.pdfscanner.ads.YandexAppOpenAdManager
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.AdOpportunityTracker
import com.galvonor.utils.printLine
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import com.dorrodex.ad_managers.loadInterstitialAd
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdDetails
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenAdManagerLatest
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import app.model2.AdFormat
import com.github.barteksc.pdfviewer.ShowDialogInterface
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.itextpdf.text.exceptions.BadPasswordException
import com.dorrodex.ad_managers.loadDisplayAd
import com.brateRen.core.utils.clearAllNotifications
import com.shockwave.pdfium.PdfPasswordException
import kotlin.jvm.internal.Ref
import ads.DisplayAd
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.goto_page_dilaog.GoToPageDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchOnResume
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toPagesCount
import com.brateRen.core.utils.toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import callbacks.ActivityCallback
import com.galvonor.view.ClaimClickCallback
import com.galvonor.view.PremiumDialog
import com.dorrodex.ad_managers.destroyAd
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.PremiumPlan
import com.brateRen.core.enums.ProtectionType
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import android.content.Context
import android.media.MediaScannerConnection
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import dialogs.DialogResults
import progress.ProgressDialog
import pdfreader.pdfviewer.officetool.pdfscanner.FontResources
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.get_pro.GetProBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.UserRetainedLoggingWorker
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiAssistantIntentHandler
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.ChatAiIntentHandler
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file.ChooseFileLauncher
import survey.FeedbackSubmitBottomSheet
import survey.SurveyDialog
import android.app.Activity
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import com.brateRen.core.enums.PrmotionalBannerType
import com.brateRen.core.utils.ignoreAdClosingAction
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize.SummarizeBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isFontAvailable
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setTextColorRes
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setTopDrawableWithTint
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_gallery.ImageGalleryActivity
import app.model2.FlowCategory as AnalyticsFlow
import androidx.annotation.StringRes
import com.skydoves.balloon.ArrowOrientation
import app.ui.binding.TooltipAiAssistantBinding
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.feedback.FeedbackStartBottomSheetRemote
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getActionBarHeight
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isFileSizeValid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MIN_PAGE_LIMIT_TO_SUMMARIZE_DOC
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.FILE_SIZE_LIMIT
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.playerModule.PlayerWindowInsets
import com.dorrodex.ad_managers.showDisplayAd
import com.brateRen.core.enums.DialogeType
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.enjoy_rate.EnjoyRateDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.multiple_bookmark.MultipleBookmarkBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.GenerateSummaryFragment
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar.PdfFileInfo
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateSnackbarFromLeft
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.dismissSnackbarWithAnimation
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getUniqueIdForUser
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabledForAds
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchPaywallWithHomeNavigation
import android.view.WindowInsets
import android.view.WindowManager
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.InAppMessage
import com.dorrodex.ad_managers.showInterstitialAd
import com.network.NetworkConfig
import com.brateRen.core.utils.getNumberOfDaysSinceFirstLaunch
import compat.WindowParamsHelper
import pdfreader.pdfviewer.officetool.pdfscanner.di.pdfModule
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.copy
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.screenBrightness
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeTimer
import android.Manifest
import android.speech.tts.TextToSpeech
import defaultapp.DefaultAppResult
import app.shortcut.ShortcutAction
import app.notifpermission.BottomSheetEvent
import toolchooser.ToolChooserEvents
import com.karumi.dexter.Dexter
import com.network.SummaryResponse
import java.util.Locale
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.audio_accent.BottomSheetResult
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.file_info_dialog.FileInfoBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.get_pro.GetProAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.goto_page_dilaog.PageOperation
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.multiple_bookmark.BookmarkOperation
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rate_us.RateUsResult
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.readerOption.ReaderOptionsBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.readerOption.EditPdf
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog.RenameDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.rename_dialog.RenameOperation
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.summarize.SummarizeState
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.whats_new.WhatsNewEvent
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.checkIfFileShortcutExists
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.createFileShortcut
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getIntentBoolean
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.InflateException
import app.iap.dialog.DialogResult
import dialogs.DialogResults.DialogResultWithType
import subscription.SubscriptionRewardResult
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.removePassword
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isWebViewAvailable
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchDefault
import app.model2.AnalyticsEvent.BOOKMARKS
import app.model2.AnalyticsEvent.EYE_PROTECT
import app.model2.AnalyticsEvent.SHOWN
import app.model2.AnalyticsEvent.SNACKBAR
import android.graphics.Color
import android.widget.ImageView
import androidx.core.net.toUri
import com.belrivio.firebase.utils.FirstOpenTracker
import pdfreader.pdfviewer.officetool.pdfscanner.DimenResources
import pdfreader.pdfviewer.officetool.pdfscanner.LayoutResources
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkUserInstallSource
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isFromIntents
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isLaunchFromHistory
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculate
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash.SplashLatestActivity
import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.lifecycle.repeatOnLifecycle
import app.resources.SdpDimenIds

/**
 * preview screen of pdf file.
 */
open class ReadPdfFileActivity : ListenPlayerController(), DialogCallback, BottomSheetListener,
    SummaryPromptClosedListener {

    /**
     * Minimum gap in milliseconds between accepted single taps on the reader-mode web view. The
     * gesture detector in bindListeners consumes and drops faster taps; for example, a tap 400 ms
     * after the last accepted one is ignored.
     */
    private var defaultInterval: Int = 700

    private val requester = AiFeedbackApiRequester()

    /**
     * The tooltip now above the summarize button, or null. While it is non-null,
     * showAiAssistantTooltip builds no second one. Its dismiss listener and clearupSnackBarTooltip
     * reset it to null.
     */
    private var aiAssistantTooltip: Balloon? = null

    /**
     * Holds the fromLock value last passed to handelAfterSubscriptionDialog. On a
     * SubscriptionRewardResult, onDialogCallback passes it to performAfterSubscriptionReward and
     * then sets it back to false.
     */
    private var fromLock = false

    /**
     * Set to true when onBackPress starts, and cleared before the permission screen opens in
     * openNotificationActivity.
     */
    private var exitActivity = false

    /**
     * Once true, onBackPress skips its paywall branch. It is set when the password prompt returns
     * a blank password, when the file fails for a non-password reason, and when the rating dialog
     * opens.
     */
    private var isPasswordDialogCancelled = false

    /**
     * Absolute path of the file that pdfModel.filePassword belongs to. loadPdfFile compares it
     * with the path being opened and drops the password when they differ, so a password never
     * follows the reader to another file.
     */
    private var passwordBoundFilePath: String? = null

    /**
     * Handler for the tooltip's auto-dismiss timer, kept so clearupSnackBarTooltip can cancel a
     * pending dismiss.
     */
    private var aiToolTipHandler: Handler? = null

    /**
     * The snackbar now on screen, or null. shouldShowSummarizeButton requires null here, so the
     * summarize button stays hidden while a snackbar is up. setFullscreen reads it to move the
     * snackbar to the margin for the new state.
     */
    var currentSnackBar: Snackbar? = null

    /**
     * Stops loadReaderDisplayAd from sending a second request while one is pending.
     * onDisplayAdLoaded and onDisplayAdFailed clear it.
     */
    private var isLoadingDisplayAd = false

    /**
     * Receives fullscreen changes from setFullscreen; stays null until setFullScreenListener
     * registers one.
     */
    private var fullScreenListener: FullScreenListener? = null

    /**
     * Read by the summarize, snackbar and navigation logic. Only setFullscreen and
     * applyReaderModeFullscreenState write it.
     */
    private var isFullscreen = false

    fun isFullscreen(): Boolean = isFullscreen

    /**
     * Set by switchToFullScreenMode. Once true, the scroll handle's scrolledToTop callback no
     * longer pulls the motion layout back to its start state.
     */
    var fullScreenCalled = false

    /**
     * Tag under which showGenerateSummaryFragmentIfOnline adds and later finds the summary prompt
     * fragment.
     */
    private val SUMMARY_FRAGMENT_TAG = "GENERATE_SUMMARY_TAG"

    /**
     * Becomes true the first time onPermissionGranted runs, so bindViews runs only once. After
     * that, an in-app exit in exitActivity goes to the home screen instead of just finishing.
     */
    private var mPermissionCall = false

    //ad
    var hasProgressReached = false

    /**
     * True only when the go-to-page dialog was opened from the player's page label; the
     * PageOperation result then restarts listening at the chosen page. The scroll handle, the
     * options sheet and the result handler clear it.
     */
    private var isGotoPageFromListenPlayer = false

    var hasAttemptedRemoteReaderFeedbackThisActivity = false

    /**
     * Set just before onBackPress shows the back-press interstitial.
     */
    var isClosingActivity = false

    /**
     * Gates the summary spotlight and the return-to-caller branch of exitActivity.
     * fetchFileDetails sets it to false when the file arrives as a PDF_MODEL extra.
     */
    var isFromIntent = false

    var wasInBackStack = false

    /**
     * Seconds passed to showDisplayAd as the reload time. -1 means unset, and showReaderDisplayAd
     * then uses the remote timer of the unit in use. onDisplayAdLoaded sets it from the loaded
     * unit, and each show resets it to 0.
     */
    private var reloadTimer = -1

    var currentMotionLayoutState = -1

    /**
     * Starts true and marks a running motion-layout transition. While it is true,
     * showReaderDisplayAd retries every second and scrolledToTop skips its transition.
     */
    var isMotionLayoutScrolling = true

    /**
     * Timeout handler for the reader-open interstitial. loadFileOpenInterstitial posts the timeout
     * runnable and an empty message 0 with the same delay, so hasMessages(0) tells the ad
     * callbacks whether the loader is still waiting.
     */
    private var openInterstitialHandler: Handler ?= null

    /**
     * Set once a back-press interstitial has been stored through onInterstitialLoaded.
     */
    private var isFirstInterstitialAdProcessed = false

    /**
     * When this activity instance was created. exitActivity logs the reading time from it, and
     * fetchFileDetails logs the time to open the file.
     */
    private var readerStartTime: Long = System.currentTimeMillis()

    /**
     * Handler for the snackbar's auto-close timer; clearupSnackBarTooltip cancels it and drops it
     * in onDestroy.
     */
    private var snackBarHandler: Handler? = null

    /**
     * Path of the file for which proceedSummary opened the summarizing sheet. A SummarizeState
     * result moves on to an AI screen only while this still matches the current file.
     */
    private var chkPath = ""

    /**
     * In-app message snackbar created by handleIapSnackBar; setFullscreen dismisses it when it is
     * showing.
     */
    private var iapSnackBar: InAppSnackbar? = null

    /**
     * Password typed in the lock or unlock dialog, read by the LOCK_PDF and UNLOCK_PDF steps of
     * onDialogCallback. Only this class can write it, directly or through setSavePassword, and
     * onUnlockFileFailed clears it.
     */
    var savePassword = ""
        private set

    /**
     * Last password returned by the password dialog's PDF action before it is bound to the file.
     */
    private var password = ""

    companion object {
        private const val RENAME_DEBUG_TAG = "RenameExportDebug"
        private const val TAG = "ReadPdfFileActivity"

        /**
         * Stores a loaded intent back-press interstitial. Both success events are logged before
         * the liveness check. The ad goes into the view model only while the activity is still
         * running, together with the closed and clicked timers from the remote details that feed
         * the retained-user logging.
         */
        private fun onIntentBpInterstitialLoaded(
            requestTime: Long,
            activity: ReadPdfFileActivity,
            readPdfViewModel: ReadPdfViewModel,
            remoteAdDetails: RemoteAdDetails,
            interstitialAd: Any?
        ) {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AdsUtils.underscore(
                        AnalyticsEvent.PDF_READER,
                        AnalyticsEvent.INTENT_BP
                    ),
                    AnalyticsEvent.INTERSTITIAL_SUCCESS
                ), requestTime.toCalculateSeconds(),
                eventType = FlowCategory.APPS_FLOW
            )
            AdsUtils.logEvent(
                AnalyticsEvent.INTERSTITIAL_SUCCESS,
                AnalyticsEvent.PDF_READER,
                eventType = FlowCategory.APPS_FLOW
            )
            try {

                if (activity.isFinishing || activity.isDestroyed) return
                readPdfViewModel.setInterstitialAd(
                    interstitialAd,
                    remoteAdDetails.logTimerClosed,
                    remoteAdDetails.logTimerClicked,
                    "PDF_READER"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        /**
         * Logs the failure of the intent back-press interstitial. The fixed value 1 stands where
         * the success path logs the elapsed load time.
         */
        private fun onIntentBpInterstitialFailed() {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AdsUtils.underscore(
                        AnalyticsEvent.PDF_READER,
                        AnalyticsEvent.INTENT_BP
                    ),
                    AnalyticsEvent.INTERSTITIAL_FAILED
                ), 1, eventType = FlowCategory.APPS_FLOW
            )
            AdsUtils.logEvent(
                AnalyticsEvent.INTERSTITIAL_FAILED,
                AnalyticsEvent.PDF_READER,
                eventType = FlowCategory.APPS_FLOW
            )

        }
        /**
         * Stores a loaded back-press interstitial once the activity is known to be alive;
         * onBackPress shows it on the next back press. Any exception is printed and swallowed, so
         * the back press then falls through to its other branches.
         */
        private fun onInterstitialLoaded(
            activity: ReadPdfFileActivity,
            requestTime: Long,
            readPdfViewModel: ReadPdfViewModel,
            remoteAdDetails: RemoteAdDetails,
            interstitialAd: Any?
        ) {
            try {
                if (activity.isFinishing || activity.isDestroyed) return
                AdsUtils.logEvent(
                    AdsUtils.underscore(
                        AnalyticsEvent.PDF_READER,
                        AnalyticsEvent.INTERSTITIAL_SUCCESS
                    ), requestTime.toCalculateSeconds(),
                    eventType = FlowCategory.APPS_FLOW
                )
                AdsUtils.logEvent(
                    AnalyticsEvent.INTERSTITIAL_SUCCESS,
                    AnalyticsEvent.PDF_READER,
                    eventType = FlowCategory.APPS_FLOW
                )
                // Records that a back-press interstitial reached this screen.
                activity. isFirstInterstitialAdProcessed = true

                readPdfViewModel.setInterstitialAd(
                    interstitialAd,
                    remoteAdDetails.logTimerClosed,
                    remoteAdDetails.logTimerClicked,
                    "PDF_READER"
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        /**
         * Logs the back-press interstitial failure with the seconds since the request.
         */
        private fun onInterstitialFailed(requestTime: Long) {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AnalyticsEvent.PDF_READER,
                    AnalyticsEvent.INTERSTITIAL_FAILED
                ), requestTime.toCalculateSeconds(),
                eventType = FlowCategory.APPS_FLOW
            )
            AdsUtils.logEvent(
                AnalyticsEvent.INTERSTITIAL_FAILED,
                AnalyticsEvent.PDF_READER,
                eventType = FlowCategory.APPS_FLOW
            )

        }

        /**
         * Target of the 300 ms delay posted by onDisplayAdLoaded; it runs after the new ad has
         * replaced the old one in the view model.
         */
        private fun showDisplayAdAfterDelay(
            activity: ReadPdfFileActivity, binding: ActivityReadPdfFileBinding
        ) {
            activity.showReaderDisplayAd(binding)
        }

        /**
         * Takes a freshly loaded display ad. The previous ad in the view model is destroyed before
         * being replaced, and reloadTimer takes the timer from the remote details. The show is
         * deferred by 300 ms through a Handler that replaces activityHandler, so onDestroy's
         * removeCallbacksAndMessages cancels it if the screen dies first.
         */
        @JvmStatic
        fun onDisplayAdLoaded(
            activity: ReadPdfFileActivity, displayAdInfo: RemoteAdDetails,
            binding: ActivityReadPdfFileBinding, readerAd: DisplayAd
        ) {
            with(activity) {
                logEvent(
                    AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.DISPLAY_AD_SUCCESS), 1,
                    FlowCategory.APPS_FLOW
                )
                logEvent(AnalyticsEvent.DISPLAY_AD_SUCCESS, AnalyticsEvent.PDF_READER, FlowCategory.APPS_FLOW)
                weakActivity?.get()?.let { currentActivity ->
                    if (currentActivity.isFinishing || currentActivity.isDestroyed) return
                    isLoadingDisplayAd = false
                    reloadTimer = displayAdInfo.timer
                    (readPdfViewModel.readerDisplayAd as? DisplayAd)?.destroyAd()
                    readPdfViewModel.readerDisplayAd = readerAd
                    logEvent(
                        AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.DISPLAY_AD_SHOWN), 1,
                        FlowCategory.APPS_FLOW
                    )
                    logEvent(AnalyticsEvent.DISPLAY_AD_SHOWN, AnalyticsEvent.PDF_READER, FlowCategory.APPS_FLOW)
                    activityHandler = delay(300L) {
                        showDisplayAdAfterDelay(activity, binding)
                    }
                }
            }
        }

        /**
         * A failed display ad clears the loading flag and falls back to a promotion. The tools
         * banner appears only when offline, the promotion is on and its priority is 2. Otherwise
         * the promotional banner is used, and implementPromotionalBanner hides it when its details
         * are off or the user is premium.
         */
        @JvmStatic
        fun onDisplayAdFailed(
            activity: ReadPdfFileActivity, displayAdInfo: RemoteAdDetails,
            binding: ActivityReadPdfFileBinding, readerAd: DisplayAd
        ) {
            with(activity) {
                isLoadingDisplayAd = false
                logEvent(
                    AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.DISPLAY_AD_FAILED), 1,
                    FlowCategory.APPS_FLOW
                )
                logEvent(AnalyticsEvent.DISPLAY_AD_FAILED, AnalyticsEvent.PDF_READER, FlowCategory.APPS_FLOW)
                if (!activity.isInternetConnected() && displayAdInfo.show && displayAdInfo.promotionPriority == 2) {
                    showToolsPromotionBanner(binding)
                } else {
                    showPromotionalBanner(binding)
                }
            }
        }

        /**
         * Only logs the click; the ad itself is left alone.
         */
        private fun onDisplayAdClicked(readerAd: DisplayAd) {
            logEvent(
                AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.DISPLAY_AD_CLICKED), 1,
                FlowCategory.APPS_FLOW
            )
            logEvent(AnalyticsEvent.DISPLAY_AD_CLICKED, AnalyticsEvent.PDF_READER, FlowCategory.APPS_FLOW)
        }

        /**
         * Handles a loaded reader-open interstitial. If the loader timeout is still pending and
         * the view model allows showing, the timeout is cancelled. On a resumed screen where an
         * app-open manager recorded this screen, the ad is then shown. A paused screen, or no such
         * record, stores the ad and carries on loading. If the timeout already fired or showing is
         * not allowed, the ad is only stored, and a still-pending timeout later starts the load
         * itself.
         */
        private fun onOpenInterstitialLoaded(
            activity: ReadPdfFileActivity, loadTime: Long, binding: ActivityReadPdfFileBinding,
            viewModel: ReadPdfViewModel, absInterstitialAd: Any?
        ) {
            with(activity) {
                try {
                    if (isFinishing || isDestroyed) return
                    logEvent(
                        AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.OPEN)
                            .underscore(AnalyticsEvent.INTERSTITIAL_SUCCESS),
                        loadTime.toCalculateSeconds(), FlowCategory.APPS_FLOW
                    )
                    logEvent(
                        AnalyticsEvent.INTERSTITIAL_SUCCESS, AnalyticsEvent.PDF_READER_OPEN_INT,
                        FlowCategory.APPS_FLOW
                    )
                    // The loader's ads label goes away as soon as any result arrives.
                    binding.includedProgressLayout.tvContainAds.hide()
                    if (openInterstitialHandler?.hasMessages(0) == true && viewModel.shouldShowOpenInterstitialAd()) {

                        openInterstitialHandler?.removeCallbacksAndMessages(null)
                        // Showing needs a resumed screen. A paused one stores the ad and goes
                        // straight to the file load.
                        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                            // No app open ad belongs to this screen: keep the interstitial and go on
                            if ((BaseApplication.appOpenManager?.adShownScreen != ReadPdfFileActivity::class.java.name) &&
                                (BaseApplication.appOpenManagerLatest?.adShownScreen != ReadPdfFileActivity::class.java.name) &&
                                (BaseApplication.appOpenManagerYandex?.adShownScreen != ReadPdfFileActivity::class.java.name)
                            ) {
                                viewModel.setInterstitialAd(
                                    interstitialAd = absInterstitialAd,
                                    retainedTimer = viewModel.remoteConfig.readerIntentOpenInt.logTimerClosed,
                                    retainedTimerClicked = viewModel.remoteConfig.readerIntentOpenInt.logTimerClicked,
                                    message = "PDF_READER"
                                )
                                binding.loadOtherAds(false)
                                binding.fetchFileDetails()
                                return
                            }
                            // showing interstitial Ad here
                            logEvent(
                                AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.OPEN)
                                    .underscore(AnalyticsEvent.INTERSTITIAL_SHOWN),
                                1, FlowCategory.APPS_FLOW
                            )
                            logEvent(
                                AnalyticsEvent.INTERSTITIAL_SHOWN, AnalyticsEvent.PDF_READER_OPEN_INT,
                                FlowCategory.APPS_FLOW
                            )
                            // Waits for the resumed state. The file load and the other ads start
                            // only from the close callback, so the file appears after the ad.
                            lifecycleScope.launchWhenResumed {
                                viewModel.setInterstitialAd(
                                    interstitialAd = absInterstitialAd,
                                    retainedTimer = viewModel.remoteConfig.readerIntentOpenInt.logTimerClosed,
                                    retainedTimerClicked = viewModel.remoteConfig.readerIntentOpenInt.logTimerClicked,
                                    message = "PDF_READER"
                                )
                                showInterstitialAd(absInterstitialAd, onAdClosed = {
                                    binding.loadOtherAds(false)
                                    binding.fetchFileDetails()
                                })
                            }
                        } else {
                            viewModel.setInterstitialAd(
                                interstitialAd = absInterstitialAd,
                                retainedTimer = viewModel.remoteConfig.readerIntentOpenInt.logTimerClosed,
                                retainedTimerClicked = viewModel.remoteConfig.readerIntentOpenInt.logTimerClicked,
                                message = "PDF_READER"
                            )
                            binding.loadOtherAds(false)
                            binding.fetchFileDetails()
                        }
                    } else {
                        // The ad is kept under a different message for a later back press, and no
                        // load starts here.
                        viewModel.setInterstitialAd(
                            interstitialAd = absInterstitialAd,
                            retainedTimer = viewModel.remoteConfig.readerIntentOpenInt.logTimerClosed,
                            retainedTimerClicked = viewModel.remoteConfig.readerIntentOpenInt.logTimerClicked,
                            message = "PDF_READER_OPEN_INT"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Handles a failed reader-open interstitial. While the timeout is pending, it is cancelled
         * and the file load goes on at once, with a back-press interstitial requested through the
         * default loadOtherAds argument. After the timeout the file is already loading, so only
         * the back-press interstitial is requested.
         */
        private fun onOpenInterstitialFailed(
            activity: ReadPdfFileActivity, loadTime: Long, binding: ActivityReadPdfFileBinding,
            viewModel: ReadPdfViewModel, iad_error: Any?
        ) {
            with(activity) {
                try {
                    if (isFinishing || isDestroyed) return
                    logEvent(
                        AnalyticsEvent.PDF_READER.underscore(AnalyticsEvent.OPEN)
                            .underscore(AnalyticsEvent.INTERSTITIAL_FAILED),
                        loadTime.toCalculateSeconds(), FlowCategory.APPS_FLOW
                    )
                    logEvent(
                        AnalyticsEvent.INTERSTITIAL_FAILED, AnalyticsEvent.PDF_READER_OPEN_INT,
                        FlowCategory.APPS_FLOW
                    )

                    AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.PDF_READER_OPEN_INT, false)
                    binding.includedProgressLayout.tvContainAds.hide()
                    if (openInterstitialHandler?.hasMessages(0) == true) {
                        openInterstitialHandler?.removeCallbacksAndMessages(null)
                        binding.loadOtherAds()
                        binding.fetchFileDetails()
                    } else {
                        activity.loadInterstitial(viewModel, true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Runs when lockUnlockPDF's asynchronous protection check returns. The result is stored on
         * the model first, because exitActivity and the rename handler later report its name to
         * the caller. Any dialog opens under the shared reader_dialog tag, which
         * showMoreOptionsSheet checks before opening its own sheet.
         */
        private fun onProtectionChecked(
            activity: ReadPdfFileActivity, model: PdfModel, protectionType: Pair<ProtectionType, Any>
        ) {
            with(activity) {
                weakActivity?.get()?.let { currentActivity ->
                    if (currentActivity.isFinishing || currentActivity.isDestroyed) return

                    model.isProtected = protectionType
                    // The dialog's "LOCK" or "UNLOCK" mode is chosen by NOT_PROTECTED or PASSWORD_PROTECTED.
                    // Any other result, including null, is treated as a corrupt file.
                    when (model.isProtected?.first) {
                        ProtectionType.NOT_PROTECTED -> {
                            // updateViewOrientation flips the saved orientation flag and hands
                            // orientation back to the user setting before the dialog appears.
                            if (isLandscape()) {
                                updateViewOrientation()
                            }
                            PasswordDialog.getInstance(
                                toolType = "LOCK", pdfModel = model
                            ).show(supportFragmentManager, "reader_dialog")
                        }

                        // The unlock dialog also receives the file path, so the model must have a
                        // path here.
                        ProtectionType.PASSWORD_PROTECTED -> {
                            if (isLandscape()) {
                                updateViewOrientation()
                            }

                            PasswordDialog.getInstance(
                                toolType = "UNLOCK", text = model.mAbsolute_path!!,
                                pdfModel = model
                            ).show(supportFragmentManager, "reader_dialog")
                        }


                        else -> {
                            launchIO { PdfModelShortCutCoroutine(activity, model)() }
                            CorruptFileDialog.getInstance(model.mAbsolute_path.toString())
                                .show(supportFragmentManager, "reader_dialog")
                        }
                    }
                }
            }
        }

        /**
         * Hands a long-pressed reader-mode control to LongPressRepeatCoroutine on the IO launcher.
         * It returns true, which tells the view system the long press was consumed, so no click
         * follows when the finger lifts.
         */
        private fun longClickListener(activity: ReadPdfFileActivity, view: View): Boolean {
            activity.launchIO { LongPressRepeatCoroutine(view)() }
            return true
        }
    }

    /**
     * Main-thread handler for posted UI work. Results of delay(...) replace it in several places,
     * and onDestroy removes whatever the latest one still holds.
     */
    var activityHandler = Handler(Looper.getMainLooper())

    /**
     * True once a snackbar or the AI tooltip has appeared in this activity. It stops loadPdfFile
     * from starting the eye-protection snackbar observer again and blocks a second tooltip.
     */
    var isShown = false


    /**
     * elapsedRealtime of the last accepted web-view tap, compared with defaultInterval by the
     * gesture detector.
     */
    private var lastWebViewClicked = 0L

    /**
     * Built on first use with the remote threshold. onViewBindingCreated starts it only when the
     * remote flag is on; onDestroy stops it, creating it at that point if it was never used.
     */
    private val anrMonitor: AnrMonitor by lazyAndroid {
        AnrMonitorBuilder.withThreshold(readPdfViewModel.remoteConfig.anrMonitor.timer).build()
    }

    /**
     * Launcher for the file chooser and the image gallery. The result is received but no action is
     * taken on it.
     */
    private val registerActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Handle result as desired
            }
        }

    /**
     * Shows the one-time summary spotlight. Every gate must pass: the isFromIntent flag set, no
     * live what's-new sheet, the summarize button allowed, both first-open spotlight flags still
     * set, internet on, the button visible and the remote switch on. The flag is cleared before
     * the 1200 ms delay, so the spotlight is tried only once even if the delayed step does not
     * run.
     */
    fun addSpotOnSummary() {
        val whatsNewSheet = supportFragmentManager.findFragmentByTag("reader_dialog") as? WhatsNewBottomSheet
        if (isFromIntent && (whatsNewSheet == null || !whatsNewSheet.isAlive()) && shouldShowSummarizeButton()
            && readPdfViewModel.sharedPreferences.isFirstOpenReaderSpotLight()
            && readPdfViewModel.sharedPreferences.isFirstOpenHomeSpotLight()
            && isInternetConnected()
        ) {
            if (binding.summarizeLottie.visibility == View.VISIBLE
                && readPdfViewModel.remoteConfig.readerSpotLight.show
            ) {
                // Orientation stays locked while the spotlight is up. The Got it handler restores
                // SCREEN_ORIENTATION_UNSPECIFIED.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
                readPdfViewModel.sharedPreferences.setFirstOpenReaderSpotLight(false)
                binding.summarizeLottie.show()
                // Build the summary spotlight target after a short delay
                delay(1200L) {
                    try {
                        if (!isFinishing && !isDestroyed) {
                            val targets = ArrayList<Target>()
                            val dummySpotView = binding.dummySpotView
                            logEvent(
                                underscore(
                                    underscore(
                                        underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.SUMMARIZE),
                                        AnalyticsEvent.SPOT_LIGHT
                                    ), AnalyticsEvent.SHOWN
                                ), 1, FlowCategory.APPS_FLOW
                            )
                            // The overlay is inflated into a throwaway FrameLayout root, which the
                            // listener receives as well.
                            val layout = FrameLayout(this)
                            val view = layoutInflater.inflate(R.layout.spotlight_summary_reader, layout)
                            // The highlight is 30 px taller and wider than the dummy anchor, with
                            // a 40 px corner radius. For example, a 120 by 300 px anchor gets a
                            // 150 by 330 px shape.
                            val builder = Target.Builder()
                                .setAnchor(dummySpotView)
                                .setShape(RoundedRectangle(dummySpotView.height + 30f, dummySpotView.width + 30f, 40f))
                            targets.add(
                                builder.setOverlay(view).setOnTargetListener(
                                    SpotlightListener(
                                        first = view,
                                        activity = this@ReadPdfFileActivity,
                                        targetView = dummySpotView,
                                        firstRoot = layout,
                                        readPdfFileActivity = this@ReadPdfFileActivity
                                    )
                                ).build()
                            )
                            view.findViewById<View>(R.id.tv_got_it_summary).setOnClickListener {
                                logEvent(
                                    underscore(
                                        underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.SPOT_LIGHT),
                                        AnalyticsEvent.GOT_IT
                                    ), 1, FlowCategory.APPS_FLOW
                                )
                                spotlight?.finish()
                                spotlight = null
                                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Slides the current snackbar's bottom margin to targetMargin over 300 ms by writing the
     * animated value into its layout params on each frame. With no snackbar, or no margin params,
     * nothing happens.
     */
    private fun animateSnackbarBottomMargin(targetMargin: Int) {
        val group = currentSnackBar?.view as? ViewGroup ?: return
        val params = group.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val animator = ValueAnimator.ofInt(params.bottomMargin, targetMargin)
        animator.duration = 300L
        animator.addUpdateListener { animation ->
            params.bottomMargin = animation.animatedValue as Int
            group.layoutParams = params
        }
        animator.start()
    }

    /**
     * Injected through Koin. onViewBindingCreated starts network listening and onDestroy stops it.
     */
    private val networkListener: NetworkListener by inject()

    /**
     * Read once from the launching intent; later intents from onNewIntent do not change it.
     */
    private val fromExternalShortcut by lazy { getIntentBoolean(IntentExtra.FROM_EXTERNAL_SHORTCUT) }

    /**
     * Offers the shortcut sheet every timer-th opening of a file. The file must still allow the
     * sheet, have no shortcut, and the remote switch must be on. For example, with timer 3 the
     * open counts 3, 6 and 9 qualify and 4 does not.
     */
    fun callShortCutBs() {
        if (pdfModel.fileOpenCounter % readPdfViewModel.remoteConfig.shortcutDialog.timer == 0 &&
            pdfModel.isShortcutBsShow &&
            !checkIfFileShortcutExists(pdfModel) &&
            readPdfViewModel.remoteConfig.shortcutDialog.show
        ) {
            ShortcutBottomSheet.newInstance().show(supportFragmentManager, "")
        }
    }

    /**
     * Logs which in-app notification opened the screen. The extra value 1002 logs the
     * continue-reading event and 1001 the new-file event; any other value or no extra logs
     * nothing.
     */
    private fun chkIfActivityOpenedFrmIntent() {
        val data = intent
        val fromIntent = data?.getStringExtra("in_app_notification")

        if (fromIntent == "1002") {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AdsUtils.underscore(
                        AnalyticsEvent.IN_APP_NOTI,
                        AnalyticsEvent.CONTINUE_READING
                    ), AnalyticsEvent.CLICKED
                ), 1, FlowCategory.APPS_FLOW
            )
        } else if (fromIntent == "1001") {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AdsUtils.underscore(
                        AnalyticsEvent.IN_APP_NOTI,
                        AnalyticsEvent.NEW_FILE_ADDED
                    ), AnalyticsEvent.CLICKED
                ), 1, FlowCategory.APPS_FLOW
            )
        }
    }


    /**
     * Only on Android 15: the insets are reset to zero on every side before the activity goes
     * away.
     */
    private fun cleanupOrientationChanges() {
        if (!DeviceInfo.isAndroid15OrVanillaIceCream()) return
        windowInsets(0, 0, 0, 0)
    }

    /**
     * Cancels both pending timers, drops the snackbar reference and dismisses the tooltip, so no
     * delayed dismiss runs against a destroyed activity.
     */
    private fun clearupSnackBarTooltip() {
        snackBarHandler?.removeCallbacksAndMessages(null)
        aiToolTipHandler?.removeCallbacksAndMessages(null)
        snackBarHandler = null
        aiToolTipHandler = null
        currentSnackBar = null
        aiAssistantTooltip?.dismiss()
        aiAssistantTooltip = null
    }

    /**
     * Leaves the reader after logging the reading time. It returns to the caller only for an
     * in-app launch: not task root, not isFromIntent, not an external shortcut or the editor. A
     * FROM_FILE_READY caller gets FILE_PATH, PASSWORD and IS_LOCKED back in an OK result. A screen
     * that just received storage permission goes home, and any other in-app caller simply
     * finishes. Every other launch opens the home screen.
     */
    fun exitActivity() {
        AdsUtils.stopAdClosingAction()
        val readerTime = toCalculateSeconds(readerStartTime)
        // The duration text becomes a number by removing "sec". For a value such as "7sec" this
        // gives 7, which is below 10, so the LT_10S event is logged; "42sec" logs MT_10S.
        val readerTimeWithoutSec = readerTime.replace("sec", "").toLong()

        if (readerTimeWithoutSec < 10) {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AdsUtils.underscore(AnalyticsEvent.CORE_F1, AnalyticsEvent.LT_10S),
                    AnalyticsEvent.STD
                ),
                toCalculateSeconds(readerStartTime),
                FlowCategory.APPS_FLOW
            )
        } else AdsUtils.logEvent(
            AdsUtils.underscore(
                AdsUtils.underscore(AnalyticsEvent.CORE_F1, AnalyticsEvent.MT_10S),
                AnalyticsEvent.STD
            ),
            toCalculateSeconds(readerStartTime),
            FlowCategory.APPS_FLOW
        )
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.READING_TIME),
            readerTime,
            FlowCategory.APPS_FLOW
        )
        // Opened from inside the app: return to the caller; otherwise go to the home screen
        if (!isTaskRoot && !isFromIntent && !getIntentBoolean(IntentExtra.FROM_EXTERNAL_SHORTCUT) &&
            !getIntentBoolean("isFromEditor")
        ) {
            if (getIntentBoolean(IntentExtra.FROM_FILE_READY)) {
                AdsUtils.log("ReadPdfFileActivity", "exitActivity: fromScreen2")
                // The launching intent itself is reused as the result, with the model's current
                // path, password and protection name added, so a rename made in the reader reaches
                // the caller.
                val resultIntent = intent?.apply {
                    putExtra("FILE_PATH", pdfModel.mAbsolute_path.toString())
                    putExtra("PASSWORD", pdfModel.filePassword)
                    val type = (pdfModel.isProtected?.first as? ProtectionType)?.name
                    putExtra("IS_LOCKED", type)
                }

                setResult(RESULT_OK, resultIntent)
                finish()
            } else if (mPermissionCall) startHomeActivity()
            else finish()
        } else {
            AdsUtils.log("ReadPdfFileActivity", "exitActivity: fromScreen1")
            startHomeActivity()
        }
    }

    /**
     * Resolves which file to show and starts displaying it. Any fragment under reader_dialog and
     * the bookmark sheet are dismissed first, because onNewIntent re-enters here for a different
     * file. With no path yet, the loader appears, with the web-view colours chosen from the
     * dark-mode flag. For a PDF_MODEL extra, the launch source is logged, the JSON is parsed into
     * pdfModel and updateViews follows.
     */
    fun ActivityReadPdfFileBinding.fetchFileDetails() {
        AdsUtils.log("EventKeys.PDF_READER", "fetchFileDetails:")
        setFiamDisplayComponent()
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.OPEN_FILE),
            toCalculateSeconds(readerStartTime),
            FlowCategory.APPS_FLOW
        )

        val dialog = supportFragmentManager.findFragmentByTag("reader_dialog")
        when (dialog) {
            is BottomSheetDialogFragment -> dialog.dismiss()
            is DialogFragment -> dialog.dismiss()
        }

        val multipleBookmarkDialog = supportFragmentManager.findFragmentByTag("multiple_bookmark_dialog")
        if (multipleBookmarkDialog is BottomSheetDialogFragment) multipleBookmarkDialog.dismiss()

        // No path is known yet, so the loader stays up until the file is resolved.
        if (pdfModel.mAbsolute_path == null) {
            includedProgressLayout.apply {
                tvProgressMessage.text = getString(StringResources.text_Loading)

                AdsUtils.hide(tvContainAds)
                if (readPdfViewModel.getReaderDarkMode(this@ReadPdfFileActivity)) {
                    richWebView.setBackgroundColor(
                        ContextCompat.getColor(
                            this@ReadPdfFileActivity,
                            android.R.color.white
                        )
                    )
                    richWebView.setEditorFontColor(
                        ContextCompat.getColor(
                            this@ReadPdfFileActivity,
                            ColorResources.colorDark
                        )
                    )
                } else {
                    richWebView.setBackgroundColor(
                        ContextCompat.getColor(
                            this@ReadPdfFileActivity,
                            android.R.color.black
                        )
                    )
                    richWebView.setEditorFontColor(
                        ContextCompat.getColor(
                            this@ReadPdfFileActivity,
                            ColorResources.white
                        )
                    )
                }
                AdsUtils.log("PdfLoadingIssue", "ReadPDF: fetchFileDetails: show progress")
                AdsUtils.show(progressInner)
                AdsUtils.show(progressParent)
                AdsUtils.log("ReadPdfFileActivity", "fetchFileDetails: progressParent.show")
            }
        }


        val data: Uri? = intent?.data
        // A URI in the intent takes priority over a PDF_MODEL extra. When launchIO returns
        // non-null, the method returns at once. The Uri is resolved to the file it names in the
        // background (LoadIntentFileCoroutine fills the model), and updateViews runs on the main
        // thread afterwards.
        if (data != null && launchIO {
                pdfModel.apply {
                    mUri = data.toString()
                    mIsFileOrUri = "2"
                }
                LoadIntentFileCoroutine(this@ReadPdfFileActivity, data, this@fetchFileDetails)()
            } != null
        ) return


        if (getIntent().hasExtra("PDF_MODEL")) {
            isFromIntent = false
            if (getIntent().hasExtra("FROM_FILE_MANAGER")) {
                AdsUtils.logEvent(
                    AdsUtils.underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.FROM_FILE_MANAGER),
                    readPdfViewModel.getScreenCounter("PDF_READER"),
                    FlowCategory.APPS_FLOW
                )
            } else if (getIntent().hasExtra("FROM_EXTERNAL_SHORTCUT")) {
                AdsUtils.logEvent(
                    AdsUtils.underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.FROM_SHORTCUT),
                    readPdfViewModel.getScreenCounter("PDF_READER"),
                    FlowCategory.APPS_FLOW
                )
            } else {
                AdsUtils.logEvent(
                    AdsUtils.underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.FROM_APP),
                    readPdfViewModel.getScreenCounter("PDF_READER"),
                    FlowCategory.APPS_FLOW
                )
            }

            pdfModel.copy(
                Gson().fromJson(getIntent().getStringExtra("PDF_MODEL"), PdfModel::class.java)
            )


            updateViews()

        }
    }

    /**
     * Measures the system bar heights after layout, stores them in PlayerWindowInsets and then
     * rebuilds the constraints. Android 11 and up read them from the current window metrics; older
     * versions read the platform status_bar_height and navigation_bar_height dimensions. A zero or
     * missing value never overwrites a stored height.
     */
    private fun ActivityReadPdfFileBinding.fetchNavigationHeight() {
        root.post {
            if (DeviceInfo.isAndroid11OrR()) {
                val insets = windowManager.currentWindowMetrics.windowInsets
                val statusHeight =
                    insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                if (statusHeight > 0)
                    statusBarHeight =
                        statusHeight

                val navigationHeight =
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                if (navigationHeight > 0)
                    navigationBarHeight =
                        navigationHeight
            } else {
                // getIdentifier returns 0 when the dimension does not exist, and the checks below
                // skip that case.
                val statusBarResId =
                    resources.getIdentifier("status_bar_height", "dimen", "android")
                val navigationBarResId =
                    resources.getIdentifier("navigation_bar_height", "dimen", "android")
                if (statusBarResId > 0) {
                    val statusHeight = resources
                        .getDimensionPixelSize(statusBarResId)
                    if (statusHeight > 0)
                        statusBarHeight =
                            statusHeight
                }
                if (navigationBarResId > 0) {
                    val navigationHeight =
                        resources.getDimensionPixelSize(navigationBarResId)
                    if (navigationHeight > 0)
                        navigationBarHeight =
                            navigationHeight
                }
            }
            setViewConstraints()
        }
    }

    private fun extractPdfMetadata(pdfPath: String) {
        launchIO {
            withContext(Dispatchers.Main) {
            }
        }
    }

    /**
     * Starts ObservePdfFileCoroutine for the path. loadPdfFile passes an empty string when the
     * model has no path.
     */
    private fun getPdfFileByPath(filePath: String) {
        ObservePdfFileCoroutine(this, filePath)()
    }

    /** A stored summary opens the AI screen on the file; without one the Get Pro sheet opens. */
    fun getSummaryFromLocalDb(model: SummaryEntity?) {
        // The current time goes along as the start of the summary flow.
        SummarizeCoroutine2(model, this, System.currentTimeMillis())()
    }

    /**
     * Reacts to the paywall outcome. SUBSCRIBED stores the premium flag, dismisses the given
     * dialog if it is still alive, broadcasts premium_listener (which onReceivedBroadcast turns
     * into hiding ads) and shows the success dialog. DISMISSED pins the saved orientation without
     * flipping it and continues the interrupted action through performAfterSubscriptionReward.
     * Other statuses only print.
     */
    private fun handelAfterSubscriptionDialog(
        it: SubscriptionStatus,
        fromLock: Boolean = false,
        dialog: DialogFragment? = null
    ) {
        this.fromLock = fromLock
        when (it) {
            SubscriptionStatus.SUBSCRIBED -> {
                readPdfViewModel.updatePremiumStatus(true)
                logEvent(
                    underscore(
                        AnalyticsEvent.PREMIUM_SCREEN,
                        AnalyticsEvent.PURCHASED
                    ),
                    1,
                    FlowCategory.APPS_FLOW
                )
                dialog?.let { dialogFragment ->
                    dialogFragment.isAliveWeak {
                        dialogFragment.dismiss()
                    }
                }
                sendBroadcast("premium_listener")
                isActivityAlive {
                    PurchaseSuccessDialog.getInstance().show(supportFragmentManager, null)
                }
            }
            SubscriptionStatus.DISMISSED -> {
                logEvent(
                    underscore(
                        AnalyticsEvent.PREMIUM_SCREEN,
                        AnalyticsEvent.CANCELLED
                    ),
                    1,
                    FlowCategory.APPS_FLOW
                )
                binding.updateViewOrientation(forceOrientation = true, fromSubscription = true)
                performAfterSubscriptionReward(fromLock)
            }
            else -> println("ReadPdfModel handelAfterSubscriptionDialog: else")
        }

    }

    /**
     * Outcome handler for the premium dialog that guards summaries and locking. SUBSCRIBED saves
     * the premium flag, hands the stored status to callBack and dismisses the dialog. DISMISSED
     * only dismisses. NOT_SUBSCRIBED and PLAY_STORE_UNAVAILABLE leave everything as it is.
     */
    private fun handleSubscriptionScreen(
        it: SubscriptionStatus,
        callBack: (Boolean) -> Unit,
        dialog: DialogFragment? = null
    ) {
        when (it) {
            SubscriptionStatus.SUBSCRIBED -> {
                readPdfViewModel.savePremiumStatus(true)
                callBack.invoke(readPdfViewModel.readPremiumStatus())
                sendBroadcast("premium_listener")
                dialog?.dismiss()
                printLine("Billing handleSubscriptionScreen SUBSCRIBED")
            }
            SubscriptionStatus.DISMISSED->{
                dialog?.dismiss()
                printLine("Billing handleSubscriptionScreen DISMISSED")
            }
            SubscriptionStatus.NOT_SUBSCRIBED -> {
                printLine("Billing handleSubscriptionScreen NOT_SUBSCRIBED")
            }
            SubscriptionStatus.PLAY_STORE_UNAVAILABLE -> {

            }
        }

    }

    /**
     * Decides on the UI thread which AI entry point shows. All of these must hold: the summarize
     * button allowed, audio and reader mode off, portrait, not fullscreen, the remote switch on
     * and a non-empty base URL. Then an AI-enabled user gets the summarize button and others get
     * the AI animation. In every other case the summarize button is hidden.
     */
    fun handleSummarizeBtn() {
        runOnUiThread {
            log(
                "summary_test",
                "== ${shouldShowSummarizeButton()} : isChecked = ${binding.bottomFlow.labelAudio.isChecked} : landscape = ${isLandscape()} : fullscreen = $isFullscreen : show = ${readPdfViewModel.remoteConfig.summarize.show} : baseurl = ${readPdfViewModel.remoteConfig.summarize.baseUrl}"
            )
            if (shouldShowSummarizeButton() && !binding.bottomFlow.labelAudio.isChecked
                && !binding.ivReadMode.isChecked
                && !isLandscape() && !isFullscreen
                && readPdfViewModel.remoteConfig.summarize.show
                && readPdfViewModel.remoteConfig.summarize.baseUrl.isNotEmpty()
            ) {
                log("grouplayoutSummry", "====>handleSummarizeBtn()")
                binding.summarizeLottie.showIf(shouldShowSummarizeButton())
                log(
                    "ai_summry",
                    "=== handleSummarizeBtn $isFullscreen === ${pagesModel.PageNo} : pageno ${readPdfViewModel.sharedPreferences.isAiEnabled()} "
                )
                when (readPdfViewModel.sharedPreferences.isAiEnabled()) {
                    true -> {
                        binding.lottieAi.hide()
                        binding.summarizeLottie.show()
                    }
                    false -> {
                        if (shouldShowSummarizeButton() && !isLandscape()) {
                            binding.lottieAi.show()
                        }
                        log("grouplayoutSummry", "====>false()")
                        binding.summarizeLottie.hide()
                    }
                }
            } else {
                binding.summarizeLottie.hide()
                binding.summarizeLottie.hide()
                log("grouplayoutSummry", "====>handleSummarizeBtn():else")
            }
        }
    }

    /**
     * Decides whether the reading position deserves a continue-reading notification. The file must
     * have more pages than the remote filePages, and the percentage read must be below the remote
     * value held in the timer field. For example, page 30 of 100 is 30 percent, so with filePages
     * 10 and timer 80 the result is true. A zero page count returns false before dividing.
     */
    private fun isSendContinueNotification(currentPage: Int, totalPage: Int): Boolean {
        if (totalPage == 0) {
            return false
        }
        val percentage = currentPage.toFloat() / totalPage * 100f
        log(
            "EventKeys.PDF_READER",
            "isSendContinueNotification: $percentage----${readPdfViewModel.remoteConfig.continueReading.filePages}"
        )
        log(
            "EventKeys.PDF_READER",
            "totalPage: $totalPage percentage: $percentage filesPages: ${readPdfViewModel.remoteConfig.continueReading.filePages} time: ${readPdfViewModel.remoteConfig.continueReading.timer}"
        )
        return totalPage > readPdfViewModel.remoteConfig.continueReading.filePages && percentage < readPdfViewModel.remoteConfig.continueReading.timer
    }

    /**
     * Reads the visibility from the root view's insets. Before the view is attached the insets are
     * null and the bar counts as hidden, and windowInsets then passes a zero bottom.
     */
    private fun isSystemNavigationBarVisible(): Boolean {
        val view = binding.root
        val windowInsets = ViewCompat.getRootWindowInsets(view)
        val isNavBarVisible =
            windowInsets != null && windowInsets.isVisible(WindowInsetsCompat.Type.navigationBars())
        Log.i("ReadPdfFileActivity", "isSystemNavigationBarVisible: toolbar_pdf $isNavBarVisible")

        return isNavBarVisible
    }

    /**
     * Prepares the reader-open interstitial. The app-open manager for the configured SDK is
     * created once and kept in BaseApplication. The loader and an armed timeout are used only when
     * no interstitial is cached, ads are enabled, the open counter allows a request and no
     * app-open ad is ready; the ad is requested once the SDK is initialised, and the ad callbacks
     * or the timeout, whichever comes first, continue the file load. Otherwise loading goes
     * straight on.
     */
    private fun ActivityReadPdfFileBinding.loadFileOpenInterstitial() {
        log("ReadPdfFileActivity", "loadFileOpenInterstitial:")
        if (readPdfViewModel.remoteConfig.adSDK.type == AdProvider.ADMOB.ordinal) {
            if (BaseApplication.appOpenManager == null && BaseApplication.appOpenManagerLatest == null) {
                if (readPdfViewModel.remoteConfig.appOpenAdStrategy.show) {
                    BaseApplication.appOpenManagerLatest = LatestAppOpenAdManager(application)
                } else {
                    BaseApplication.appOpenManager = AppOpenAdManager(application)
                }
            }
        } else {
            BaseApplication.appOpenManagerYandex?:let {
                BaseApplication.appOpenManagerYandex = YandexAppOpenAdManager(application)
            }
        }

        if (readPdfViewModel.interstitialAd == null) {
            // The loader and the reader-open interstitial are only used when no app-open ad is ready
            if (AdAvailabilityUtils.isAdEnabled(
                    this@ReadPdfFileActivity,
                    readPdfViewModel.sharedPreferences,
                    readPdfViewModel.remoteConfig.readerIntentOpenInt
                ) && readPdfViewModel.shouldLoadReaderOpenInterstitialAd() &&
                BaseApplication.appOpenManager?.isAppOpenAdAvailable() != true
                && BaseApplication.appOpenManagerLatest?.isAppOpenAdAvailable() != true
                && BaseApplication.appOpenManagerYandex?.isAppOpenAdAvailable() != true
            ) {
                includedProgressLayout.apply {
                    viewBackground.show()
                    progressParent.show()
                    progressInner.show()
                    progressBarLoading.progress = 0.5f
                    this@loadFileOpenInterstitial.toolbarPdf.hide()
                    tvProgressMessage.text = getString(StringResources.text_Loading)
                    tvContainAds.show()
                }
                // The timeout is readerIntentOpenInt.timer seconds; for example, 4 gives 4000 ms.
                // When it fires, the ad is given up for this open and the file loads without it.
                openInterstitialHandler =
                    delay(readPdfViewModel.remoteConfig.readerIntentOpenInt.timer * 1000L) {
                        try {
                            if (!isFinishing && !isDestroyed) {
                                openInterstitialHandler?.removeCallbacksAndMessages(null)
                                includedProgressLayout.tvContainAds.hide()
                                AdOpportunityTracker.logAdOpportunity(AnalyticsEvent.PDF_READER_OPEN_INT, false)
                                loadOtherAds(false)
                                fetchFileDetails()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                openInterstitialHandler?.sendEmptyMessageDelayed(0, readPdfViewModel.remoteConfig.readerIntentOpenInt.timer * 1000L)
                val eventName = underscore(
                    underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.OPEN),
                    AnalyticsEvent.INTERSTITIAL_REQUESTED
                )
                logEvent(eventName, 1, FlowCategory.APPS_FLOW)
                logEvent(
                    AnalyticsEvent.INTERSTITIAL_REQUESTED,
                    AnalyticsEvent.PDF_READER_OPEN_INT,
                    FlowCategory.APPS_FLOW
                )

                if (readPdfViewModel.remoteConfig.adSDK.type == AdProvider.ADMOB.ordinal) {
                    initializeAdMobSdk {
                        loadReaderOpenInterstitialAd(binding)
                    }
                } else {
                    initializeYandexSdk {
                        loadReaderOpenInterstitialAd(binding)
                    }
                }
            } else {

                // Ads are enabled but the cadence skips this open. The open counter is still
                // updated, as loadReaderOpenInterstitialAd does before a real request.
                if (AdAvailabilityUtils.isAdEnabled(
                        this@ReadPdfFileActivity,
                        readPdfViewModel.sharedPreferences,
                        readPdfViewModel.remoteConfig.readerIntentOpenInt
                    ) && !readPdfViewModel.shouldLoadReaderOpenInterstitialAd()
                ) {
                    readPdfViewModel.updateReaderOpenIntCounter()
                }
                loadOtherAds()
                fetchFileDetails()
            }
        } else {
            // An interstitial is already cached, so no back-press request is forced. The fallback
            // rule in loadOtherAds still applies.
            loadOtherAds(false)
            fetchFileDetails()
        }


    }

    /**
     * Requests a back-press interstitial only when asked to, when none is cached and when
     * READER_COUNT is not a multiple of readerIAPTimer; on those multiples onBackPress may show
     * the paywall instead. For example, with readerIAPTimer 4 the counts 4 and 8 skip the request.
     * Intent-opened files use the intent back-press unit and return after it. Other files use the
     * reader unit unless the launcher reports that an interstitial was already shown.
     */
    private fun loadInterstitial(
        readPdfViewModel: ReadPdfViewModel,
        loadBackPressIntAd: Boolean
    ) {
        if (loadBackPressIntAd && readPdfViewModel.interstitialAd == null && readPdfViewModel.getScreenCounter(
                "READER_COUNT"
            ) % readPdfViewModel.readerIAPTimer != 0L
        ) {
            if (this.intent?.data != null) {
                val readerIntentBpInt = readPdfViewModel.remoteConfig.readerIntentBpInt
                if (
                    AdAvailabilityUtils.isAdEnabled(
                        context = this,
                        sharedPref = readPdfViewModel.sharedPreferences,
                        remoteAdDetails = readerIntentBpInt,
                    ) && readPdfViewModel.shouldLoadReaderIntentBackPressInterstitialAd()
                ) {
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AdsUtils.underscore(
                                AnalyticsEvent.PDF_READER,
                                AnalyticsEvent.INTENT_BP
                            ),
                            AnalyticsEvent.INTERSTITIAL_REQUESTED
                        ), 1, eventType = FlowCategory.APPS_FLOW
                    )
                    AdsUtils.logEvent(
                        AnalyticsEvent.INTERSTITIAL_REQUESTED,
                        AnalyticsEvent.PDF_READER,
                        eventType = FlowCategory.APPS_FLOW
                    )
                    val activityRef = weakActivity?.get()
                    activityRef?.let { activity ->
                        if (activity.isFinishing || activity.isDestroyed) return@let
                        val requestTime = System.currentTimeMillis()
                        activity.loadInterstitialAd(
                            readerIntentBpInt.intAdId,
                            readPdfViewModel.shouldNotLoadInAppInterstitialAd(),
                            readPdfViewModel.remoteConfig.adSDK.type,
                            { interstitialAd ->
                                onIntentBpInterstitialLoaded(
                                    requestTime,
                                    this@ReadPdfFileActivity,
                                    readPdfViewModel,
                                    readerIntentBpInt,
                                    interstitialAd
                                )
                            },
                            { onIntentBpInterstitialFailed() },
                        )
                    }
                }
                // For intent-opened files this counter advances on every pass that gets this far,
                // whether or not a request was sent.
                readPdfViewModel.updateReaderIntentBackPressIntCounter()
                return
            }

            val readerBpInt = readPdfViewModel.remoteConfig.readerBpInt
            if (
                AdAvailabilityUtils.isAdEnabled(
                    context = this,
                    sharedPref = readPdfViewModel.sharedPreferences,
                    remoteAdDetails = readerBpInt,
                ) &&
                readPdfViewModel.shouldLoadReaderBackPressInterstitialAd() &&
                this.intent?.getBooleanExtra("SHOWN_INTERSTITIAL_AD", false) != true
            ) {
                // The counter advances before the request, whatever its outcome.
                readPdfViewModel.updateReaderBackPressIntCounter()
                AdsUtils.logEvent(
                    AdsUtils.underscore(
                        AnalyticsEvent.PDF_READER,
                        AnalyticsEvent.INTERSTITIAL_REQUESTED
                    ), 1, eventType = FlowCategory.APPS_FLOW
                )
                AdsUtils.logEvent(
                    AnalyticsEvent.INTERSTITIAL_REQUESTED,
                    AnalyticsEvent.PDF_READER,
                    eventType = FlowCategory.APPS_FLOW
                )
                val activityRef = weakActivity?.get()
                activityRef?.let { activity ->
                    if (activity.isFinishing || activity.isDestroyed)
                    {
                        return@let
                    }

                    val requestTime = System.currentTimeMillis()
                    activity.loadInterstitialAd(
                        readerBpInt.intAdId,
                        readPdfViewModel.shouldNotLoadInAppInterstitialAd(),
                        readPdfViewModel.remoteConfig.adSDK.type,
                        { interstitialAd ->
                            onInterstitialLoaded(
                                this@ReadPdfFileActivity,
                                requestTime,
                                readPdfViewModel,
                                readerBpInt,
                                interstitialAd
                            )
                        },
                        { onInterstitialFailed(requestTime) },
                    )
                }
            } else if (
                AdAvailabilityUtils.isAdEnabled(
                    context = this,
                    sharedPref = readPdfViewModel.sharedPreferences,
                    remoteAdDetails = readerBpInt,
                ) &&
                !readPdfViewModel.shouldLoadReaderBackPressInterstitialAd()
            ) {
                // Ads are enabled but the cadence skips this turn; the counter still advances, so
                // a later turn requests one.
                readPdfViewModel.updateReaderBackPressIntCounter()
            }
        }
    }

    /**
     * Starts the non-open ads. It makes sure an app-open manager exists, then handles the display
     * ad: a new load when the view model holds none, otherwise a show of the held one, using the
     * intent or in-app native unit depending on whether the screen came from an intent URI.
     * Finally it asks loadInterstitial for a back-press interstitial.
     */
    fun ActivityReadPdfFileBinding.loadOtherAds(loadBackPressIntAd: Boolean = true) {
        val viewModel = readPdfViewModel
        if (viewModel.remoteConfig.adSDK.type == AdProvider.ADMOB.ordinal) {
            if (BaseApplication.appOpenManager == null && BaseApplication.appOpenManagerLatest == null) {
                if (readPdfViewModel.remoteConfig.appOpenAdStrategy.show) {
                    BaseApplication.appOpenManagerLatest = AppOpenAdManagerLatest(application)
                } else {
                    BaseApplication.appOpenManager = AppOpenAdManager(application)
                }
            }
        } else {
            if (BaseApplication.appOpenManagerYandex == null) {
                BaseApplication.appOpenManagerYandex = YandexAppOpenAdManager(application)
            }
        }
        val details = if (intent.data != null) {
            viewModel.remoteConfig.readerIntentNative
        } else {
            viewModel.remoteConfig.readerNative
        }
        if (
            AdAvailabilityUtils.isAdEnabled(
                context = this@ReadPdfFileActivity,
                sharedPref = viewModel.sharedPreferences,
                remoteAdDetails = details,
            )
        ) {
            if (viewModel.readerDisplayAd == null) {
                AdsUtils.logEvent(
                    AdsUtils.underscore(
                        AnalyticsEvent.PDF_READER,
                        AnalyticsEvent.DISPLAY_AD_REQUESTED
                    ), 1, eventType = FlowCategory.APPS_FLOW
                )
                AdsUtils.logEvent(
                    AnalyticsEvent.DISPLAY_AD_REQUESTED,
                    AnalyticsEvent.PDF_READER,
                    eventType = FlowCategory.APPS_FLOW
                )
                loadReaderDisplayAd(binding)
            } else {
                showReaderDisplayAd(binding)
            }
        }
        // Without an explicit request, the back-press interstitial still loads as a fallback when none is cached
        loadInterstitial(
            viewModel,
            loadBackPressIntAd || (viewModel.remoteConfig.readerIntentBpInt.fallback && viewModel.interstitialAd == null)
        )
    }



    /**
     * Opens pdfModel's file in the PDF view with the view model's settings. It first clears
     * notifications, logs the notification source, publishes a launcher shortcut, observes the
     * file record, settles which password applies, and hides the player, reader-mode and bottom
     * controls. Loading finishes in LoadPdfFileCoroutine once the screen is resumed, and a failure
     * routes to the password or corrupt-file dialog. It runs again whenever page mode, eye
     * protection or the password changes.
     */
    fun loadPdfFile(binding: ActivityReadPdfFileBinding){
        clearAllNotifications()
        chkIfActivityOpenedFrmIntent()
        val path = pdfModel.mAbsolute_path ?: ""

        pdfModel.mAbsolute_path?.let { publishPdfShortcuts(it) }

        getPdfFileByPath(path)

        val passwordFromIntent = intent
            ?.getStringExtra("FILE_PASSWORD")
            ?.trim()
            .orEmpty()

        // A password is only kept for the file it was supplied with
        when {
            // A password from the intent wins and binds to this path. For example, FILE_PASSWORD "
            // abc " becomes "abc", bound to the current file.
            passwordFromIntent.isNotBlank() -> {
                log(
                    "whatsnewBottomSheet",
                    "loAD inside"
                )
                pdfModel.filePassword = passwordFromIntent
                passwordBoundFilePath = path
            }

            // Opening a different file from the one the password was bound to drops the password.
            passwordBoundFilePath != null && passwordBoundFilePath != path -> {
                pdfModel.filePassword = ""
                passwordBoundFilePath = null
            }

            // A password set another way, for example by the dialog or a restored model, is bound
            // to the current path.
            pdfModel.filePassword.isNullOrBlank().not() && passwordBoundFilePath == null -> {
                passwordBoundFilePath = path
            }
        }

        log(
            "whatsnewBottomSheet",
            "loAD pdf file"
        )

        // The snackbar observer starts only while no snackbar or tooltip has appeared in this
        // activity.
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
        // In landscape the bottom spacer is hidden, and the toolbar and page get a margin of 100
        // in the start constraint set.
        if(isLandscape()){
            binding.viewBottom.hide()
            binding.motionLayout.getConstraintSet(ViewIds.start)?.setMargin(ViewIds.toolbar_pdf, 7, 100)
            binding.motionLayout.getConstraintSet(ViewIds.start)?.setMargin(ViewIds.pdfView, 7, 100)
        }
        binding.bottomFlow.mainContainer.hide()
        binding.cancelReaderModeControlsAutoHide()
        binding.hideReaderModeControlsIndicator()
        binding.bottomReading.root.hide()
        // The scroll handle reports back to this screen. Reaching the top restores the start
        // layout, scrolling up runs ScrollingUpCoroutine, and a tap on the handle opens the
        // go-to-page dialog.
        val defaultScrollHandle = DefaultScrollHandle(this)
        defaultScrollHandle.handler = object : ShowDialogInterface {
            override fun scrolledToTop() {
                log( "EventKeys.PDF_READER","scrolledToTop: transitionToStart ${pagesModel.PageNo}")

                // Skipped while a transition runs or after fullscreen was toggled, so reaching the
                // top does not undo a fullscreen the user chose.
                if(!isMotionLayoutScrolling && !fullScreenCalled){
                    binding.motionLayout.transitionToStart()
                    handleSummarizeBtn()
                }
            }

            override fun scrollingUp() {
                log( "EventKeys.PDF_READER","scrollingUp")
                launchMain { ScrollingUpCoroutine(this@ReadPdfFileActivity, binding)() }

            }

            override fun singleClick() {
                weakActivity?.let {
                    val activity = it.get()
                    if (activity == null || activity.isFinishing || activity.isDestroyed) return
                    // The jump comes from the handle here, so the chosen page must not restart
                    // listening.
                    isGotoPageFromListenPlayer = false
                    GoToPageDialog.getInstance(binding.pdfView.pageCount)
                        .show(supportFragmentManager, "reader_dialog")
                }
            }
        }

        // Page-by-page mode swipes horizontally and fits each whole page; continuous mode fits the
        // width.
        val pageFIxPolicy =if(readPdfViewModel.pageByPageMode) FitPolicy.BOTH else FitPolicy.WIDTH
        val pdfLoadingTime=System.currentTimeMillis()
        // Shared with the page change listener and the load completion
        val bookMarkPage = Ref.IntRef()
        // -1 means no bookmark page has been recorded yet.
        bookMarkPage.element = -1
        // defaultPage restores the saved page, and the password is passed only when it is not
        // blank.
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
            .defaultPage(pagesModel.PageNo)
            .swipeHorizontal(readPdfViewModel.pageByPageMode)
            .nightMode(readPdfViewModel.getReaderDarkMode(this))
            .pageFling(false)
            .pageFitPolicy(pageFIxPolicy)
            .scrollHandle(defaultScrollHandle)
            .onLoad(object : OnLoadCompleteListener {
                override fun loadComplete(nbPages: Int) {
                    weakActivity?.let {
                        val activity = it.get()
                        if (activity == null || activity.isFinishing || activity.isDestroyed) return
                        log("whatsnewBottomSheet", "loadComplete")
                        setPdfLoaded(true)
                        // The rest of the load waits for the resumed state, so a file that
                        // finishes loading in the background continues when the user returns.
                        launchOnResume(this@ReadPdfFileActivity) {
                            LoadPdfFileCoroutine(this@ReadPdfFileActivity, bookMarkPage, binding, pdfLoadingTime)()
                        }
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
                        // Portrait is forced before the password or corrupt-file dialog appears.
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

                        binding.includedProgressLayout.apply {
                           log("PdfLoadingIssue","ReadPDF: fetchFileDetails onError: hiding progress")
                            viewBackground.hide()
                            progressInner.hide()
                            progressParent.hide()
                            binding.playerLayout.root.hide()
                            binding.bottomFlow.mainContainer.hide()
                            binding.cancelReaderModeControlsAutoHide()
                            binding.hideReaderModeControlsIndicator()
                            binding.bottomReading.root.hide()
                            log("ReadPdfFileActivity","onError: ${t?.message}")
                            // Password errors from either PDF library lead to the password dialog,
                            // with an error toast when a password had already been tried. Every
                            // other error is treated as a corrupt file.
                            if (t is PdfPasswordException || t is SecurityException || t is BadPasswordException) {
                                if (pdfModel.filePassword.isNullOrBlank().not()) {
                                    customErrorToast(
                                        this@ReadPdfFileActivity,
                                        StringResources.text_error_password
                                    )
                                }
                                lifecycleScope.launchWhenResumed { ShowPasswordDialogCoroutine(this@ReadPdfFileActivity)() }
                            } else {
                                binding.ivShare.hide()
                                binding.ivOptions.hide()
                                binding.ivDarkMode.hide()
                                binding.readerLayer.hide()
                                // This also stops onBackPress from offering the paywall for a file
                                // that could not be opened.
                                isPasswordDialogCancelled = true
                                this@ReadPdfFileActivity.toast(t?.message.toString())
                                launchIO { ShortCutBsCoroutine(this@ReadPdfFileActivity)() }
                                lifecycleScope.launchWhenResumed { ShowCorruptFileDialogCoroutine(this@ReadPdfFileActivity)() }
                            }
                        }
                    }
                }
            })
            .password(if (pdfModel.filePassword.isNullOrBlank().not()) pdfModel.filePassword else null).load()
    }

    /**
     * Requests the reader's display ad. A pending request blocks a second one. A remote promotion
     * with priority 1 takes the slot as the promotional banner, and priority 2 as the tools
     * banner. Otherwise the intent or in-app unit is chosen, reloadTimer is reset to -1 and the
     * load starts. Results arrive in ReadPdfAdResultCallback, the first built with the ad details
     * and the second with the promotion details; the third callback logs clicks.
     */
    fun loadReaderDisplayAd(readerBinding: ActivityReadPdfFileBinding) {
        if (isLoadingDisplayAd) return
        var adData: RemoteAdDetails?
        val promoData = readPdfViewModel.remoteConfig.promotionalBannerPDFReader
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
        adData = if (intent.data!=null){
            readPdfViewModel.remoteConfig.readerIntentNative
        }else{
            readPdfViewModel.remoteConfig.readerNative
        }

        isLoadingDisplayAd = true
         reloadTimer=-1
        readerBinding.includedAdLayout.root.let { frameLayout ->
            // A native reader ad already on hand needs no banner container
            val displayAd = readPdfViewModel.readerDisplayAd
            val nativeLayout = if (displayAd is DisplayAd && displayAd.adType == AdFormat.NATIVE) {
                null
            } else {
                frameLayout
            }

            weakActivity?.let {
                val activity = it.get()
                if (activity == null || activity.isFinishing || activity.isDestroyed) return
                activity.loadDisplayAd(
                    adData.nativeAdId,adData.bannerAdId,adData.type,nativeLayout,
                    readPdfViewModel.remoteConfig.adSDK.type,
                    { ReadPdfAdResultCallback(
                        this,
                        adData,
                        readerBinding,
                        0
                    )(it) },
                    { ReadPdfAdResultCallback(
                        this,
                        promoData,
                        readerBinding,
                        1
                    )(it) },
                    { (it as? DisplayAd)?.let { ad -> onDisplayAdClicked(ad) } }
                )
            }
        }
    }

    /**
     * Requests the reader-open interstitial once the SDK is initialised. The open counter is
     * updated first, and the request time goes to both callbacks for the load-time events.
     */
    private fun loadReaderOpenInterstitialAd(binding: ActivityReadPdfFileBinding) {
        log("loadFileOpenInterstitial", "loadReaderOpenInterstitialAd called")
        val viewModel = readPdfViewModel
        viewModel.updateReaderOpenIntCounter()
        weakActivity?.get()?.let { activity ->
            if (activity.isFinishing || activity.isDestroyed) return
            val loadTime = System.currentTimeMillis()
            activity.loadInterstitialAd(
                viewModel.remoteConfig.readerIntentOpenInt.intAdId,
                viewModel.shouldNotLoadInAppInterstitialAd(), viewModel.remoteConfig.adSDK.type,
                { onOpenInterstitialLoaded(this@ReadPdfFileActivity, loadTime, binding, viewModel, it) },
                { onOpenInterstitialFailed(this@ReadPdfFileActivity, loadTime, binding, viewModel, it) }
            )
        }
    }

    /**
     * Starts the asynchronous protection check for the file; onProtectionChecked then opens the
     * lock or unlock dialog.
     */
    private fun lockUnlockPDF(pdfModel: PdfModel) {
        weakActivity?.get()?.let { activity ->
            if (activity.isFinishing || activity.isDestroyed) return
            (activity as? AppCompatActivity)?.isProtectedFile(pdfModel.mAbsolute_path.toString()) {
                onProtectionChecked(this@ReadPdfFileActivity, pdfModel, it)
            }
        }
    }

    /**
     * Points the view model at the file and keeps the bookmark badge in the bottom bar in step
     * with the bookmark list: the count when there are bookmarks, hidden when there are none. An
     * empty path argument means the current file.
     */
    internal fun multipleBookmark(binding: ActivityReadPdfFileBinding, path: String = "") {
        val pdfPath = path.ifEmpty { pdfModel.mAbsolute_path ?: "" }
        readPdfViewModel.setAbsolutePath(pdfPath)
        readPdfViewModel.getMultipleBookmarksCount.observe(this) {
            if (it.isNotEmpty()) {
                binding.bottomFlow.bookmarkValue.show()
                binding.bottomFlow.bookmarkValue.text = it.size.toString()
            } else binding.bottomFlow.bookmarkValue.hide()
        }
    }

    /**
     * Shows the premium dialog unless the user is already premium, in which case callBack is never
     * called. The dialog's outcome goes to handleSubscriptionScreen without the dialog reference.
     */
    private fun oldSubscriptionDialog(iapPlan: PremiumPlan, callBack: (Boolean) -> Unit) {
        if (sharedPreferencesManager.readPremiumStatus()) {
            return
        }
        PremiumDialog.getInstance(
            plan = iapPlan, from = "ReadPdfFileActivity"
        ).onListenerAttached(object : ClaimClickCallback {
            override fun onClaimClick(callback: Any) {
                handleSubscriptionScreen(callback as SubscriptionStatus, callBack)
            }
        }).show(supportFragmentManager, "SubscriptionDialog2024")
    }


    /**
     * After an interstitial closes, this logs the close and schedules the retained-user worker
     * with the closed timer. It then clears the stored ad so a back press cannot show it again,
     * and exits once the screen is resumed.
     */
    private fun logInterstitialClosed(seconds: Long,activity: ReadPdfFileActivity,viewModel: ReadPdfViewModel){
        AdsUtils.logEvent(
           AdsUtils.underscore(
                AnalyticsEvent.PDF_READER, AnalyticsEvent.INTERSTITIAL_CLOSED),
                toCalculateSeconds(seconds), FlowCategory.APPS_FLOW
        )
        UserRetainedLoggingWorker.startWorker(activity, tag = "PDF_READER", message = toCalculateSeconds(seconds), timer = activity.readPdfViewModel.retainedTimer)
        viewModel.setInterstitialAd(null)
        launchOnResume(activity) {
            ExitActivityCoroutine(activity)()
        }

    }

    /**
     * Schedules the retained-user worker with the clicked timer and clicked flag, then logs the
     * click.
     */
    private  fun logInterstitialClicked(activity: ReadPdfFileActivity, seconds: Long) {
        UserRetainedLoggingWorker.startWorker(activity, tag = "PDF_READER", message = toCalculateSeconds(seconds), timer = activity.readPdfViewModel.retainedTimerClicked, clicked = true)
        AdsUtils.logEvent(AdsUtils.underscore(
            AnalyticsEvent.PDF_READER, AnalyticsEvent.INTERSTITIAL_CLICKED), toCalculateSeconds(seconds), FlowCategory.APPS_FLOW)

    }

    /**
     * Entry point from the summarize sheet that forwards to proceedSummary.
     */
    private fun proceedSummaryFromSheet(activity: ReadPdfFileActivity, proceed: Boolean) {
        activity.proceedSummary(proceed = proceed)
    }

    private fun startSpeakingFromSheet(activity: ReadPdfFileActivity,binding: ActivityReadPdfFileBinding) {
        with(activity) { binding.speakStart() }
    }

    /**
     * Makes the eye-protection label regular while the overlay is visible and bold while it is
     * hidden.
     */
    private fun updateEyeContactFont(binding: ActivityReadPdfFileBinding, context: Context, option: Boolean) {
        binding.bottomFlow.labelEyeContact.typeface = if(binding.colorOverlay.isVisible){
            ResourcesCompat.getFont(context, FontResources.font_plus_jakarta_sans_regular)
        }else{
            ResourcesCompat.getFont(context, FontResources.font_plus_jakarta_sans_bold)
        }
    }

    private fun handleProtectionChange(activity: ReadPdfFileActivity, protectionType: Pair<ProtectionType, Int>){
        // The protection result is stored on the model before printing, because exitActivity and
        // the rename handler report it later.
        activity.pdfModel.isProtected = protectionType
        if(activity.pdfModel.isProtected?.first == ProtectionType.PASSWORD_PROTECTED){
            // The model's password may come from the intent, an earlier binding or the dialog. A
            // password-protected file with an empty password is never printed. The user gets an
            // error toast and the activity exits.
            if(!activity.pdfModel.filePassword.isNullOrBlank())
                printFile(activity,activity.pdfModel)
            else{
                customErrorToast(activity,StringResources.DIALOG_CANNOT_ENCRYPTED_FILE)
                activity.exitActivity()
            }
        }
        else
            printFile(activity,activity.pdfModel)
    }

    /**
     * Shows the LOCK_PDF progress dialog. Its result comes back to onDialogCallback, which runs
     * the encryption.
     */
    private fun showLockingPdfDialog(activity: ReadPdfFileActivity, isTransactionSafe: Boolean) {
        ProgressDialog.getInstance("LOCK_PDF", activity.getString(StringResources.locking_pdf_please_wait), activity.pdfModel).show(activity.supportFragmentManager,null)
    }

    /**
     * Adds the unlocked output file to the media store; the scan callback continues in
     * unlockFileAfterScan.
     */
    private fun scanOutputFile(activity: ReadPdfFileActivity, flow: ReadPdfFileActivity, cancellationSignal: Any, outputFilePath: String) {
        val renameValue = "renameValue is outputFilePath -> $outputFilePath"
        println(renameValue)
        MediaScannerConnection.scanFile(
            activity,
            arrayOf(outputFilePath),
            null
        ) { scanName, scanURI ->
            unlockFileAfterScan(flow, outputFilePath, activity, cancellationSignal, scanName, scanURI)
        }
    }

    /**
     * Runs UnlockFileCoroutine through launchMain. onUnlockFileFailed is attached with
     * invokeOnCompletion, so it runs whenever the job ends, with a null throwable after normal
     * completion.
     */
    private fun unlockFileAfterScan(activity: ReadPdfFileActivity, outputFilePath: String, flow: ReadPdfFileActivity, cancellationSignal: Any, scanName: String?, scanURI: Uri?) {
        activity.launchMain {
                UnlockFileCoroutine(activity, outputFilePath, flow).run()
        }.invokeOnCompletion { throwable ->
            onUnlockFileFailed(activity, cancellationSignal, throwable)
        }
    }

    /**
     * Last step of unlocking. If the activity is alive, the navigation is hidden again, the
     * progress dialog carried in the DialogResultWithType is dismissed, and the typed password is
     * cleared.
     */
    private fun onUnlockFileFailed(activity: ReadPdfFileActivity, cancellationSignal: Any, throwable: Throwable?) {
        activity.weakActivity?.get()?.takeIf { !it.isFinishing && ! it.isDestroyed }?.apply {
            activity.hideNavigation()
            (cancellationSignal as DialogResults.DialogResultWithType).dialog.dismiss()
            activity.savePassword = ""
        }
    }

    /**
     * Hides the ad container for premium users and drops both cached ads, so neither a back press
     * nor a later show can use them.
     */
    private fun hideBannerIfPremium(activity: ReadPdfFileActivity,binding: ActivityReadPdfFileBinding) {
        activity.readPdfViewModel.apply {
            binding.includedAdLayout.root.hideIf(readPremiumStatus())
            if(readPremiumStatus()){
                this.setInterstitialAd(null)
                readerDisplayAd = null
            }
        }

    }





    /**
     * Opens a tool for the current file or for another one. CHAT_WITH_PDF opens one of two AI
     * screens for the current file, chosen by the showSummaryBs switch and given its path and
     * password. Every other tool opens the file chooser. Nothing opens when no intent could be
     * built, and errors are only printed.
     */
    private fun openChooseFileActivity(toolType: String) {
        try {
            if (isFinishing || isDestroyed) return
            if (toolType == "CHAT_WITH_PDF") {
                if (readPdfViewModel.remoteConfig.showSummaryBs.show) {
                    ChatAiIntentHandler(
                        weakReference(this),
                        filePath = pdfModel.mAbsolute_path.toString(),
                        toolType = toolType,
                        password = pdfModel.filePassword,
                        from = AdsUtils.underscore("PDF_READER", "CHAT_WITH_PDF"),
                    ).startActivity()
                } else {
                    AiAssistantIntentHandler(
                        weakReference(this),
                        filePath = pdfModel.mAbsolute_path.toString(),
                        toolType = toolType,
                        password = pdfModel.filePassword,
                        from = AdsUtils.underscore("PDF_READER", "CHAT_WITH_PDF"),
                    ).startActivity()
                }
                return
            }
            ChooseFileLauncher(
                activity = weakReference(this),
                fileType = "PDF",
                toolType =  toolType
            ).safeIntent()?.let {
                registerActivityForResult.launch(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    //<editor-fold desc="Feedback Sheet">
    // ================= READER FEEDBACK =================
    private fun openFeedBackSheetReaderRemote() {
        // Nothing opens when the remote survey JSON is missing.
        val json = readPdfViewModel.remotePdfReadingSurveyJsonForSheet ?: return

        SurveyDialog.newInstance(survey = json)
            .setListeners(
                { submitReaderFeedback(it.orEmpty()) },
                ::logReaderFeedbackCancel
            ).show(supportFragmentManager, "FeedbackBottomSheetRemoteReader")
    }

    /**
     * Logs the submission, posts the answers in the background and shows the thank-you sheet at
     * once, without waiting for the post.
     */
    private fun submitReaderFeedback(answers: Map<Int, String>) {
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.READ_PDF, AnalyticsEvent.FEEDBACK_SUBMIT),
            1, FlowCategory.APPS_FLOW)

        submitFormReaderRemote(answers, ::onReaderFeedbackDone)
        openFeedBackSubmitSheetReaderRemote()
    }

    /**
     * The reader survey post needs no follow-up when it returns.
     */
    private fun onReaderFeedbackDone() = Unit

    /**
     * Logs a cancelled reader survey with the seconds value reported by the survey dialog.
     */
    private fun logReaderFeedbackCancel(seconds: Int) {
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.READ_PDF, AnalyticsEvent.FEEDBACK_CANCEL), seconds, FlowCategory.APPS_FLOW)
    }

    // ================= SCANNER FEEDBACK =================
    private fun openFeedBackSheetScannerRemote() {
        // Scanner survey, opened the same way as the reader survey but from the scanner survey
        // JSON.
        val json = readPdfViewModel.remoteDocScannerSurveyJsonForSheet ?: return

        SurveyDialog.newInstance(survey = json)
            .setListeners(
                { submitScannerFeedback(it.orEmpty()) },
                ::logScannerFeedbackCancel
            ).show(supportFragmentManager, "FeedbackBottomSheetRemoteScanner")
    }

    /**
     * Scanner counterpart of submitReaderFeedback: it logs, posts in the background and shows the
     * thank-you sheet at once.
     */
    private fun submitScannerFeedback(answers: Map<Int, String>) {
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.FEEDBACK_SUBMIT),
            1, FlowCategory.APPS_FLOW)
        submitFormScannerRemote(answers, ::onScannerFeedbackDone)
        openFeedBackSubmitSheetScannerRemote()
    }

    private fun onScannerFeedbackDone() = Unit

    /**
     * Logs a cancelled scanner survey with its seconds value.
     */
    private fun logScannerFeedbackCancel(seconds: Int) {
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.FEEDBACK_CANCEL), seconds, FlowCategory.APPS_FLOW)
    }


    // ================= FEEDBACK SUBMIT SHEETS =================
    private fun openFeedBackSubmitSheetReaderRemote() {
        // The success event is logged as soon as the thank-you sheet opens, before the post has
        // finished.
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.READ_PDF, AnalyticsEvent.FEEDBACK_SUBMIT_SUCCESS),
            1, FlowCategory.APPS_FLOW
        )

        FeedbackSubmitBottomSheet.newInstance().setListeners {
            logReaderFeedbackSubmitClose()
        }.show(supportFragmentManager, "FeedbackSubmitBottomSheetRemoteReader")
    }

    /**
     * Logs the closing of the reader thank-you sheet.
     */
    private fun logReaderFeedbackSubmitClose() {
        AdsUtils.logEvent(
            AdsUtils.underscore(
                AnalyticsEvent.READ_PDF, AnalyticsEvent.FEEDBACK_SUBMIT_SUCCESS_CLOSE),
            1, FlowCategory.APPS_FLOW )
    }

    /**
     * Scanner thank-you sheet, logged and shown the same way as the reader one.
     */
    private fun openFeedBackSubmitSheetScannerRemote() {
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.FEEDBACK_SUBMIT_SUCCESS),
            1, FlowCategory.APPS_FLOW)

        FeedbackSubmitBottomSheet.newInstance().setListeners {
            logScannerFeedbackSubmitClose()
        }.show(supportFragmentManager, "FeedbackSubmitBottomSheetRemoteScanner")
    }

    private fun logScannerFeedbackSubmitClose() {
        AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.FEEDBACK_SUBMIT_SUCCESS_CLOSE),
            1, FlowCategory.APPS_FLOW
        )

    }
    //</editor-fold>

    //<editor-fold desc="Get pro and play rating">
    internal fun openGetProBottomSheet() {
        // Opens the Get Pro sheet that gates summaries. Premium users, and a negative remote
        // timer, go straight to a summary. remainingTime is the remote limit minus the responses
        // used: timer 3 with 1 response gives 2 with the ad option on, 3 responses give 0 with it
        // off, and a timer of 0 always turns it off.
        Log.e("openGetProBottomSheet", "=====> responseCount : ${sharedPreferencesManager.responseCount}")
        val timer = readPdfViewModel.remoteConfig.summarize.timer
        val remainingTime = readPdfViewModel.remoteConfig.summarize.timer - sharedPreferencesManager.responseCount
        val shouldShowAd = sharedPreferencesManager.responseCount < readPdfViewModel.remoteConfig.summarize.timer
        if(sharedPreferencesManager.readPremiumStatus() || timer < 0)return proceedSummary(true)
        val isAdLoaded = if (timer == 0) false else shouldShowAd
        GetProBottomSheet.getInstance(isAdLoaded, remainingTime).show(supportFragmentManager, "")
    }

    internal fun openPlayStoreRatingDialog() {
        // Uses the Play in-app review flow. The review info is requested first, and the flow
        // launches only when that request succeeds; outcomes are only printed.
        val manager = ReviewManagerFactory.create(this)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            onReviewFlowRequested(manager, this, task)
        }
    }

    /**
     * A successful request with a null result is printed and nothing is launched.
     */
    private fun onReviewFlowRequested(manager: ReviewManager,flow: ReadPdfFileActivity, task: Task<ReviewInfo?>){
        println("Review Review Flow - isSuccessful: ${task.isSuccessful}, isCanceled: ${task.isCanceled}, exception: ${task.exception}")
        if (task.isSuccessful) {
            task.result?.let {
                manager.launchReviewFlow(flow, it).addOnCompleteListener {
                        flowTask->
                    flowTask.logReviewFlowResult()
                }
            } ?: run {
                println("Review was null.")
            }
        } else {
            val message = "Review Flow Request Failed - exception: ${task.exception}"
            println(message)
        }
    }

    private fun Task<*>.logReviewFlowResult() {
        val message = "Review Review Flow - isSuccessful: $isSuccessful, result: $result, exception: $exception"
        println(message)
    }
    //</editor-fold>

    private fun openPremiumScreen(iapPlan: PremiumPlan = readPdfViewModel.newIAPPayWallPlan.reader, callBack: (Boolean) -> Unit){
        // The premium dialog needs internet. Offline, only a toast appears and callBack is never
        // called.
        if (AdsUtils.isInternetConnected(this)){
            oldSubscriptionDialog(iapPlan,callBack)
        }else{
            toast(
                StringResources.nointernet
            )
        }
    }

    /**
     * Looks up a stored summary for the file in the background, then on the main thread opens it,
     * or requests a new summary when none exists.
     */
    private fun openSummarization() {
        launchIO {
            val entity = readPdfViewModel.getSummary(pdfModel.mAbsolute_path.toString())
            val responseCount = sharedPreferencesManager.responseCount
            val timer = readPdfViewModel.remoteConfig.summarize.timer
            this@ReadPdfFileActivity.launchMain {
                // A stored summary is shown directly, otherwise a new one is requested
                if (entity != null) {
                    getSummaryFromLocalDb(entity)
                } else {
                    proceedSummary(true)
                }
            }
        }
    }

    /**
     * Both entry points lead to the same lookup in openSummarization.
     */
    private fun openSummarizeBottomSheet() {
        openSummarization()
    }

    /**
     * Continues the action the paywall interrupted. Outside the lock flow this means leaving the
     * reader. Inside it, the lock runs only if the user is now premium; otherwise a toast says the
     * feature is premium.
     */
    private fun performAfterSubscriptionReward(fromLock: Boolean = false) {
        if (!fromLock) performBackPress()
        else {
            if (readPdfViewModel.readPremiumStatus())
                performLock()
            else
                toast("Feature is premium")
        }
    }

    /**
     * The cached interstitial is cleared first so leaving shows no ad. The exit waits for a
     * resumed screen and is skipped while ignoreAdClosingAction is set.
     */
    private fun performBackPress() {
        readPdfViewModel.setInterstitialAd(null)
        lifecycleScope.launchWhenResumed {
            if (!ignoreAdClosingAction) {
                exitActivity()
            }
        }
    }

    /**
     * Logs the lock request and starts the protection check, which picks the lock or unlock
     * dialog.
     */
    private fun performLock() {
        logEvent(
            underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.LOCK_PDF),
            1,
            FlowCategory.APPS_FLOW
        )
        lockUnlockPDF(pdfModel)
    }

    /**
     * Binds a promotion banner's tap to its tool. Image to PDF opens the gallery, the other types
     * open the file chooser with the matching tool, and an unknown type does nothing.
     */
    private fun performOperation(view: View, bannerType: Int) {
        view.setSmartClickListener {
            when (bannerType) {
                PrmotionalBannerType.IMG_TO_PDF.type -> {
                    try {
                        if (!isFinishing && !isDestroyed) {
                            registerActivityForResult.launch(Intent(this, ImageGalleryActivity::class.java))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                PrmotionalBannerType.TXT_TO_PDF.type -> openChooseFileActivity("TEXT")
                PrmotionalBannerType.SPLIT_PDF.type -> openChooseFileActivity("SPLIT")
                PrmotionalBannerType.MERGE_PDF.type -> openChooseFileActivity("MERGE")
                PrmotionalBannerType.SECURE_PDF.type -> openChooseFileActivity("LOCK")
                PrmotionalBannerType.EDIT_PDF.type -> openChooseFileActivity("EDIT")
            }
        }
    }

    /**
     * Starts a summary. With proceed true and the remote sheet switch on, the summarizing sheet
     * opens for this file with the remote sheet type, close time and status timer, and chkPath
     * records the file. With the switch off, the AI screen opens directly. With proceed false,
     * getSummaryFromLocalDb runs with no entity.
     */
    private fun proceedSummary(proceed: Boolean) {
        val typeOfBs = readPdfViewModel.remoteConfig.summarizeBs.type
        val summarizeCloseTimerBs = readPdfViewModel.remoteConfig.summarizeBs.closeTimer
        val timerSummarizeBs = readPdfViewModel.remoteConfig.summarizeBs.timer
        val filePassword = pdfModel.filePassword
        // Only whether a password is set is logged, never the password itself
        log("proceedSummary", "====>${!filePassword.isNullOrEmpty()}----${!intent?.getStringExtra("FILE_PASSWORD").isNullOrEmpty()}")
        if (proceed) {
            if (readPdfViewModel.remoteConfig.showSummaryBs.show) {
                chkPath = pdfModel.mAbsolute_path.toString()
                SummarizeBottomSheet.getInstance(
                    pdfModel.mAbsolute_path.toString(),
                    pdfModel.filePassword,
                    binding.pdfView.pageCount.toString(),
                    viewType = typeOfBs,
                    cancelTime = summarizeCloseTimerBs,
                    timerToChangeStatus = timerSummarizeBs
                )
                    .show(supportFragmentManager, "is_summarizing")
            } else {
                AiAssistantIntentHandler(
                    this@ReadPdfFileActivity.weakReference(),
                    filePath = pdfModel.mAbsolute_path.toString(),
                    toolType = "SUMMARIZE",
                    password = pdfModel.filePassword,
                    from = underscore("PDF_READER", "SUMMARIZE"),
                    pages = binding.pdfView.pageCount
                )
                    .startActivity()
            }
        } else {
            getSummaryFromLocalDb(null)
        }
    }

    /**
     * Publishes a launcher shortcut for the file on Android 7.1 and up. The id comes from the
     * path's hash, so reopening a file reuses its id. setDynamicShortcuts replaces the whole list,
     * so only the latest file keeps a dynamic shortcut. The shortcut sends ACTION_SEND with
     * FILE_PATH, and onPreViewBindingCreated turns that extra into the intent's data.
     */
    private fun publishPdfShortcuts(pdfFilepath: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        val shortcutManager = getSystemService(ShortcutManager::class.java)
        val pdfFile = File(pdfFilepath)
        val shortcut = ShortcutInfo.Builder(this, "pdf_${pdfFilepath.hashCode()}")
            .setShortLabel(pdfFile.name)
            .setLongLabel(pdfFile.name)
            .setIcon(Icon.createWithResource(this, DrawableRes.ic_pdf_bs_top))
            .setIntent(Intent(Intent.ACTION_SEND).apply {
                putExtra("FILE_PATH", pdfFilepath)
                type = "application/pdf"
                setClass(this@ReadPdfFileActivity, ReadPdfFileActivity::class.java)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION
            })
            .setCategories(setOf("pdfreader.pdfviewer.officetool.pdfscanner.PDF_VIEWER"))
            .build()
        shortcutManager!!.setDynamicShortcuts(listOf(shortcut))
    }

    /**
     * Unloads and reloads a Koin module so its definitions are created again from current values.
     * A failure is only printed.
     */
    private fun reloadKoinModule(module: Module) {
        try {
            unloadKoinModules(module)
            loadKoinModules(module)
            println(module::class.java.simpleName + " Module Reloaded")
        } catch (ex: Exception) {
            println("Error Reloading Module: ${ex.message}")
        }
    }

    /**
     * Saves the current reading progress to shared preferences.
     *
     * This method updates the continue-reading time with the current time,
     * checks if the user should receive a continue notification based on the
     * current and total page numbers, and stores the reading progress details.
     * Otherwise the stored progress is cleared.
     *
     * @param currentPage The current page the user is reading.
     * @param totalPages The total number of pages in the document.
     * @param fileSize The size of the file in bytes.
     */
    fun saveReadingProgress(currentPage: Int, totalPages: Int, fileSize: Long) {
        with(readPdfViewModel) {
            // The continue-reading time is written first; the else branch clears it back to 0 at
            // its end.
            sharedPreferences.setTimeContinueReading(System.currentTimeMillis())
            // Both the remote switch and the page rule must hold. Otherwise every continue-reading
            // value is reset to its empty marker: blank paths, -1 pages, 0 size and 0 times.
            if (remoteConfig.continueReading.show && isSendContinueNotification(currentPage, totalPages)) {
                sharedPreferences.apply {
                    log("saveReadingProgress", "if")
                    setContinueReadingPath(pdfModel.mAbsolute_path.toString())
                    setContinueSummaryPath(pdfModel.mAbsolute_path.toString())
                    setContinueReadingTotalPages(totalPages)
                    setContinueReadingCurrentPage(currentPage)
                    setContinueReadingCurrentFileSize(fileSize)
                    setContinueReadingLastNotificationDateTime(System.currentTimeMillis())
                    setNotifType("continue")
                }
            } else {
                sharedPreferences.apply {
                    log("saveReadingProgress", "else")
                    setContinueReadingPath("")
                    setContinueSummaryPath("")
                    setContinueReadingTotalPages(-1)
                    setContinueReadingCurrentPage(-1)
                    setContinueReadingCurrentFileSize(0)
                    setContinueReadingLastNotificationDateTime(0)
                    setNotifType("")
                    setTimeContinueReading(0L)
                }
            }
        }
    }

    /**
     * Styles the Lock label for the file's state: the lock icon and plain colour when unprotected,
     * the unlock icon in black and bold when protected. It also restyles the eye-protection label
     * from the overlay's visibility and refreshes the bookmark badge.
     */
    fun setLockState(isProtected: Boolean) = with(binding){
        val colorActive = ContextCompat.getColor(this@ReadPdfFileActivity, ColorResources.color_bottom_text)
        val colorHighlighted = ContextCompat.getColor(this@ReadPdfFileActivity, ColorResources.black)
        if(!isProtected) {
            bottomFlow.labelLock.setTopDrawableWithTint(DrawableRes.icon_lock, colorActive)
            bottomFlow.labelLock.apply {
                text = getString(StringResources.lock)
                isFontAvailable {
                    typeface = ResourcesCompat.getFont(this@ReadPdfFileActivity, FontResources.font_plus_jakarta_sans_medium)
                }
                setTextColorRes(this@ReadPdfFileActivity, ColorResources.color_bottom_text)
            }
        }
        else {
            bottomFlow.labelLock.setTopDrawableWithTint(DrawableRes.unlock, colorHighlighted)
            bottomFlow.labelLock.apply {
                text = getString(StringResources.unlock)
                isFontAvailable {
                    typeface = ResourcesCompat.getFont(this@ReadPdfFileActivity, FontResources.font_plus_jakarta_sans_bold)
                }
                setTextColorRes(this@ReadPdfFileActivity, ColorResources.black)
            }
        }
        if(colorOverlay.visibility == View.VISIBLE) {
            isFontAvailable {
                bottomFlow.labelEyeContact.typeface = ResourcesCompat.getFont(this@ReadPdfFileActivity, FontResources.font_plus_jakarta_sans_bold)
            }
            bottomFlow.labelEyeContact.setTopDrawableWithTint(DrawableRes.icon_eye_protect_active, colorHighlighted)
            bottomFlow.labelEyeContact.setTextColorRes(this@ReadPdfFileActivity, ColorResources.black)
        }else{
            isFontAvailable {
                bottomFlow.labelEyeContact.typeface = ResourcesCompat.getFont(this@ReadPdfFileActivity, FontResources.font_plus_jakarta_sans_medium)
            }
            bottomFlow.labelEyeContact.setTopDrawableWithTint(DrawableRes.icon_eye_protect, colorActive)
            bottomFlow.labelEyeContact.setTextColorRes(this@ReadPdfFileActivity, ColorResources.color_bottom_text)
        }
        multipleBookmark(binding)
    }


    /**
     * The weak reference and the finishing/destroyed checks keep the asynchronous protection check
     * from touching a dead activity; a password-protected result shows the locked state.
     */
    fun setPdfLockView(pdfModel: PdfModel) {
        (weakActivity?.get() as? Activity)?.let { activity ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                (activity as? AppCompatActivity)?.isProtectedFile("${pdfModel.mAbsolute_path}") { protectionType ->
                    setLockState(protectionType.first == ProtectionType.PASSWORD_PROTECTED)
                }
            }
        }
    }

    /**
     * Applies the measured bar heights to both motion constraint sets after layout. A zero
     * navigation height becomes 1 px, and a zero status height is replaced by 100 px. The toolbar
     * height is the status bar plus the action bar; for example, a 63 px status bar and a 147 px
     * action bar give 210 px.
     */
    private fun ActivityReadPdfFileBinding.setViewConstraints() {
        root.post {
            val barHeight = if (PlayerWindowInsets.getNavigationBarHeight() == 0) 1 else PlayerWindowInsets.getNavigationBarHeight()

            // Fallback if status bar height is not available
            if (PlayerWindowInsets.getStatusBarHeight() == 0) {
                PlayerWindowInsets.setStatusBarHeight(100)
            }

            // Set navigation view bottom constraints
            motionLayout.getConstraintSet(ViewIds.start)?.apply {
                constrainHeight(ViewIds.view_bottom, barHeight)
            }
            motionLayout.getConstraintSet(ViewIds.end)?.apply {
                constrainHeight(ViewIds.view_bottom, barHeight)
            }
            motionLayout.getConstraintSet(ViewIds.start)?.apply {
                setMargin(ViewIds.pdfView, 7, 0)
            }

            motionLayout.getConstraintSet(ViewIds.start)?.apply {
                setMargin(ViewIds.toolbar_pdf, 7, 0)
            }

            val baseToolbarHeight = getActionBarHeight(this@ReadPdfFileActivity)

            val dynamicToolbarHeight = PlayerWindowInsets.getStatusBarHeight() + baseToolbarHeight

            motionLayout.getConstraintSet(ViewIds.start)?.apply {
                constrainHeight(ViewIds.toolbar_pdf, dynamicToolbarHeight)
            }
            motionLayout.getConstraintSet(ViewIds.end)?.apply {
                constrainHeight(ViewIds.toolbar_pdf, dynamicToolbarHeight)
            }
            // Raises the ad container above the neighbouring views.
            includedAdLayout.root.elevation = 10.0f
        }
    }

    /**
     * Allows the summarize button only when all of these hold: the remote switch is on with a base
     * URL, the page count lies strictly between the minimum and maximum limits, the file size
     * passes the limit, and no snackbar is shown. For example, with limits 1 and 50, files of 2 to
     * 49 pages qualify.
     */
    internal fun shouldShowSummarizeButton(): Boolean {
        AdsUtils.log(
            "grouplayoutSummry", "summarize: ${readPdfViewModel.remoteConfig.summarize.show}" +
                    " & BASE_URL:${readPdfViewModel.remoteConfig.summarize.baseUrl.isNotEmpty()}" +
                    "PAGE_LIMIT_TO_SUMMARIZE_DOC: $MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC" +
                    " & pageCount: ${binding.pdfView.pageCount}" +
                    " & FILE_SIZE_LIMIT: ${FILE_SIZE_LIMIT}" +
                    " & length: ${isFileSizeValid(File(pdfModel.mAbsolute_path.toString()).length(), FILE_SIZE_LIMIT)}" +
                    " & condition: ${
                        readPdfViewModel.remoteConfig.summarize.show &&
                                readPdfViewModel.remoteConfig.summarize.baseUrl.isNotEmpty() &&
                                binding.pdfView.pageCount < MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC &&
                                isFileSizeValid(File(pdfModel.mAbsolute_path.toString()).length(), FILE_SIZE_LIMIT)
                    }"
        )
        return readPdfViewModel.remoteConfig.summarize.show &&
                readPdfViewModel.remoteConfig.summarize.baseUrl.isNotEmpty() &&
                binding.pdfView.pageCount < MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC &&
                binding.pdfView.pageCount > MIN_PAGE_LIMIT_TO_SUMMARIZE_DOC &&
                isFileSizeValid(File(pdfModel.mAbsolute_path.toString()).length(), FILE_SIZE_LIMIT) && currentSnackBar == null
    }

    /**
     * Shows the AI-assistant tooltip once per activity, only when no tooltip exists and no
     * snackbar has appeared. It stops the snackbar observer, marks isShown and builds a
     * transparent balloon. A tap on the balloon disables future tooltips and clicks the summarize
     * button; the close button counts a dismissal. The balloon appears above the summarize button
     * after layout, only while that button is visible.
     */
    internal fun showAiAssistantTooltip(@StringRes titleResId: Int, @StringRes descResId: Int) {
        if (aiAssistantTooltip == null && !isShown) {
            // The event name ends with the tooltip index plus one, so index 0 is reported as 1.
            val tooltipEventName = AdsUtils.underscore(
                AdsUtils.underscore(AnalyticsEvent.AI_ASSISTANT, AnalyticsEvent.TOOLTIP),
                (readPdfViewModel.aiAssistantToolTipIndex + 1).toString()
            )
            readPdfViewModel.stopSnackBarObserver()
            val tooltipBinding = TooltipAiAssistantBinding.inflate(layoutInflater)
            tooltipBinding.tvTitle.text = getString(titleResId)
            tooltipBinding.tvDescription.text = getString(descResId)
            aiAssistantTooltip = Balloon.Builder(this)
                .setLayout(tooltipBinding.root)
                .setBackgroundColorResource(android.R.color.transparent)
                .setArrowOrientation(ArrowOrientation.BOTTOM)
                .setIsVisibleArrow(false)
                .setDismissWhenClicked(false)
                .setLifecycleOwner(this)
                .setOnBalloonDismissListener {
                    aiAssistantTooltip = null
                    shouldShowAiTooltip = false
                }
                .build()
            isShown = true
            tooltipBinding.tooltipRoot.setSmartClickListener {
                AdsUtils.logEvent(AdsUtils.underscore(tooltipEventName, AnalyticsEvent.TAP), AnalyticsEvent.READ_PDF, AnalyticsFlow.APPS_FLOW)
                sharedPreferencesManager.setAiAssistantToolTipDisabled(true)
                aiAssistantTooltip?.dismiss()
                binding.summarizeLottie.performClick()
            }
            tooltipBinding.btnClose.setSmartClickListener {
                AdsUtils.logEvent(AdsUtils.underscore(tooltipEventName, AnalyticsEvent.CROSS), AnalyticsEvent.READ_PDF, AnalyticsFlow.APPS_FLOW)
                sharedPreferencesManager.updateAiToolTipDismissedCount(
                    sharedPreferencesManager.getAiToolTipDismissedCount() + 1
                )
                aiAssistantTooltip?.dismiss()
            }
            // Seconds before auto-dismiss; for example, 6 gives a 6000 ms timer, and each timed
            // dismissal adds one to the shown count.
            val closeTimer = readPdfViewModel.remoteConfig.aiAssistantToolTip.closeTimer
            binding.summarizeLottie.post {
                if (binding.summarizeLottie.visibility == View.VISIBLE) {
                    AdsUtils.logEvent(AdsUtils.underscore(tooltipEventName, AnalyticsEvent.SHOWN), AnalyticsEvent.READ_PDF, AnalyticsFlow.APPS_FLOW)
                    aiAssistantTooltip?.showAlignTop(binding.summarizeLottie)
                    sharedPreferencesManager.rotateAiToolTipContent()
                    // Auto-dismiss the tooltip after the remote close timer (seconds)
                    aiToolTipHandler = Handler(mainLooper).apply {
                        postDelayed({
                            sharedPreferencesManager.updateAiToolTipShownCount(
                                sharedPreferencesManager.getAiToolTipShownCount() + 1
                            )
                            aiAssistantTooltip?.dismiss()
                        }, closeTimer * 1000L)
                    }
                }
            }
        }
    }

    /**
     * Offers at most one remote survey per call, the reader survey first. A survey qualifies when
     * it is enabled, its session threshold is positive and reached, it has not been shown and its
     * JSON parses; it is marked shown before the sheet opens. Both session counters then rise by
     * one, whatever was shown. For example, with threshold 3 and a stored count of 2 nothing
     * shows, and the next call sees 3 and offers the survey.
     */
    internal fun showFeedbackSheetRemote() {
        val remotePdfReadingSurveySessionCount = readPdfViewModel.remotePdfReadingSurveySessionCount
        val remoteDocScannerSurveySessionCount = readPdfViewModel.remoteDocScannerSurveySessionCount
        val readerSurvey = if (readPdfViewModel.isRemotePdfReadingSurveyEnabled && remotePdfReadingSurveySessionCount > 0 &&
            remotePdfReadingSurveySessionCount <= readPdfViewModel.readPdfSessionCount() &&
            !readPdfViewModel.isReaderPdfFeedbackAlreadyShown
        ) readPdfViewModel.parseRemotePdfReadingSurveyForDisplay() else null
        if (readerSurvey != null) {
            AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.READ_PDF, AnalyticsEvent.FEEDBACK), 1, AnalyticsFlow.APPS_FLOW)
            readPdfViewModel.setReaderFeedbackShown()
            FeedbackStartBottomSheetRemote.newInstance()
                .setListeners({
                    AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.READ_PDF, AnalyticsEvent.FEEDBACK_START), 1, AnalyticsFlow.APPS_FLOW)
                    openFeedBackSheetReaderRemote()
                }, {
                    AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.READ_PDF, AnalyticsEvent.FEEDBACK_SKIP), 1, AnalyticsFlow.APPS_FLOW)
                })
                .show(supportFragmentManager, "FeedbackStartBottomSheetRemoteReader")
        } else if (readPdfViewModel.isRemoteDocScannerSurveyEnabled && remoteDocScannerSurveySessionCount > 0 &&
            remoteDocScannerSurveySessionCount <= readPdfViewModel.scanPdfSessionCount() &&
            !readPdfViewModel.isScannerDocFeedbackAlreadyShown &&
            readPdfViewModel.parseRemoteDocScannerSurveyForDisplay() != null
        ) {
            AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.FEEDBACK), 1, AnalyticsFlow.APPS_FLOW)
            readPdfViewModel.setScannerDocFeedbackShown()
            FeedbackStartBottomSheetRemote.newInstance()
                .setListeners({
                    AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.FEEDBACK_START), 1, AnalyticsFlow.APPS_FLOW)
                    openFeedBackSheetScannerRemote()
                }, {
                    AdsUtils.logEvent(AdsUtils.underscore(AnalyticsEvent.SCAN, AnalyticsEvent.FEEDBACK_SKIP), 1, AnalyticsFlow.APPS_FLOW)
                })
                .show(supportFragmentManager, "FeedbackStartBottomSheetRemoteScanner")
        }
        // Count this session for both survey triggers
        val readSessionCount = readPdfViewModel.readPdfSessionCount() + 1
        readPdfViewModel.setReadPdfSessionCount(readSessionCount)
        readPdfViewModel.setScanPdfSessionCount(readPdfViewModel.scanPdfSessionCount() + 1)
    }

    /**
     * Adds the summary prompt fragment when online and reader mode is off. Without an absolute
     * path, the intent URI is copied to a temp PDF in the cache directory and that copy is used.
     * Offline, an existing prompt fragment is removed and the container hidden.
     * commitAllowingStateLoss lets both transactions run even after the state was saved.
     */
    fun showGenerateSummaryFragmentIfOnline() {
        if (binding.ivReadMode.isChecked) return
        
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(SUMMARY_FRAGMENT_TAG)
        val uniqueID = getUniqueIdForUser(this@ReadPdfFileActivity,readPdfViewModel)
        Log.i("ReadPdfFileActivity", "showGenerateSummaryFragmentIfOnline")

        if (!isInternetConnected()) {
            // Remove the fragment if internet is disconnected
            if (fragment != null) {
                fragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
            }
            showingAIPrompter(false)
        } else {

            // Determine the file path
            val filePath = if (pdfModel.mAbsolute_path.isNullOrEmpty()) {
                // The copy always goes to the same cache file name, so the next copied file
                // overwrites the previous one.
                intent?.data?.let { uri ->
                    val tempFile =
                        File(this@ReadPdfFileActivity.cacheDir, "temp_opened_file.pdf")
                    this@ReadPdfFileActivity.contentResolver.openInputStream(uri)?.use { inputStream ->
                        tempFile.outputStream().use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    tempFile.absolutePath
                }
            } else {
                pdfModel.mAbsolute_path
            }

            if (!filePath.isNullOrEmpty()) {
                val pdfFileInfo = PdfFileInfo(
                    filePath = filePath,
                    password = pdfModel.filePassword,
                    toolType = "SUMMARIZE",
                    deviceId = uniqueID

                )
                Log.i("ReadPdfFileActivity", "showGenerateSummaryFragmentIfOnline: here $pdfFileInfo")
                // The summary base URL is changed before the Koin module reloads, so the summary
                // view model the fragment resolves is built on the remote URL.
                NetworkConfig.SUMMARY_BASE_URL = readPdfViewModel.remoteConfig.summarize.baseUrl
                reloadKoinModule(pdfModule)
                // Add the fragment if internet is connected
                fragmentManager.beginTransaction()
                    .add(ViewIds.summary_prompt_container, GenerateSummaryFragment.newInstance(pdfFileInfo) ,SUMMARY_FRAGMENT_TAG)
                    .commitAllowingStateLoss()
                showingAIPrompter(true)
            } else {
                showingAIPrompter(false)
            }
        }
    }

    /**
     * Hides the permission banner once storage access is granted. Otherwise it shows the banner
     * only when the remote switch is on, using the all-files text on Android 11 and up.
     */
    private fun showPermission() {
        if (areStoragePermissionsGranted(this@ReadPdfFileActivity)) {
            Log.i("ReadPdfFileActivity", "onResume: permission granted")
            binding.permissionLayout.hide()
        } else {
            Log.i("ReadPdfFileActivity", "onResume: permission denied")
            log("TrackingView", "show")

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                binding.tvPermission.text = resources.getString(StringResources.all_perm_required)
            }
            binding.permissionLayout.showIf(readPdfViewModel.remoteConfig.readerPermission.show)
        }
    }

    /**
     * The promotional banner takes the ad container unless the details are off or the user is
     * premium; a tap opens the paywall they name.
     */
    private fun implementPromotionalBanner(
        from: String, details: RemoteAdDetails?, container: ViewGroup, showClose: Boolean, isTools: Boolean
    ) {
        if (details == null || !details.show || sharedPreferencesManager.readPremiumStatus()) {
            container.hide()
            return
        }
        container.show()
        container.setSmartClickListener {
            // Subscribing and dismissing both come back through handelAfterSubscriptionDialog with
            // the matching status.
            launchPaywallWithHomeNavigation(details, from,
                { handelAfterSubscriptionDialog(SubscriptionStatus.SUBSCRIBED) },
                { handelAfterSubscriptionDialog(SubscriptionStatus.DISMISSED) })
        }
    }

    /** The protection check's result goes to the print step. */
    private fun printPdf(result: Pair<ProtectionType, Int>) = handleProtectionChange(this, result)

    /** Colours the system bars and the window background (0 is transparent), then applies the insets. */
    private fun windowInsets(statusBarColor: Int? = null, navigationBarColor: Int? = null, backgroundColor: Int? = null) {
        statusBarColor?.let { window.statusBarColor = it }
        navigationBarColor?.let { window.navigationBarColor = it }
        backgroundColor?.let { window.decorView.setBackgroundColor(it) }
        windowInsets(null, null, null, null, null)
    }

    /**
     * Falls back to the promotional banner in the ad container. It logs the banner type and
     * duration, stops the shimmer and leaves visibility and the tap to implementPromotionalBanner.
     */
    private fun showPromotionalBanner(activityBinding: ActivityReadPdfFileBinding) {

        printLine("loadReaderDisplayAd called showPromotionalBanner onAdFailed")
        val promotionalBanner = readPdfViewModel.remoteConfig.promotionalBannerPDFReader
        logEvent(
            underscore(
                underscore(
                    AnalyticsEvent.PRO_BANNER,
                    AnalyticsEvent.PDF_READER
                ), AnalyticsEvent.SHOWN
            ),
            "type:" + promotionalBanner.type + "-" + "duration:" + promotionalBanner.promotionalBannerDetails.duration,
            FlowCategory.APPS_FLOW
        )
        activityBinding.includedAdLayout.shimmer.hide()
        activityBinding.includedAdLayout.shimmer.hideShimmer()
        implementPromotionalBanner(
            "PDF_READER",
            promotionalBanner,
            activityBinding.includedAdLayout.root,
            false,
            false
        )
    }

    /**
     * Shows the rating dialog under the READ_PDF tag. The flag set first keeps a later back press
     * from offering the paywall, and cancelling the rating sends a RateUsResult.Cancel that exits
     * the reader.
     */
    private fun showRatingDialog() {
        isPasswordDialogCancelled = true
        EnjoyRateDialog.newInstance(DialogeType.READ_PDF)
            .show(supportFragmentManager, "READ_PDF")
    }


    // ----------- Displays -----------

        fun showReaderDisplayAd(activityBinding: ActivityReadPdfFileBinding) {

            // Shows the held display ad. Landscape and premium hide the container, and without an
            // ad nothing happens. During a motion transition the call repeats after 1000 ms until
            // the transition ends. The reload time is the pending reloadTimer or, when that is
            // unset, the remote timer of the unit in use.
            if (isLandscape() || readPdfViewModel.readPremiumStatus()){
                activityBinding.includedAdLayout.root.hide()
                return
            }
            val readerDisplayAd = readPdfViewModel.readerDisplayAd
            if(readerDisplayAd == null ) return
            if (isMotionLayoutScrolling) {
                delay(1000L) { showReaderDisplayAdAgain(this, activityBinding) }
                return
            }
            activityBinding.includedAdLayout.root.show()
            if (reloadTimer < 0) {
                reloadTimer = readPdfViewModel.remoteConfig
                    .let { if (intent?.data != null) it.readerIntentNative else it.readerNative }
                    .timer
            }

            weakActivity?.get()?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    (activity as? AppCompatActivity)?.showDisplayAd(
                        adData = readerDisplayAd,
                        llContainerAd = activityBinding.includedAdLayout.root,
                        reloadingInSeconds = reloadTimer
                    ) {
                        showReaderDisplayAdIfResumed(
                            this,
                            readPdfViewModel,
                            activityBinding
                        )
                    }
                }
            }
            reloadTimer = 0 // Reset timer

        }

    /**
     * Callback given to showDisplayAd. When the activity is alive, it waits for the resumed state
     * and then puts the promotional banner in the ad slot.
     */
    private fun showReaderDisplayAdIfResumed(
        activity: ReadPdfFileActivity,
        viewModel: ReadPdfViewModel,
        activityBinding: ActivityReadPdfFileBinding
    ) {
        activity.weakActivity?.get()?.let { act ->
            if (act.isFinishing || act.isDestroyed) return
        } ?: return

        activity.lifecycleScope.launchWhenResumed {
            activity.showPromotionalBanner(activityBinding)
        }
    }

    /**
     * Target of the 1000 ms retry in showReaderDisplayAd.
     */
    private fun showReaderDisplayAdAgain(
        activity: ReadPdfFileActivity,
        activityBinding: ActivityReadPdfFileBinding
    ) {
        activity.showReaderDisplayAd(activityBinding)
    }

    /**
     * Handles a tap on the bookmark snackbar. It logs the tap, removes the new tag, records that
     * bookmarks were used, opens the bookmark sheet at the current 1-based page and disables the
     * bookmark snackbar for good.
     */
    internal fun showSnackBarBookmarkTap(
        subNameAnalytics: String,
        activity: ReadPdfFileActivity,
    ) {
        logEvent(
            underscore(subNameAnalytics, AnalyticsEvent.TAP),
            AnalyticsEvent.HOME_SCREEN, FlowCategory.APPS_FLOW
        )

        activity.binding.bottomFlow.newTagBookMark.hide()

        activity.readPdfViewModel.sharedPreferences.saveBookMarkClicked(true)

        logEvent(
            underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.MULTI_BOOKMARK),
            1,
            FlowCategory.APPS_FLOW
        )

        MultipleBookmarkBottomSheet.getInstance(
            activity.binding.pdfView.pageCount,
            activity.pdfModel,
            activity.pagesModel.PageNo + 1
        ).show(activity.supportFragmentManager, "reader_dialog")
        activity.sharedPreferencesManager.setBookmarkSnackBarDisabled(true)

    }

    /**
     * Counts a closed bookmark snackbar by reading the stored counter and writing it back plus
     * one.
     */
    internal fun showSnackBarBookmarkCross(
        subNameAnalytics: String,
        activity: ReadPdfFileActivity,
    ) {
        logEvent(
            underscore(subNameAnalytics, AnalyticsEvent.CROSS),
            AnalyticsEvent.HOME_SCREEN, FlowCategory.APPS_FLOW
        )

        activity.sharedPreferencesManager.updateBookmarkSnackBarClosedCounter(
            activity.sharedPreferencesManager.bookmarkSnackBarClosedCounter + 1
        )

    }

    /**
     * Counts a bookmark snackbar that closed on its own timer.
     */
    internal fun showSnackBarBookmarkAuto(
        subNameAnalytics: String,
        activity: ReadPdfFileActivity,
    ) {
        logEvent(
            underscore(
                underscore(subNameAnalytics, AnalyticsEvent.AUTO),
                AnalyticsEvent.CLOSED
            ), AnalyticsEvent.HOME_SCREEN,
            FlowCategory.APPS_FLOW
        )
        activity.sharedPreferencesManager.updateBookmarkSnackBarCounter(
            activity.sharedPreferencesManager.bookmarkSnackBarCounter + 1
        )

    }


    /**
     * Handles a tap on the eye-protection snackbar. It toggles eye protection, flips the overlay,
     * refreshes the bottom labels through setPdfLockView, stops further snackbars and disables
     * this one for good.
     */
    internal fun showSnackBarEyeProtectTap(
        subNameAnalytics: String,
        activity: ReadPdfFileActivity,
    ) {
        logEvent(
            underscore(subNameAnalytics, AnalyticsEvent.TAP),
            AnalyticsEvent.HOME_SCREEN, FlowCategory.APPS_FLOW
        )
        activity.binding.bottomFlow.newTagEyeProtect.hide()
        logEvent(
            underscore(
                AnalyticsEvent.PDF_READER,
                AnalyticsEvent.EYE_PROTECT
            ), 1, FlowCategory.APPS_FLOW
        )
        activity.readPdfViewModel.toggleEyeProtect()
        activity.binding.colorOverlay.hideIf(
            activity.binding.colorOverlay.isVisible
        )
        activity.setPdfLockView(activity.pdfModel)
        activity.readPdfViewModel.stopSnackBarObserver()
        activity.sharedPreferencesManager.setEyeProtectionSnackbarDisabled(true)
    }

    /**
     * Counts a closed eye-protection snackbar and hides its new tag.
     */
    internal fun showSnackBarEyeProtectCross(
        subNameAnalytics: String,
        activity: ReadPdfFileActivity,
    ) {
        logEvent(
            underscore(subNameAnalytics, AnalyticsEvent.CROSS),
            AnalyticsEvent.HOME_SCREEN, FlowCategory.APPS_FLOW
        )
        activity.binding.bottomFlow.newTagEyeProtect.hide()
        activity.sharedPreferencesManager.updateEyeProtectionSnackBarClosedCounter(
            activity.sharedPreferencesManager.eyeProtectionSnackBarClosedCounter + 1
        )


    }

    /**
     * Counts an eye-protection snackbar that closed on its own timer, and hides its new tag.
     */
    internal fun showSnackBarEyeProtectAuto(
        subNameAnalytics: String,
        activity: ReadPdfFileActivity,
    ) {
        logEvent(
            underscore(
                underscore(
                    subNameAnalytics,
                    AnalyticsEvent.AUTO
                ), AnalyticsEvent.CLOSED
            ), AnalyticsEvent.HOME_SCREEN,
            FlowCategory.APPS_FLOW
        )
        activity.binding.bottomFlow.newTagEyeProtect.hide()
        activity.sharedPreferencesManager.updateEyeProtectionSnackBarCounter(
            activity.sharedPreferencesManager.eyeProtectionSnackBarCounter + 1
        )

    }


    /**
     * Runs the snackbar's main action, then dismisses the snackbar and clears the reference before
     * the summarize check, because shouldShowSummarizeButton returns false while currentSnackBar
     * is set.
     */
    internal fun snackBarActionClickFirst(
        action: () -> Unit,
        activity: ReadPdfFileActivity,
        v:View
    ) {
        action()
        activity.dismissSnackbarWithAnimation(activity.currentSnackBar)
        activity.currentSnackBar = null
        activity.binding.summarizeLottie.showIf(
            activity.shouldShowSummarizeButton() && !activity.isFullscreen && !activity.binding.ivReadMode.isChecked
        )
    }

    /**
     * Same order for the close button: the cross action, then dismissal and clearing, then the
     * summarize check.
     */
    internal fun snackBarActionClickSecond(
        crossAction: () -> Unit,
        activity: ReadPdfFileActivity,
        v:View
    ) {
        crossAction()
        activity.dismissSnackbarWithAnimation(activity.currentSnackBar)
        activity.currentSnackBar = null
        activity.binding.summarizeLottie.showIf(
            activity.shouldShowSummarizeButton() && !activity.isFullscreen && !activity.binding.ivReadMode.isChecked
        )
    }

    /**
     * Auto-close path posted by showSnackBar's timer. The snackbar is dismissed before the timeout
     * action runs, and the reference is cleared before the summarize check.
     */
    private fun snackBarDismissFirst(
        activity: ReadPdfFileActivity,
        dismissAction: () -> Unit,
    ) {
        activity.dismissSnackbarWithAnimation(activity.currentSnackBar)
        dismissAction()

        activity.currentSnackBar = null
        activity.binding.summarizeLottie.showIf(
            activity.shouldShowSummarizeButton() && !activity.isFullscreen && !activity.binding.ivReadMode.isChecked
        )
    }


    /**
     * Slides the snackbar in and hides the summarize button while it is up.
     */
    private fun snackBarAnimateIn(activity: ReadPdfFileActivity) {
        activity.animateSnackbarFromLeft(activity.currentSnackBar)
        activity.binding.summarizeLottie.hide()
    }


    /**
     * Paywall reached from a back press. Offline users simply exit. In landscape the saved
     * orientation is pinned first. Non-premium users get the remote paywall when it is switched
     * on, or the premium dialog otherwise, and both report back through
     * handelAfterSubscriptionDialog. A premium user gets no dialog here.
     */
    private fun showSubscriptionScreen() {
        lifecycleScope.run {


            if (!AdsUtils.isInternetConnected(this@ReadPdfFileActivity)) {
                exitActivity()
                return@run
            }

            if (AdsUtils.isLandscape()) {
                binding.updateViewOrientation(forceOrientation = true, fromSubscription = true)
            }

            if (!sharedPreferencesManager.readPremiumStatus()) {

                val paywall = readPdfViewModel.remoteConfig.readerRevenueCatPaywall

                if (paywall.show) {
                    launchPaywallWithHomeNavigation(
                        activity = this@ReadPdfFileActivity,
                        adDetails = readPdfViewModel.remoteConfig.removeInterstitialAdsDialog,
                        entryPoint = paywall.title,
                        onSubscribed = { handelAfterSubscriptionDialog(SubscriptionStatus.SUBSCRIBED) },
                        onDismissed = { handelAfterSubscriptionDialog(SubscriptionStatus.DISMISSED) },
                    )

                    return@run
                }

                PremiumDialog.getInstance(
                    plan = readPdfViewModel.newIAPPayWallPlan.reader,
                    from = "ReadPdfFileActivity"
                ).onListenerAttached(object : ClaimClickCallback {
                    override fun onClaimClick(
                        isPremium: Any
                    ) {
                        AdsUtils.log("SplashIssue", "isPremium: $isPremium")

                        handelAfterSubscriptionDialog(
                            isPremium as SubscriptionStatus,
                            false
                        )

                    }
                })
                    .show(
                        supportFragmentManager, "SubscriptionDialog2024"
                    )
            }
        }
    }



    /**
     * Fills the tools promotion banner for the remote position: text, image and background for
     * each tool type, with an unknown position keeping the layout defaults. The banner goes into
     * its container with 20 px top and right margins, and a tap opens the matching tool through
     * performOperation.
     */
    private fun showToolsPromotionBanner(binding: ActivityReadPdfFileBinding) {
        binding.includedAdLayout.shimmer.hide()
        binding.includedAdLayout.shimmer.hideShimmer()
        binding.includedAdLayout.clAds.show()
        val layoutContainer = binding.includedAdLayout.layoutPromoteBanner
        val promotionLayout =
            layoutInflater.inflate(
                R.layout.layout_tools_promotional_banner_small,
                layoutContainer,
                false
            )
        val mBannerPosition =
            readPdfViewModel.remoteConfig.promotionalBannerPDFReader.position

        val tvPremium = promotionLayout.findViewById<View>(R.id.tvPremium) as AppCompatTextView
        val tvEnjoy = promotionLayout.findViewById<View>(R.id.tvEnjoy) as AppCompatTextView
        val ivImage = promotionLayout.findViewById<View>(R.id.iv_Img) as AppCompatImageView
        val layoutPremium =
            promotionLayout.findViewById<View>(R.id.layoutPremium) as ConstraintLayout

        AdsUtils.log("chkBanner", "$mBannerPosition---")

        when (mBannerPosition) {
            PrmotionalBannerType.IMG_TO_PDF.type -> {
                tvPremium.text = resources.getString(StringResources.convert_img_to_pdf)
                tvEnjoy.text = resources.getString(StringResources.easily_convert_img_to_pdf)
                ivImage.setImageResource(DrawableRes.ic_banner_img_to_pdf)
                layoutPremium.background =
                    resources.getDrawable(DrawableRes.bg_round_img_to_pdf)

            }

            PrmotionalBannerType.TXT_TO_PDF.type -> {
                tvPremium.text = resources.getString(StringResources.convert_txt_to_pdf)
                tvEnjoy.text = resources.getString(StringResources.easily_convert_txt_to_pdf)
                ivImage.setImageResource(DrawableRes.ic_banner_txt_to_pdf)
                layoutPremium.background =
                    resources.getDrawable(DrawableRes.bg_round_txt_to_pdf)
            }

            PrmotionalBannerType.SPLIT_PDF.type -> {
                tvPremium.text = resources.getString(StringResources.split_pdf_small_files)
                tvEnjoy.text = resources.getString(StringResources.divide_pdfs)
                ivImage.setImageResource(DrawableRes.ic_banner_split_pdf)
                layoutPremium.background =
                    resources.getDrawable(DrawableRes.bg_round_split_pdf)

            }

            PrmotionalBannerType.MERGE_PDF.type -> {
                tvPremium.text = resources.getString(StringResources.merge_pdf_in_one)
                tvEnjoy.text = resources.getString(StringResources.combine_pdfs)
                ivImage.setImageResource(DrawableRes.ic_banner_merge_pdf)
                layoutPremium.background =
                    resources.getDrawable(DrawableRes.bg_round_merge_pdf)

            }

            PrmotionalBannerType.SECURE_PDF.type -> {
                tvPremium.text = resources.getString(StringResources.secure_pdf)
                tvEnjoy.text = resources.getString(StringResources.protect_pdf)
                ivImage.setImageResource(DrawableRes.ic_banner_lock)
                layoutPremium.background =
                    resources.getDrawable(DrawableRes.bg_round_secure_pdf)
            }

            PrmotionalBannerType.EDIT_PDF.type -> {
                tvPremium.text = resources.getString(StringResources.edit_pdf_with_ease)
                tvEnjoy.text = resources.getString(StringResources.seamlessly_edit_pdf)
                ivImage.setImageResource(DrawableRes.ic_banner_edit)
                layoutPremium.background =
                    resources.getDrawable(DrawableRes.bg_round_edit_banner_pdf)

            }
        }
        layoutContainer.addView(promotionLayout)

        val rootView = promotionLayout.findViewById<View>(R.id.rootView) as ConstraintLayout
        val layoutPremiumBanner =
            promotionLayout.findViewById<View>(R.id.layoutPremium) as ConstraintLayout

        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        ).apply {
            setMargins(0, 20, 20, 0)
        }

        layoutPremiumBanner.layoutParams = params
        rootView.setSmartClickListener {
            performOperation(it, mBannerPosition)
        }
    }

    /**
     * The form is posted on the IO dispatcher. onDone runs on the main thread after the submit
     * call returns, because of the withContext switch.
     */
    private fun submitFormReaderRemote(answers: Map<Int, String>,onDone: () -> Unit) {
        Log.i(
            "ReadPdfFileActivity",
            "submitFormReaderRemote: starting POST for PdfReadingSurvey form"
        )
        lifecycleScope.launch(Dispatchers.IO) {
            // SubmitAnswersCoroutine runs on the IO dispatcher of the lifecycle scope, so the post
            // is cancelled if the activity is destroyed first.
            SubmitAnswersCoroutine(answers, this@ReadPdfFileActivity, onDone).run()
        }
    }

    /**
     * Scanner counterpart, posting through SubmitAnswersAltCoroutine on the same lifecycle-bound
     * IO scope.
     */
    private fun submitFormScannerRemote(answers: Map<Int, String>,onDone: () -> Unit) {
        Log.i(
            "ReadPdfFileActivity",
            "submitFormScannerRemote: starting POST for DocScannerSurvey form"
        )
        lifecycleScope.launch(Dispatchers.IO) {
            SubmitAnswersAltCoroutine(answers, this@ReadPdfFileActivity, onDone).run()
        }
    }

    /**
     * Toggles fullscreen for taps on the page. Reader mode blocks it. Entering runs the motion
     * layout to its end state and hides the summarize button. Leaving returns to the start state
     * and shows either the summarize button or the AI animation, depending on the AI flag, audio
     * and orientation. The flag is then set through setFullscreen, and handleSummarizeBtn runs.
     */
    private fun switchToFullScreenMode(binding: ActivityReadPdfFileBinding) {

        if (binding.ivReadMode.isChecked) return

        fullScreenCalled = true
        // Captured before the flag changes, so the final setFullscreen applies the toggled state.
        val enterFullscreen = !isFullscreen
        try {
            if (!isFullscreen) {
                AdsUtils.log("EventKeys.PDF_READER", "switchToFullScreenMode: transitionToEnd")
                binding.motionLayout.transitionToEnd()
                AdsUtils.log("grouplayoutSummry", "====>switchToFullScreenMode()")
                binding.summarizeLottie.hide()

                setFullscreen(true)
            } else {
                AdsUtils.log(
                    "EventKeys.PDF_READER",
                    readPdfViewModel.remoteConfig.summarize.show.toString()
                )

                binding.motionLayout.transitionToStart()
                if (readPdfViewModel.isAiEnabled && !binding.bottomFlow.labelAudio.isChecked && !AdsUtils.isLandscape() && shouldShowSummarizeButton()) {
                    AdsUtils.log("grouplayoutSummry", "====>switchToFullScreenMode():else")
                    binding.summarizeLottie.showIf(shouldShowSummarizeButton())
                    binding.lottieAi.hide()
                } else if (!AdsUtils.isLandscape() && shouldShowSummarizeButton() && !binding.bottomFlow.labelAudio.isChecked) {

                    binding.lottieAi.show()
                }
            }
            setFullscreen(enterFullscreen)
            handleSummarizeBtn()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the back-to-listening button only while the player is visible and the page on screen
     * differs from the page being read aloud.
     */
    fun updateBackToListeningVisibility(binding: ActivityReadPdfFileBinding, currentVisiblePage: Int) {
        val shouldShowBacktolisteningButton =
            binding.playerLayout.root.visibility == View.VISIBLE && currentVisiblePage != getCurrentListeningPageIndex()
        binding.backToListening.showIf(shouldShowBacktolisteningButton)
    }

    var spotlight: Spotlight? = null

    /**
     * Reader mode counts as fullscreen: the flag is set and the navigation hidden without checking
     * the flag first.
     */
    override fun applyReaderModeFullscreenState() {
        isFullscreen = true
        hideNavigation(false)
    }

    /**
     * Restores the bottom controls after an orientation change unless audio or reader mode owns
     * the bottom area. It shows the permission banner when access is missing and audio is off. The
     * summarize button shows only outside fullscreen, with the bottom bar visible, the button
     * allowed and AI enabled.
     */
    fun ActivityReadPdfFileBinding.updateViewsAfterOrientation(isAuto: Boolean = false, slide: Boolean = false) {
        log(
            "EventKeys.PDF_READER",
            "updateViewOrientation: transitionToStart :::  $isFullscreen"
        )
        // Check audio state
        if (bottomFlow.labelAudio.isChecked() || ivReadMode.isChecked()) {

        } else {
            bottomFlow.mainContainer.show()
            onReaderBottomNavVisible()

        }
        // Set permission layout visibility based on conditions
        binding.permissionLayout.showIf(
            !areStoragePermissionsGranted() && !bottomFlow.labelAudio.isChecked()
        )
        // Show or hide lottie based on conditions
        log(
            "grouplayoutSummry",
            "====>isFullscreen.not() &&\n" +
                    "                                    binding.bottomFlow.root.isVisible &&\n" +
                    "                                    shouldShowSummarizeButton() &&\n" +
                    "                                    readPdfViewModel.isAiEnabled"
        )
        summarizeLottie.showIf(
            !isFullscreen && binding.bottomFlow.root.isVisible && shouldShowSummarizeButton() && readPdfViewModel.isAiEnabled
        )
    }

    /**
     * Applies the reader theme through the view model's launcher; updateFile tells
     * applyReaderTheme whether the file must be redrawn.
     */
    private fun ActivityReadPdfFileBinding.updateViewTheme(updateFile: Boolean = false) {
        val readPdfViewModel = readPdfViewModel
        readPdfViewModel.launchMain {
            applyReaderTheme(readPdfViewModel, this@updateViewTheme, updateFile)
        }
    }

    /**
     * Runs once the file is known. It tags the file name, records the file in recents unless it is
     * the bundled demo, bumps the app and file counters, and applies brightness, keep-screen-on
     * and eye protection. It then restores the saved page details before displayPdf renders the
     * file.
     */
    fun ActivityReadPdfFileBinding.updateViews() {
        tvFileName.tag = pdfModel.mFile_name
        val readPdfViewModel = readPdfViewModel
        Log.i(
            "updateViews",
            "updateViews: ${pdfModel.mAbsolute_path.toString() != File(filesDir, "Demo PDF.pdf").absolutePath}"
        )
        // the bundled demo file is kept out of the recent list
        if (pdfModel.mAbsolute_path.toString() != File(filesDir, "Demo PDF.pdf").absolutePath) {
            readPdfViewModel.changeRecentStatus(pdfModel)
        }
        readPdfViewModel.updateAppCounter()
        readPdfViewModel.updateReadFileCounter()
        val brightness = this@ReadPdfFileActivity.readPdfViewModel.brightness
        // 100 counts as untouched, so the window keeps the system brightness.
        if (brightness != 100) {
            screenBrightness(brightness)
        }
        root.keepScreenOn = readPdfViewModel.isScreenOnEnable
        colorOverlay.showIf(readPdfViewModel.isEyeProtectEnabled)
        readPdfViewModel.getCurrentPageDetails(pdfModel.mAbsolute_path) {
            copy(pagesModel, it)
            setupView(pdfView, this@ReadPdfFileActivity)
            updateViewTheme()
            readPdfViewModel.launchMain {
                displayPdf(this@updateViews)
            }
        }
    }

    /**
     * Shows an in-app message as a snackbar that reports to this activity's dialog callback;
     * setFullscreen dismisses it.
     */
    override fun handleIapSnackBar(inAppMessage: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {
        iapSnackBar = InAppSnackbar(this, inAppMessage, callbacks, 110).apply {
            setCallbackDialog(this@ReadPdfFileActivity)
        }
        iapSnackBar?.show()
    }

    /**
     * Hides the system bars. By default it acts only in fullscreen, and
     * applyReaderModeFullscreenState passes false to skip that check. Android 9 and up also get
     * the cutout mode, and the window may draw outside its limits.
     */
    fun hideNavigation(checkForFullScreen: Boolean = true) {
        Log.i("ReadPdfFileActivity", "hideNavigation: $isFullscreen")
        Log.i("ReadPdfFileActivity", "hideNavigation: toolbar_pdf")
        if (checkForFullScreen and !isFullscreen) {
            return
        }
        if (DeviceInfo.isAndroid9OrPie()) {
            window?.attributes?.let {
                WindowParamsHelper.applyCutoutMode(it)
            }
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        binding.pdfView.systemUiVisibility = 5894
    }

    /**
     * Only the status bars are reported as hidden by this screen.
     */
    override fun hideSystemBars(): Int {
        return WindowInsets.Type.statusBars()
    }

    /**
     * Handles a back press in priority order. A cancelable loader leaves reader mode and a locked
     * loader ignores the press. Then open reader controls close, audio stops, landscape flips
     * orientation, or a cached interstitial shows and exits. Next come the paywall on
     * readerIAPTimer multiples of READER_COUNT, the permission screen on every third PDF_READER
     * count, and the rating dialog once enough days and sessions have passed. Otherwise the reader
     * exits.
     */
    override fun onBackPress() {
        Log.i("ReadPdfFileActivity", "onBackPress: activity")
        exitActivity = true
        val screenName = AnalyticsEvent.PDF_READER
        logEvent(
            screenName.underscore(AnalyticsEvent.BACK_PRESSED),
            readPdfViewModel.getScreenCounter("PDF_READER"), FlowCategory.APPS_FLOW
        )

        val readPdfViewModel = readPdfViewModel

        if (binding.includedProgressLayout.root.visibility == View.VISIBLE) {
            // The loader cannot be cancelled for 5 seconds after reader mode starts, as set in
            // bindListeners.
            if (isCancelable) {
                log("PdfLoadingIssue", "ReadPDF: backpress: hiding progress")

                binding.includedProgressLayout.root.hide()
                binding.richWebView.stopLoading()
                binding.richWebView.hide()
                binding.ivReadMode.isChecked = false
                binding.ivReadMode.setButtonDrawable(
                    ContextCompat.getDrawable(this, R.drawable.ic_reading_inactive)
                )
                return
            }


            System.out.println("do nothing in this case")
            return
        }


        if (binding.bottomReading.root.isVisible) {
            binding.readerLayer.performClick()
            return
        }
        if (binding.bottomFlow.labelAudio.isChecked) {
            binding.playerLayout.playerCancel.performClick()
            binding.permissionLayout.showIf(
                !areStoragePermissionsGranted()
            )
        } else if (readPdfViewModel.isViewOrientationLandscape) {
            binding.updateViewOrientation()
        } else if (readPdfViewModel.interstitialAd != null) {
            log("ReadPdfFileBackPress", "Add shown")
            logEvent(
                screenName.underscore(AnalyticsEvent.INTERSTITIAL_SHOWN),
                "fromIntent:${intent.data != null}", FlowCategory.APPS_FLOW
            )
            logEvent(
                AnalyticsEvent.INTERSTITIAL_SHOWN, screenName, FlowCategory.APPS_FLOW
            )
            isClosingActivity = true
            // Only the click counter of the unit in use is reset.
            if (intent?.data != null) {
                readPdfViewModel.resetReaderIntentBackPressClickCounter()
            } else {
                readPdfViewModel.resetReaderBackPressClickCounter()
            }

            readPdfViewModel.incrementInterstitialAdCounter()

            readPdfViewModel.incrementReaderInterstitialAdCounter()


            AdOpportunityTracker.logAdOpportunity(screenName, true)
            val currentTimeMillis: Long = System.currentTimeMillis()
            showInterstitialAd(
                readPdfViewModel.interstitialAd,
                {
                    Log.i(
                        "ReadPdfFileBackPress",
                        "Ad closed after ${System.currentTimeMillis() - currentTimeMillis} ms"
                    )
                    readPdfViewModel.setInterstitialAd(null)
                    exitActivity()
                },
                {
                    Log.i(
                        "ReadPdfFileBackPress",
                        "Ad failed after ${System.currentTimeMillis() - currentTimeMillis} ms"
                    )
                    exitActivity()
                }
            )
        } else if (!isPasswordDialogCancelled && !readPdfViewModel.readPremiumStatus() && readPdfViewModel.newIAPPayWallPlan.reader.show && readPdfViewModel.getScreenCounter(
                "READER_COUNT"
            ) % readPdfViewModel.readerIAPTimer == 0L
        ) {

            // For example, with readerIAPTimer 3 a READER_COUNT of 6 gives 6 % 3 == 0, so the
            // paywall shows unless the password prompt was cancelled, the user is premium or the
            // plan is off. Branches that skip the ad log a missed opportunity when the launcher
            // had shown one.
            if (intent?.getBooleanExtra(
                    "SHOWN_INTERSTITIAL_AD",
                    false
                ) == true
            ) AdOpportunityTracker.logAdOpportunity(screenName, false)

            showSubscriptionScreen()
            return
        } else if (!areStoragePermissionsGranted() && !readPdfViewModel.isInterstitialAdShown && readPdfViewModel.remoteConfig.readerPermission.show && readPdfViewModel.getScreenCounter("PDF_READER") % 3 == 0L) {
            if (intent?.getBooleanExtra(
                    "SHOWN_INTERSTITIAL_AD",
                    false
                ) == true
            ) AdOpportunityTracker.logAdOpportunity(screenName, false)
            // Permission branch: at PDF_READER counts 3, 6 and 9, with isInterstitialAdShown false
            // and the remote switch on, the full-screen permission prompt opens instead of
            // exiting.
            handleStoragePermissionFullScreen(HomeActivity::class.java)
            return
        } else if (getNumberOfDaysSinceFirstLaunch() >= readPdfViewModel.remoteConfig.showRateUS.timer && readPdfViewModel.shouldShowRating() && !readPdfViewModel.isInterstitialAdShown && readPdfViewModel.remoteConfig.showRateUS.show && pdfModel.mAbsolute_path != File(
                filesDir,
                "Demo PDF.pdf"
            ).absolutePath &&
            readPdfViewModel.getScreenCounter("PDF_READER") >= readPdfViewModel.remoteConfig.showRateUS.rateSessionCount
        ) {
            if (intent?.getBooleanExtra(
                    "SHOWN_INTERSTITIAL_AD",
                    false
                ) == true
            ) AdOpportunityTracker.logAdOpportunity(screenName, false)
            // Rating branch: the days since first launch and the PDF_READER count must reach their
            // remote thresholds, the file must not be the demo, and isInterstitialAdShown must be
            // false.
            showRatingDialog()
            return
        } else {
            if (intent?.getBooleanExtra(
                    "SHOWN_INTERSTITIAL_AD",
                    false
                ) == true
            ) AdOpportunityTracker.logAdOpportunity(screenName, false)
            exitActivity()
            // The home timer restarts after a plain exit.
            HomeTimer.INSTANCE.resetTimer()
        }
    }

    // Routes the result of a bottom sheet or dialog to the matching screen, dialog or file operation.
    override fun onBottomSheetCallback(click: Any) {

        when (click) {
            is DefaultAppResult.Operation -> {
                when (click.type) {
                    "CHOOSE_DEFAULT_APP" -> {
                        // Choosing a default app closes the reader.
                        exitActivity()
                    }
                }
            }

            is BottomSheetEvent.Operation -> {
                // Notification permission sheet. Later or closed continues audio without the
                // permission; allow requests POST_NOTIFICATIONS through Dexter, with this activity
                // as listener.
                Log.i("ReadPdfFileActivity", "onBottomSheetCallback: ${click.type}")
                when (click.type) {
                    "LATER_CLICKED", "CLOSED" -> {
                        (binding as ActivityReadPdfFileBinding).callAudio()
                    }

                    "ALLOW_CLICKED" -> {
                        Dexter.withContext(this@ReadPdfFileActivity)
                            .withPermission(Manifest.permission.POST_NOTIFICATIONS)
                            .withListener(this@ReadPdfFileActivity)
                            .onSameThread().check()
                    }
                }
            }

            is GetProAction.Operation -> {
                when (click.type) {
                    "GET_PRO" -> {
                        // Get Pro: with the paywall plan on, the premium dialog opens and its
                        // callback continues with proceedSummary(false); with the plan off that
                        // call runs at once. GET_RESPONSE starts a summary directly.
                        if (readPdfViewModel.newIAPPayWallPlan.reader.show) openPremiumScreen(
                            callBack = {
                                proceedSummary(false)
                            }) else proceedSummary(false)
                    }

                    "GET_RESPONSE" -> {
                        proceedSummary(true)
                    }

                }

            }

            is BottomSheetResult.Operation -> {
                with(binding as ActivityReadPdfFileBinding) {
                    when {
                        // Languages other than English need internet; offline, only a toast
                        // appears.
                        !isInternetConnected() && click.lanCode != "en" -> {
                            logEvent(
                                "${AnalyticsEvent.AUDIO_ACCENT_BS.underscore(AnalyticsEvent.NO_INTERNET)}",
                                1, FlowCategory.APPS_FLOW
                            )
                            this@ReadPdfFileActivity.toast(StringResources.no_internet)
                        }

                        else -> {
                            tts?.apply {
                                // Missing or unsupported voice data prompts a language download
                                // and stops speech. Any other result saves the lower-case code and
                                // shows it on the player.
                                val result = setLanguage(Locale(click.lanCode))
                                log(
                                    "TextToSpeech",
                                    "Language Change Called $availableLanguages"
                                )
                                Log.i("ReadPdfFileActivity", "onBottomSheetCallback: result $result")
                                when (result) {
                                    TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED -> {

                                        logEvent(
                                            "${AnalyticsEvent.AUDIO_ACCENT_BS.underscore(AnalyticsEvent.NOT_SUPPORTED)}",
                                            1, FlowCategory.APPS_FLOW
                                        )
                                        promptLanguageDownload()
                                        stopSpeaking()
                                        this@ReadPdfFileActivity.toast(
                                            "${click.language} ${getString(StringResources.not_supported)}"
                                        )
                                    }

                                    else -> {
                                        sharedPreferencesManager.setAudioAccentLangCode(
                                            click.lanCode.lowercase(Locale.getDefault()))
                                        playerLayout.tvLanguageCode.text =
                                            click.lanCode.lowercase(Locale.getDefault())
                                    }
                                }
                            }
                        }
                    }
                    // A playing session restarts in the new language: the loader shows, speech
                    // stops and callAudio runs after 5000 ms.
                    if (playerLayout.playButton.isChecked) {
                        log(
                            "PdfLoadingIssue",
                            "ReadPDF: AudioAccentBsEvents: show progress"
                        )
                        includedProgressLayout.apply {
                            viewBackground.show()
                            progressParent.show()
                            progressInner.show()
                            tvProgressMessage.text =
                                getString(StringResources.loading_resources)
                        }
                        playerHandler.removeCallbacksAndMessages(null)
                        tts?.stop()
                        delay(5000) {
                            callAudio()
                        }
                    }

                }
            }

            is RateUsResult.Cancel -> {
                // Cancelling the rating dialog leaves the reader if it is still alive.
                weakActivity?.get()?.run {
                    if (!isFinishing && !isDestroyed) exitActivity()
                }
            }

            is ShortcutAction.Operation -> {
                when (click.type) {
                    "CLOSE" -> {
                        // Closing the shortcut sheet and creating a shortcut both update the
                        // file's sheet flag on the IO launcher. Creating skips an existing
                        // shortcut with a toast.
                        launchIO {
                            readPdfViewModel.updateShortCutBsShow(pdfModel)
                        }
                    }

                    "CREATE_SHORTCUT" -> {
                        launchIO {
                            readPdfViewModel.updateShortCutBsShow(pdfModel)
                        }
                        if (!checkIfFileShortcutExists(pdfModel))
                            createFileShortcut(pdfModel)
                        else toast(StringResources.file_shortcut_already_exists)
                    }

                    "TRY_AGAIN" -> {

                    }


                }
            }

            is WhatsNewEvent.Cancel -> {
                with(binding as ActivityReadPdfFileBinding) {
                    // After the what's-new sheet, the bar heights are measured again and the
                    // layout returns to its start state.
                    fetchNavigationHeight()
                    motionLayout.transitionToState(ViewIds.start)
                }
            }

            is BookmarkOperation.Cancel -> {
                // Closing the bookmark sheet hides the navigation again when in fullscreen.
                hideNavigation()
            }

            is BookmarkOperation.Operation -> {
                with(binding as ActivityReadPdfFileBinding) {
                    bottomFlow.labelBookmark.isChecked = false
                    // Bookmark numbers are 1-based and the PDF view is 0-based; for example,
                    // bookmark 5 jumps to index 4.
                    pdfView.jumpTo(click.number - 1)
                }
            }

            is String -> {
                with(binding as ActivityReadPdfFileBinding) {
                    when (click) {
                        "RENAME" -> {
                            weakActivity?.get()?.run {
                                if (!isFinishing && !isDestroyed) {
                                    RenameDialog.getInstance(pdfModel)
                                        .show(supportFragmentManager, "reader_dialog")
                                }
                            }
                        }

                        "READER_MODE" -> {
                            (binding as ActivityReadPdfFileBinding).ivReadMode.performClick()
                        }

                        "BOOKMARK" -> {
                            launchIO {
                                // Toggles the file's favourite status on the IO launcher.
                                FavouriteStatusCoroutine(this@ReadPdfFileActivity).run()
                            }
                        }

                        "EYE_PROTECT" -> {
                            isFontAvailable {
                                loadPdfFile(binding)
                            }
                            bottomFlow.labelEyeContact.isChecked =
                                !(colorOverlay.isVisible)
                            hideIf(
                                colorOverlay,
                                colorOverlay.isVisible
                            )
                            setPdfLockView(pdfModel)
                        }

                        "SCREEN_ON" -> {
                            root.keepScreenOn =
                                readPdfViewModel.isScreenOnEnable
                        }

                        "PAGE_BY_PAGE" -> {
                            // Page mode cannot change in reader mode. Otherwise the mode flips and
                            // the file reloads with the new swipe and fit settings.
                            if (!ivReadMode.isChecked) {
                                readPdfViewModel.togglePageByPageMode()
                                loadPdfFile(binding)
                            }
                        }

                        "SUMMARY" -> {
                            (binding as ActivityReadPdfFileBinding).summarizeLottie.performClick()
                        }

                        "CREATE_SHORTCUT" -> {
                            if (!checkIfFileShortcutExists(pdfModel))
                                createFileShortcut(pdfModel)
                            else this@ReadPdfFileActivity.toast(StringResources.file_shortcut_already_exists)
                        }

                        "GO_TO_PAGE" -> {
                            weakActivity?.get()?.run {
                                if (!isFinishing && !isDestroyed) {
                                    isGotoPageFromListenPlayer = false
                                    GoToPageDialog.getInstance(pdfView.pageCount)
                                        .show(supportFragmentManager, "reader_dialog")
                                }
                            }

                        }

                        "PRINT" -> {
                            weakActivity?.get()?.run {
                                if (!isFinishing && !isDestroyed) {
                                    (this as? AppCompatActivity)?.let {
                                        // Printing checks protection first. printPdf then prints,
                                        // or refuses a protected file that has no password and
                                        // exits.
                                        it.isProtectedFile(
                                            pdfModel.mAbsolute_path.toString()
                                        ) { result ->
                                            printPdf(result)
                                        }
                                    }
                                }
                            }
                        }

                        "FULLSCREEN" -> {
                            setFullscreen(!readPdfViewModel.isFullscreenEnable)
                            switchToFullScreenMode(this)
                        }

                        "ORIENTATION" -> {
                            updateViewOrientation()
                        }

                        "THEME_MODE" -> {
                            // Flips the dark-mode flag in the view model and reapplies the theme
                            // with the file redrawn.
                            readPdfViewModel.toggleReaderDarkMode(this@ReadPdfFileActivity)
                            updateViewTheme(true)
                        }

                        "FILE_INFO" -> {

                            weakActivity?.get()?.run {
                                if (!isFinishing && !isDestroyed) {
                                    val pdfPath = pdfModel.mAbsolute_path
                                    Log.i(
                                        "RenameExportDebug",
                                        "openFileInfo name=${pdfModel.mFile_name} path=$pdfPath exists=${pdfPath?.let { File(it).exists() }} fromFileManager=${this@ReadPdfFileActivity.getIntentBoolean("FROM_FILE_MANAGER")}"
                                    )
                                    val instance =
                                        FileInfoBottomSheet.getInstance(pdfModel)
                                    instance.show(
                                        supportFragmentManager,
                                        "reader_dialog"
                                    )
                                }
                            }

                        }

                        else -> {

                        }
                    }
                }
            }

            is ToolChooserEvents.Chooser -> {
                // AI_ASSISTANT opens a stored or new summary; CHAT_WITH_PDF opens the chat screen
                // for this file.
                if (click.type == "AI_ASSISTANT")
                    openSummarization()
                else if (click.type == "CHAT_WITH_PDF")
                    openChooseFileActivity("CHAT_WITH_PDF")
            }

            is SummarizeState.Operation -> {
                // A finished summary is ignored while a premium dialog shows. The summarizing
                // sheet is dismissed. Once resumed, an AI screen opens only if chkPath still names
                // the current file and a summarizing fragment is still found by its tag; the
                // remote sheet switch picks which AI screen.
                if (click.summaryResponse is SummaryResponse && !PremiumDialog.isShowing()) {
                    sharedPreferencesManager.responseCount
                    val summaryResponse = click.summaryResponse as? SummaryResponse
                    val findFragmentByTag =
                        supportFragmentManager.findFragmentByTag("is_summarizing")
                    val dialog = findFragmentByTag as? DialogFragment
                    dialog?.dismiss()

                    try {
                        if (!isFinishing && !isDestroyed) {
                            lifecycleScope.launchWhenResumed {
                                if (chkPath == pdfModel.mAbsolute_path.toString() && (supportFragmentManager.findFragmentByTag(
                                        "is_summarizing"
                                    ) as DialogFragment?) != null
                                ) {

                                    when (readPdfViewModel.remoteConfig.showSummaryBs.show) {
                                        true -> {
                                            AiAssistantIntentHandler(
                                                activity = weakReference(this@ReadPdfFileActivity),
                                                filePath = pdfModel.mAbsolute_path ?: "",
                                                toolType = "SUMMARIZE",
                                                password = pdfModel.filePassword,
                                                pages = (binding as ActivityReadPdfFileBinding).pdfView.pageCount,
                                                from = "PDF_READER".underscore("SUMMARIZE")
                                            ).startActivity()
                                        }

                                        false -> {
                                            ChatAiIntentHandler(
                                                activity = weakReference(this@ReadPdfFileActivity),
                                                filePath = pdfModel.mAbsolute_path ?: "",
                                                toolType = "SUMMARIZE",
                                                password = pdfModel.filePassword,
                                                pages = (binding as ActivityReadPdfFileBinding).pdfView.pageCount,
                                                from = "PDF_READER".underscore("SUMMARIZE")
                                            ).startActivity()
                                        }
                                    }

                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            is PageOperation.Operation -> {
                with(binding as ActivityReadPdfFileBinding) {
                    // Jumps to the chosen page. When the dialog came from the player, listening
                    // restarts there and the flag is cleared.
                    pdfView.jumpTo(click.page)

                    if (isGotoPageFromListenPlayer) {
                        isGotoPageFromListenPlayer = false
                        startListeningFromPage(click.page)
                    }
                }

            }

            is PasswordAction.Operation -> {
                when (click.type) {
                    "LOCK" -> {
                        weakActivity?.get()?.run {
                            if (!isFinishing && !isDestroyed) {
                                // LOCK saves the typed password. When locking is premium and the
                                // lock paywall is on, the progress dialog opens only from the
                                // paywall callback; otherwise it opens at once. Its result then
                                // runs the LOCK_PDF step of onDialogCallback.
                                savePassword = click.password

                                if (readPdfViewModel.isLockPremium and readPdfViewModel.newIAPPayWallPlan.lock.show)
                                    openPremiumScreen(
                                        readPdfViewModel.newIAPPayWallPlan.lock
                                    ) {
                                        ProgressDialog.getInstance(
                                            "LOCK_PDF",
                                            getString(StringResources.locking_pdf_please_wait),
                                            pdfModel
                                        ).show(supportFragmentManager, null)
                                    }
                                else ProgressDialog.getInstance(
                                    "LOCK_PDF",
                                    getString(StringResources.locking_pdf_please_wait),
                                    pdfModel
                                ).show(supportFragmentManager, null)
                            }

                        }
                    }

                    "PDF" -> {
                        // PDF: a non-blank password is bound to the current file and the file
                        // reloads with it. A blank one counts as cancelling and takes the
                        // back-press path.
                        password = click.password
                        if (!password.isNullOrBlank()) {

                            pdfModel.filePassword = password
                            passwordBoundFilePath = pdfModel.mAbsolute_path.orEmpty()

                            loadPdfFile(binding)
                            log("passwordCheck", "isNotBlank")
                            callShortCutBs()

                        } else {

                            isPasswordDialogCancelled = true
                            onBackPress()
                            log("passwordCheck", "isBlank")
                        }
                    }

                    "UNLOCK" -> {
                        weakActivity?.get()?.run {
                            if (!isFinishing && !isDestroyed) {
                                // UNLOCK stores the password both for the unlock step and on the
                                // model before the progress dialog starts UNLOCK_PDF.
                                savePassword = click.password
                                pdfModel.filePassword = savePassword
                                ProgressDialog.getInstance(
                                    "UNLOCK_PDF",
                                    getString(StringResources.unlocking_lock_please_wait),
                                    pdfModel
                                ).show(supportFragmentManager, null)
                            }
                        }
                    }
                }
            }

            is PasswordAction.Cancel -> {
                // Cancelling the password dialog is treated as a back press.
                onBackPress()
            }

            // The options sheet's edit entry: the pages go to the image editor.
            is EditPdf -> launchMain { PdfBitmapLoadCoroutine(this@ReadPdfFileActivity, click).run() }

            is RenameOperation.PdfModelOperation -> {
                // The old model is copied for the log before the rename result overwrites
                // pdfModel.
                val oldModel = pdfModel.copy()
                log("__Rename", "oldModel: ${oldModel.mFile_name}")
                Log.i(
                    "RenameExportDebug",
                    "renameCallback start oldName=${oldModel.mFile_name} oldPath=${oldModel.mAbsolute_path} newName=${click.pdfModel.mFile_name} newPath=${click.pdfModel.mAbsolute_path} newPathExists=${click.pdfModel.mAbsolute_path?.let { File(it).exists() }} fromFileReady=${getIntentBoolean(IntentExtra.FROM_FILE_READY)}"
                )
                // A FROM_FILE_READY caller's result is updated now with the new path, the password
                // and the current protection name.
                if (getIntentBoolean(IntentExtra.FROM_FILE_READY)) {
                    intent?.putExtra("FILE_PATH", click.pdfModel.mAbsolute_path.toString())
                    intent?.putExtra("PASSWORD", click.pdfModel.filePassword)
                    intent?.putExtra("IS_LOCKED", (pdfModel.isProtected?.first as? ProtectionType)?.name)
                    setResult(RESULT_OK, intent)
                }
                // The model, the file's database row and the stored old paths are updated on the
                // IO launcher. The lock view is then refreshed on the main dispatcher.
                launchIO {
                    readPdfViewModel.run {
                        val newModel = click.pdfModel
                        this@ReadPdfFileActivity.pdfModel.copy(newModel)
                        Log.i(
                            "RenameExportDebug",
                            "renameCallback afterCopy modelName=${this@ReadPdfFileActivity.pdfModel.mFile_name} modelPath=${this@ReadPdfFileActivity.pdfModel.mAbsolute_path} modelPathExists=${this@ReadPdfFileActivity.pdfModel.mAbsolute_path?.let { File(it).exists() }}"
                        )
                        renameFileInDB(newModel)
                        updateOldFilePath(newModel.oldFilePath.toString(), newModel.mAbsolute_path.toString())
                        Log.i(
                            "RenameExportDebug",
                            "renameCallback dbUpdated oldPath=${newModel.oldFilePath} newPath=${newModel.mAbsolute_path}"
                        )
                        withContext(Dispatchers.Main) {
                            setPdfLockView(newModel)
                        }
                    }
                }
            }


        }
    }

    /**
     * Adjusts the layout to a rotation. On Android 15, landscape hides all system bars and
     * portrait only the status bar, both revealed by swipe. Landscape clears the bar and
     * background colours and hides the permission banner; portrait clears the background and
     * rechecks permission. Reader-mode controls are hidden and the constraint sets rebuilt for the
     * orientation. Reader mode is restored if it was on, the display ad is reshown and the
     * what's-new sheet closes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        println("onConfigurationChanged called")

        // Handle orientation changes
        Log.i("ReadPdfFileActivity", "onConfigurationChanged: isLandScape ${isLandscape()}")
        log("ReaderLayerConfig", binding.ivReadMode.isChecked.toString())

        if (DeviceInfo.isAndroid15OrVanillaIceCream()) {
            if (isLandscape()) {
                // Landscape mode - hide system bars
                window.insetsController?.apply {
                    hide(WindowInsets.Type.systemBars())
                    systemBarsBehavior = android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                // Portrait mode - hide status bar only and show navigation bar
                window.insetsController?.apply {
                    hide(WindowInsets.Type.statusBars())
                    show(WindowInsets.Type.navigationBars())
                    systemBarsBehavior = android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            }
        }


        // Update system UI based on orientation
        if (isLandscape()) {
            windowInsets(
                statusBarColor = 0,
                navigationBarColor = 0, backgroundColor = 0
            )
            binding.permissionLayout.hide()
        } else {
            windowInsets(
                backgroundColor = 0
            )
            showPermission()

        }

        // Only when orientation is not pinned to portrait or landscape does the saved orientation
        // follow the new configuration.
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            readPdfViewModel.setViewOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            binding.updateViewsAfterOrientation(false)
        }
        // Reader mode and the reader controls are read before the controls are hidden, so they can
        // be restored below.
        val checked: Boolean = binding.ivReadMode.isChecked
        val isBottomReadingVisible = binding.bottomReading.root.isVisible


            val binding = this.binding
            System.out.println("ActivityReadPdfFileBinding onConfigurationChanged called")

            // Cancel auto-hide timers
            binding.cancelReaderModeControlsAutoHide()

            binding.hideReaderModeControlsIndicator()

            binding.bottomReading.root.hide()
            if (!checked) {
                binding.richWebView.hide()
            }

            // Landscape: the bottom spacer shrinks to 1 px, and the page, summary prompt and
            // toolbar get the navigation bar height as margin. The layout returns to its start
            // state unless reader mode is on.
            if (isLandscape()) {
                binding.motionLayout.getConstraintSet(ViewIds.start)
                    ?.constrainHeight(ViewIds.view_bottom, 1)
                binding.motionLayout.getConstraintSet(ViewIds.end)
                    ?.constrainHeight(ViewIds.view_bottom, 1)
                binding.motionLayout.getConstraintSet(ViewIds.start)
                    ?.setMargin(ViewIds.pdfView, 7, PlayerWindowInsets.navigationBarHeight)
                binding.motionLayout.getConstraintSet(ViewIds.start)
                    ?.setMargin(
                        ViewIds.summary_prompt_container,
                        7,
                        PlayerWindowInsets.navigationBarHeight
                    )
                binding.motionLayout.getConstraintSet(ViewIds.start)
                    ?.setMargin(ViewIds.toolbar_pdf, 7, PlayerWindowInsets.navigationBarHeight)

                if (!checked) {
                    binding.motionLayout.transitionToState(ViewIds.start)
                }
            } else {
                // Portrait: fetchNavigationHeight posts its measurement, so the check right after
                // still sees zero and uses 1 px until the real height arrives.
                if (PlayerWindowInsets.navigationBarHeight == 0) {
                    binding.fetchNavigationHeight()
                }
                if (PlayerWindowInsets.navigationBarHeight == 0) {
                    PlayerWindowInsets.navigationBarHeight = 1
                }
                binding.motionLayout.getConstraintSet(ViewIds.start)
                    ?.constrainHeight(ViewIds.view_bottom, PlayerWindowInsets.navigationBarHeight)
                binding.motionLayout.getConstraintSet(ViewIds.end)
                    ?.constrainHeight(ViewIds.view_bottom, PlayerWindowInsets.navigationBarHeight)
                binding.motionLayout.getConstraintSet(ViewIds.start)
                    ?.setMargin(ViewIds.pdfView, 7, 1)
                binding.motionLayout.getConstraintSet(ViewIds.start)
                    ?.setMargin(ViewIds.summary_prompt_container, 7, 1)
                binding.motionLayout.getConstraintSet(ViewIds.start)
                    ?.setMargin(ViewIds.toolbar_pdf, 7, 1)
            }

            if (checked) {
                binding.restoreReaderModeUiAfterConfigurationChange(isBottomReadingVisible)
            }
            showReaderDisplayAd(binding)

        val whatsNewFrag =
            supportFragmentManager.findFragmentByTag("whats_new_bs") as? DialogFragment
        // An open what's-new sheet is dismissed after every configuration change.
        whatsNewFrag?.dismiss()
    }

    /**
     * Installs a layout factory when no WebView is available, then creates the activity. An
     * InflateException whose message or cause points at the RichEditor or WebView ends the screen
     * with a toast; any other inflate error is rethrown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!isWebViewAvailable(this)) {
            val currentFactory = layoutInflater.factory2
            layoutInflater.factory2 = RichEditorViewFactory(currentFactory, this)
        }
        try {
            super.onCreate(savedInstanceState)
        } catch (e: InflateException) {
            val exceptionMessage = e.message ?: ""
            val cause = e.cause
            val causeMessage = cause?.message ?: ""
            val causeClassName = cause?.javaClass?.name ?: ""

            val isWebViewRelated =
                exceptionMessage.contains("RichEditor", ignoreCase = true) ||
                        exceptionMessage.contains("WebView", ignoreCase = true) ||
                        causeMessage.contains("WebView", ignoreCase = true) ||
                        causeMessage.contains("MissingWebViewPackage", ignoreCase = true) ||
                        causeClassName.contains("WebViewFactory", ignoreCase = true) ||
                        causeClassName.contains("MissingWebViewPackage", ignoreCase = true)

            if (isWebViewRelated) {
                Log.e("ReadPdfFileActivity", "WebView not available, cannot inflate RichEditor", e)
                toast("WebView is not available on this device. Please install WebView from Play Store.")
                finish()
                return
            }
            throw e
        }
    }

    /**
     * Releases the display ad before super.onDestroy, then cancels the snackbar and tooltip
     * timers, the ANR monitor and pending handlers. After super it stops network listening,
     * unregisters the receivers, logs the reading position of a loaded file and recycles the PDF
     * view. Errors in the ad step and the final steps are caught and printed.
     */
    override fun onDestroy() {
        try {
            (readPdfViewModel.readerDisplayAd as? DisplayAd)?.destroyAd()
            readPdfViewModel.readerDisplayAd = null
            binding.includedAdLayout.root.removeAllViews()
        } catch (_: Exception) {}
        cleanupOrientationChanges()
        clearupSnackBarTooltip()
        anrMonitor.stopMonitor()
        activityHandler.removeCallbacksAndMessages(null)
        openInterstitialHandler?.removeCallbacksAndMessages(null)
        openInterstitialHandler = null
        super.onDestroy()
        networkListener.stopListeningForNetworkChanges()
        try {
            unregisterReceiver()

            //page before close
            if (pdfLoaded) {
                val currentPage = pagesModel.PageNo
                val totalPages = binding.pdfView.pageCount
                // Reading percentage derived from the current page
                val percentageRead = (currentPage?.let { it * 100 / binding.pdfView.pageCount })
                    ?.let { 100 - it }
                logEvent(
                    underscore(
                        underscore(
                            AnalyticsEvent.PDF_READER,
                            AnalyticsEvent.IN_APP_NOTI
                        ), AnalyticsEvent.CONTINUE_READING_DATA
                    ), "totalPages:" + totalPages + "-" + "readingPercentage:" + percentageRead,
                    FlowCategory.APPS_FLOW
                )
            }

            binding.pdfView.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles dialog results. LOCK_PDF encrypts with the saved password and scans on the IO
     * launcher. UNLOCK_PDF removes the password into an output file, scans it and finishes in
     * onUnlockFileFailed. A corrupt-file result exits, and a subscription reward continues the
     * interrupted action with fromLock and then clears it. In-app dialog shown and dismissed
     * results hide and restore the summarize button.
     */
    override fun onDialogCallback(result: Any) {
        if (result is DialogResultWithType) {
            val actionType = result.type

            if (actionType == "LOCK_PDF") {
                // The file is encrypted with the saved password and scanned; the scan result then
                // runs the lock steps and dismisses the dialog.
                if (!isFinishing && !isDestroyed) {
                    launchIO { with(EncryptAndScanCoroutine) { launchScanAndNotify(this@ReadPdfFileActivity, result) } }
                }
            } else if (actionType == "UNLOCK_PDF") {
                log("LockLogs", "removing password")
                val renameValue = pdfModel.mAbsolute_path
                println("renameValue is ${renameValue}")
                try {
                    if (!isFinishing && !isDestroyed) {
                        removePassword(
                            pdfModel.mAbsolute_path!!,
                            savePassword,
                            { scanOutputFile(this, this, result, it) }
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (result is CorruptFileDialog.CorruptFileDialogResult) {
                exitActivity()
            } else if (result is SubscriptionRewardResult) {
                binding.updateViewOrientation(forceOrientation = true, fromSubscription = true)
                performAfterSubscriptionReward(fromLock)
                fromLock = false
            }else if (result is DialogResult.Shown) {
                binding.summarizeLottie.hide()
            } else if (result is DialogResult.Dismissed) {
                binding.summarizeLottie.showIf(shouldShowSummarizeButton() && !binding.ivReadMode.isChecked)
            }
        }
    }

    /**
     * Maps hardware keys. With volume navigation on and outside reader mode, the volume keys turn
     * PDF pages. In reader mode they press the previous and next controls. Back goes to
     * onBackPress in every mode. In the first two modes every key is consumed; otherwise only back
     * is.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Handle volume navigation for PDF pages when volume navigation is enabled
        if (readPdfViewModel.isVolumeNavigationEnabled && !binding.ivReadMode.isChecked) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    // Jump to the previous page
                    val currentPage = pagesModel.PageNo
                    // For example, on page index 0 volume up does not move but still consumes the
                    // key.
                    if (currentPage!! > 0) {
                        binding.pdfView.jumpTo(currentPage - 1, true)
                    }
                    return true
                }

                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    // Jump to the next page
                    val currentPage = pagesModel.PageNo
                    // For example, with 10 pages index 9 is the last, and volume down does nothing
                    // there.
                    if (currentPage!! < (binding.pdfView.pageCount - 1)) {
                        binding.pdfView.jumpTo(currentPage + 1, true)
                    }
                    return true
                }

                KeyEvent.KEYCODE_BACK -> {
                    // Handle back button navigation
                    try {
                        if (!isFinishing && !isDestroyed) {
                            onBackPress()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }
            }
            // Every other key is consumed as well
            return true
        } else if (binding.ivReadMode.isChecked) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    binding.bottomReading.labelPrevious.performClick()
                    return true
                }

                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    binding.bottomReading.labelNext.performClick()
                    return true
                }

                KeyEvent.KEYCODE_BACK -> {
                    try {
                        if (!isFinishing && !isDestroyed) {
                            onBackPress()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return true
                }
            }
            // Every other key is consumed as well
            return true
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (!isFinishing && !isDestroyed) {
                    onBackPress()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
        return false
    }

    /**
     * Handles a new PDF intent on the existing activity. Intents that isPdfOpenNewIntent rejects
     * are ignored, and a set_as_default intent exits. Otherwise listen sessions for the incoming
     * file stop, summary generation is cancelled, premium dialogs close and reader mode and its
     * controls are reset. onViewBindingCreated then runs again to reload ads and the file.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (!isPdfOpenNewIntent(intent)) return
        this.setIntent(intent)

        log("EventKeys.PDF_READER", "onNewIntent: transitionToStart")
        log(
            "ReaderLayer5",
            "onNewIntent = ${binding.ivReadMode.isChecked}"
        )


        // Exit when the intent only carries the set_as_default flag
        if (intent.getBooleanExtra("set_as_default", false)) {
            exitActivity()
            return
        }
        // Stop listen sessions for the incoming PDF
        stopRemoteListenSessionForIncomingPdf(intent)
        stopListenSessionForIncomingPdfOnSameHost(intent)

        //intent shown log
        logEvent(
            underscore(underscore(AnalyticsEvent.INTENT, AnalyticsEvent.PDF),
                AnalyticsEvent.SHOWN),1,
            FlowCategory.APPS_FLOW)
        // Cancel any ongoing summary generation
        readPdfViewModel.cancelGenratingSummary()
        // Dismiss any open premium dialogs
        supportFragmentManager.fragments.forEach {
            if (it is PremiumDialog) {
                it.dismiss()
            }
        }

        log("ReaderLayer6", binding.ivReadMode.isChecked.toString())
        binding.ivReadMode.isChecked = false
        binding.motionLayout.transitionToState(ViewIds.start)
        log("grouplayoutSummry", "====>onNewIntent")
        binding.summarizeLottie.hide()
        binding.ivReadMode.buttonDrawable =
            ContextCompat.getDrawable(this@ReadPdfFileActivity, DrawableRes.ic_reading_inactive)
        binding.cancelReaderModeControlsAutoHide()
        binding.hideReaderModeControlsIndicator()
        binding.bottomReading.root.hide()
        binding.bottomFlow.root.show()
        binding.richWebView.hide()
        binding.pdfView.show()
        this@ReadPdfFileActivity.setIntent(intent)
        onViewBindingCreated(null)
    }

    /**
     * Sends the conversion tracking event and resets the premium dialog's showing state.
     */
    override fun onOriginalViewCreated() {
        printLine("LogsCheck Read PDF onOriginalViewCreated called.")
        readPdfViewModel.sendConvertToPdfAdjustEvent()
        PremiumDialog.makeIsShowingDestroy()
    }

    /**
     * Runs before the binding is built. Portrait is requested. A launch from recents restarts
     * through the splash screen with a cleared task, and a set_as_default launch exits at once.
     * The premium and player receivers are registered and the window may draw outside its limits.
     * An ACTION_SEND with FILE_PATH becomes the intent's data, which is how the launcher shortcuts
     * open files.
     */
    override fun onPreViewBindingCreated(savedInstanceState: Bundle?) {
        super.onPreViewBindingCreated(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (intent?.let { isLaunchFromHistory(it) } == true) {
            setLaunchFromHistory(true)

            // Launch splash
            val splashIntent = Intent(this, SplashLatestActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(splashIntent)
            animateActivity(enterAnim = 0, exitAnim = 0)

        } else {
            intent?.let { intent ->
                val setAsDefault = intent.getBooleanExtra("set_as_default", false)
                if (setAsDefault) {
                    exitActivity()
                    return
                }
            }
        }



        registerReceiver("premium_listener", "player_listener")
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        if (intent.action == Intent.ACTION_SEND) {
            val imagePath = intent.getStringExtra("FILE_PATH")
            imagePath?.let {
                intent.data = File(it).toUri()
            }
        }
        stopRemoteListenSessionForIncomingPdf(intent)
    }

    /**
     * Clears the edited-image singleton and rechecks permission before super.onResume. With access
     * granted and no device file list yet, the list is fetched.
     */
    override fun onResume() {
        EditedImageManager.clearInstance()
        showPermission()
        super.onResume()
        if (areStoragePermissionsGranted(this) and readPdfViewModel.isDeviceFileListNull) {
            readPdfViewModel.fetchDeviceFiles()
        }
    }

    /**
     * Saves the page position, stops snackbars, records when reading stopped and resets the
     * continue-reading notification time to 0.
     */
    override fun onStop() {
        super.onStop()
        readPdfViewModel.updatePageDetails(pagesModel)
        readPdfViewModel.stopSnackBarObserver()
        val devicePrefs = readPdfViewModel.sharedPreferences
        devicePrefs.setLastPdfReadAt(System.currentTimeMillis()) // Update last read timestamp
        Log.d("ContinueReadingCheck", "onStop: lastPdfReadAt = ${devicePrefs.getLastPdfReadAt()} saved!")
        devicePrefs.setLastContinueReadNotificationShownAt(0L)
        Log.d(
            "ContinueReadingCheck",
            "onStop: lastContinueReadNotificationShownAt = ${devicePrefs.getLastContinueReadNotificationShownAt()} saved!"
        )
    }

    /**
     * A closed summary prompt in reader mode puts the toolbar back into its hidden reader-mode
     * state.
     */
    override fun onSummaryPromptClosed() {
        if (binding.ivReadMode.isChecked) {
            binding.applyReaderModeToolbarHidden()
        }
    }

    /**
     * Sets up the screen, and runs again for each new intent: ANR monitoring, the intent flag,
     * network listening, screen counters, first-open attribution, source and connectivity events,
     * the reader-count milestone and the AI tooltip decision. It then measures the bars, turns
     * EXTRA_STREAM into the intent data and starts loading. Online, intent and shortcut launches
     * take the reader-open interstitial route and others load ads and the file directly; offline,
     * only the file loads. Finally the summary limits come from remote config.
     */
    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)

        // Start ANR monitoring
        if (readPdfViewModel.remoteConfig.anrMonitor.show) anrMonitor.startMonitor()

        if (readPdfViewModel.getIsFromIntent == null) {
            readPdfViewModel.setIsFromIntent(isFromIntents(this))
        }
        // Start network listener
        networkListener.listenForNetworkChanges()

        readPdfViewModel.updateScreenCounter("PDF_READER")
        readPdfViewModel.updateScreenCounter("READER_COUNT")

        // Track first-open attribution and determine the install campaign type.
        val isFirstOpen = FirstOpenTracker.isFirstOpen()
        val hasPermission = areStoragePermissionsGranted(this@ReadPdfFileActivity)
        val firstOpenDone = readPdfViewModel.sharedPreferences.isFirstOpen

        // The attribution branch runs unless the tracker reports a first open and either the
        // stored flag is already false or permission is granted. For example, with the tracker
        // true, the flag true and no permission, the branch runs, logs FIRST_OPEN, passes true to
        // the tracker and clears the flag.
        if (!(isFirstOpen && (!firstOpenDone || hasPermission))) {
            if (readPdfViewModel.sharedPreferences.isFirstOpen) {

                AdsUtils.logEvent(
                    underscore(AnalyticsEvent.FIRST_OPEN, AnalyticsEvent.PDF_READER),
                    1,
                    FlowCategory.APPS_FLOW
                )
            }

            // Fetch campaign type from install referrer
            checkUserInstallSource(this)

            FirstOpenTracker.setFirstOpen(readPdfViewModel.sharedPreferences.isFirstOpen)
            readPdfViewModel.sharedPreferences.setFirstOpen(false)
        } else {
            // Fetch campaign type from install referrer while it is still unknown
            if (AdsUtils.getCampaignType(this@ReadPdfFileActivity).equals("unknown", ignoreCase = true)) {
                checkUserInstallSource(this@ReadPdfFileActivity)
            }
        }

        //  Screen Shown Analytics
        AdsUtils.logEvent(
            underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.SHOWN),
            toCalculate(HomeTimer.INSTANCE.getTimer()),
            FlowCategory.APPS_FLOW
        )
        AdOpportunityTracker.startScreenTimer("PDF_READER")
        //  Source Detection
        if (intent?.data != null) {
            // The label of the activity that resolves the intent is used, falling back to the MIME
            // type and then FROM_INTENT. It is then normalised: "application/pdf" becomes
            // APPLICATION_PDF, and a value made only of symbols becomes FROM_INTENT.
            val resolveInfo = packageManager.resolveActivity(intent, 0)
            val appName = resolveInfo
                ?.activityInfo
                ?.loadLabel(packageManager)
                ?.toString()
            // Fallback on MIME type
            val mimeType = appName ?: intent?.type ?: "FROM_INTENT"

            // Normalize appName for Analytics
            val appNameFormatted = mimeType
                .replace("[^A-Za-z0-9]+".toRegex(), "_")
                .trim('_')
                .uppercase(Locale.US)
                .ifBlank { "FROM_INTENT" }

            // Log OUTSIDE
            AdsUtils.logEvent(
                underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.FROM_OUTSIDE),
                readPdfViewModel.getScreenCounter("PDF_READER"),
                FlowCategory.APPS_FLOW
            )

            // Log OPEN_FROM_INTENT -> STD
            AdsUtils.logEvent(
                underscore(AnalyticsEvent.OPEN_FROM_INTENT, AnalyticsEvent.STD),
                AnalyticsEvent.PDF_READER,
                FlowCategory.APPS_FLOW
            )

            //Log dynamic APP_NAME
            AdsUtils.logEvent(
                underscore(AnalyticsEvent.INTENT, appNameFormatted),
                1,
                FlowCategory.APPS_FLOW
            )
        } else {
            // Log INSIDE
            AdsUtils.logEvent(
                underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.FROM_INSIDE),
                readPdfViewModel.getScreenCounter("PDF_READER"),
                FlowCategory.APPS_FLOW
            )
        }

        //  Internet Status Snapshot
        if (isInternetConnected()) {
            AdsUtils.logEvent(
                AnalyticsEvent.INTERNET_CONNECTED,
                AnalyticsEvent.PDF_READER,
                FlowCategory.APPS_FLOW
            )
        } else {
            AdsUtils.logEvent(
                AnalyticsEvent.INTERNET_NOT_CONNECTED,
                AnalyticsEvent.PDF_READER,
                FlowCategory.APPS_FLOW
            )
        }

        // Track how many times Reader is opened
        val readerCount: Long = readPdfViewModel.getScreenCounter("READER_COUNT")

        // Only milestone counts get an event. 1, 2, 3, 5, 7 and 10 log their own label, anything
        // above 10 logs 10plus, and 4, 6, 8 or 9 log nothing.
        val readerLabel = when (readerCount) {
            1L -> "1"
            2L -> "2"
            3L -> "3"
            5L -> "5"
            7L -> "7"
            10L -> "10"
            else -> if (readerCount > 10) "10plus" else ""
        }

        if (readerLabel.isNotEmpty()) {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.READER_COUNT, readerLabel),
                readerCount,
                FlowCategory.APPS_FLOW
            )
        }

        // ========== AI TOOL TIP LOGIC ==========
        if (readPdfViewModel.showAiAssistantToolTip(readerCount)) {
            // The view model decides from the reader count; this flag only records that the
            // tooltip may be shown.
            shouldShowAiTooltip = true
        }
        val binding = binding

        binding.fetchNavigationHeight()
        AdsUtils.stopAdClosingAction()

        // Shared content arriving as EXTRA_STREAM is treated like an opened URI.
        val streamUri: Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM)
        streamUri?.let { imageUri ->
            intent.data = imageUri
        }

        if (AdsUtils.isInternetConnected(this)) {
            AdsUtils.log(
                "loadFileOpenInterstitial",
                "${fromExternalShortcut}-----${intent.data != null}"
            )
            // fromExternalShortcut reflects only the first intent, because it is lazy.
            if (intent.data != null || fromExternalShortcut) {
                AdsUtils.log("loadFileOpenInterstitial", streamUri.toString())
                binding.loadFileOpenInterstitial()
            } else {
                binding.loadOtherAds()
                binding.fetchFileDetails()
            }
        } else binding.fetchFileDetails()

        readPdfViewModel.aiViewCount
        Log.e("aiViewCount", "${intent?.getStringExtra("FILE_PASSWORD") != null}====${readPdfViewModel.isAiEnabled}")
        if (readPdfViewModel.remoteConfig.summarize.show) {
            if (readPdfViewModel.remoteConfig.summarize.baseUrl.isNotEmpty()) {
                // These limits are global and read by shouldShowSummarizeButton. They keep their
                // old values when summarize is off or has no base URL.
                FILE_SIZE_LIMIT = readPdfViewModel.remoteConfig.summarize.fileSize
                MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC = readPdfViewModel.remoteConfig.summarize.filePages
                MIN_PAGE_LIMIT_TO_SUMMARIZE_DOC = readPdfViewModel.remoteConfig.summarize.minPageLimit

                Log.e("aiViewCount", "${FILE_SIZE_LIMIT}====${MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC}")
            }
        }


    }

    /**
     * Set when the view model allows the AI tooltip; the tooltip's dismiss listener clears it.
     */
    internal var shouldShowAiTooltip = false

    fun setFullScreenListener(listener: FullScreenListener?) {
        this.fullScreenListener = listener
    }

    /**
     * Stores the flag, notifies the listener, moves a shown snackbar to the margin for the new
     * state and dismisses an in-app snackbar that is showing.
     */
    fun setFullscreen(fullscreen: Boolean) {
        isFullscreen = fullscreen
        fullScreenListener?.onFullScreenChanged(fullscreen)

        // Move the shown snackbar to the margin that fits the new fullscreen state
        currentSnackBar?.let { snackbar ->
            if (fullscreen) {
                animateSnackbarBottomMargin(resources.getDimensionPixelSize(DimenResources.snackbar_bottom))
            } else {
                animateSnackbarBottomMargin(resources.getDimensionPixelSize(DimenResources.snackbar_bottom_margin))
            }
        }

        if (iapSnackBar?.isShowing() == true) {
            iapSnackBar?.dismiss()
        }
    }

    /**
     * Outside write access to savePassword, whose setter is private.
     */
    fun setSavePassword(password: String) {
        savePassword = password
    }

    /**
     * Shows a custom indefinite snackbar for a reader tool. The tool type picks the analytics tag
     * and the ReadPdfActionRunner instances for the main button, the close button and the timeout.
     * The bookmark type also stops the snackbar observer, and the eye type shows its new tag. A
     * custom layout replaces the snackbar's own content, the bottom margin follows fullscreen, and
     * the snackbar slides in after layout.
     */
    fun showSnackBar(type: ReaderToolType, title: Int, subtitle: Int, btnText: Int, closeTimer: Int, icon: Int) {
        currentSnackBar = Snackbar.make(
            findViewById(android.R.id.content),
            "",
            Snackbar.LENGTH_INDEFINITE
        )

        val tag: String; val viewButtonAction : ReadPdfActionRunner; val closeButtonAction : ReadPdfActionRunner; val autoTimeTriggerAction : ReadPdfActionRunner

        when (type) {
            ReaderToolType.EYE_PROTECTION -> {
                tag = underscore(EYE_PROTECT, SNACKBAR)
                binding.bottomFlow.newTagEyeProtect.show() // New Label / SnackBar showing
                viewButtonAction = ReadPdfActionRunner(tag, this, 1)
                closeButtonAction = ReadPdfActionRunner(tag, this, 2)
                autoTimeTriggerAction = ReadPdfActionRunner(tag, this, 3)
            }
            ReaderToolType.BOOKMARK -> {
                tag = underscore(BOOKMARKS, SNACKBAR)
                readPdfViewModel.stopSnackBarObserver()
                viewButtonAction = ReadPdfActionRunner(tag, this, 4)
                closeButtonAction = ReadPdfActionRunner(tag, this, 5)
                autoTimeTriggerAction = ReadPdfActionRunner(tag, this, 0)
            }
        }

        // Apply custom layout
        val customLayout = layoutInflater.inflate(LayoutResources.snackbar_read_pdf, null)
        customLayout.findViewById<TextView>(ViewIds.title).text = getString(title)
        customLayout.findViewById<TextView>(ViewIds.subtitle).text = getString(subtitle)
        customLayout.findViewById<TextView>(ViewIds.tv_continue).text = getString(btnText)
        customLayout.findViewById<ImageView>(ViewIds.icon).setImageResource(icon)

        //   Action when tap on View (Main Snackbar Button)
        customLayout.findViewById<TextView>(ViewIds.tv_continue).setOnClickListener(
            ReadPdfClickListener(viewButtonAction,this, 0))
        //   Action when tap on X-Close Button
        customLayout.findViewById<ConstraintLayout>(ViewIds.closeContainer).setOnClickListener(
            ReadPdfClickListener(closeButtonAction,this, 1))

        val snackbarLayout = currentSnackBar?.let { it.view as ViewGroup }
        snackbarLayout?.setBackgroundColor(Color.TRANSPARENT)
        snackbarLayout?.setPadding(0, 0, 0, 0)

        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        snackbarLayout?.addView(customLayout, 0, params)
        val bottomMargin = if (isFullscreen) {
            resources.getDimensionPixelSize(DimenResources.snackbar_bottom)
        } else {
            resources.getDimensionPixelSize(DimenResources.snackbar_bottom_margin)
        }
        (snackbarLayout?.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.bottomMargin = bottomMargin
            snackbarLayout.layoutParams = this
        }

        snackBarHandler = Handler(mainLooper)
        // For example, a closeTimer of 8 runs the timeout action after 8000 ms unless
        // clearupSnackBarTooltip cancels it first.
        snackBarHandler?.postDelayed({ snackBarDismissFirst(this, autoTimeTriggerAction) }, closeTimer * 1000L)
        currentSnackBar?.show()
        logEvent(underscore(tag, SHOWN), AnalyticsEvent.HOME_SCREEN, FlowCategory.APPS_FLOW)

        // Marks that a snackbar has appeared, which blocks the AI tooltip and a second observer
        // start.
        isShown = true

        snackbarLayout.post { snackBarAnimateIn(this) }

    }

    /**
     * Counterpart of hideNavigation. It does not undo the cutout mode or the window's no-limits
     * flag.
     */
    fun showNavigation() {
        Log.i("ReadPdfFileActivity", "showNavigation: toolbar_pdf")
        Log.i("ReadPdfFileActivity", "showNavigation: toolbar_pdf_after")

        // Clears the hide-navigation and fullscreen flags, keeping the others.
        binding.pdfView.systemUiVisibility = binding.pdfView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()
        binding.pdfView.systemUiVisibility = binding.pdfView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN.inv()
    }

    /**
     * Reader mode ends with the summarize button restored only in portrait, with the button
     * allowed and AI enabled.
     */
    override fun ActivityReadPdfFileBinding.shouldRestoreSummarizeAfterReaderModeExit(): Boolean =
        !isLandscape() && shouldShowSummarizeButton() && readPdfViewModel.isAiEnabled

    /**
     * One listener instance is shared by the four reader-mode step and zoom controls.
     */
    private val longClickListener = View.OnLongClickListener { Companion.longClickListener(this, it) }

    /**
     * Posted to the PDF view, so the visibility change happens after pending layout.
     */
    fun showingAIPrompter(show: Boolean) {
        binding.pdfView.post {
            binding.summaryPromptContainer.isVisible = show
        }
    }


    /**
     * Opens the home screen in a fresh task and records where the reader was opened from: an
     * intent URI, the file manager, an external shortcut or the app. Unless the caller is
     * FROM_FILE_READY, a cancelled result is set. If starting with the new-task flags throws
     * IllegalStateException, the intent is started again and this screen finishes.
     */
    fun startHomeActivity() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("FILE_TYPE", pdfModel.fileType)
        when {
            this.intent?.data != null -> {
                intent.putExtra("FROM_SCREEN", "FROM_EXTERNAL_STORAGE")
            }

            this.intent.hasExtra("FROM_FILE_MANAGER") -> {
                intent.putExtra("FROM_SCREEN", "FROM_FILE_MANAGER")
            }

            this.intent.hasExtra("FROM_EXTERNAL_SHORTCUT") -> {
                intent.putExtra("FROM_SCREEN", "FROM_SHORTCUT")
            }

            else -> {
                intent.putExtra("FROM_SCREEN", "FROM_APP")
            }
        }
        val isFileLoaded = getIntentBoolean(IntentExtra.FROM_FILE_READY)
        if(!isFileLoaded)
            setResult(RESULT_CANCELED)
        try {
            if (!isFinishing&&!isDestroyed) {

                try {
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                } catch (e: IllegalStateException) {
                    startActivity(intent)
                    finish()
                    e.printStackTrace()
                }
                animateActivity(animate = false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closing the storage dialog ends the reader.
     */
    override fun storageDialogClosed() {
        finish()
    }

    /**
     * Lets shared code toggle orientation through the binding version with its default arguments.
     */
    override fun updateViewOrientation() {
        binding.updateViewOrientation()
    }

    /**
     * Applies insets to the root view with the top always 0. A null bottom becomes 0 while the
     * navigation bar is hidden and stays null while it shows.
     */
    override fun windowInsets(
        left: Int?,
        top: Int?,
        right: Int?,
        bottom: Int?,
        view: View?
    ) {
        super.windowInsets(left, 0, right, if (bottom == null && !isSystemNavigationBarVisible()) 0 else bottom, binding.root)
    }

    /**
     * Switches orientation. Unless called from a subscription, the saved landscape flag flips
     * first. forceOrientation pins portrait or landscape from the flag; otherwise orientation goes
     * back to the user setting. After 300 ms the page is refitted to the width at the current
     * page, the load completion is replayed, and a fit to the first page is scheduled as well.
     */
    fun ActivityReadPdfFileBinding.updateViewOrientation(forceOrientation: Boolean = false,  fromSubscription : Boolean = false) {
        log("ReaderLayer8", binding.ivReadMode.isChecked.toString())
        if (!fromSubscription) {
            readPdfViewModel.setViewOrientation(!readPdfViewModel.isViewOrientationLandscape)
        }
        requestedOrientation = if (forceOrientation) {
            if (!readPdfViewModel.isViewOrientationLandscape) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        } else {
            ActivityInfo.SCREEN_ORIENTATION_USER
        }

        delay(300, Runnable {
            mainContainerPostActions(0)
            pdfView.fitToWidth(pdfView.currentPage)
            pdfView.loadComplete(pdfView)
        })
    }

    /**
     * Schedules a fit to the width of page 0 after delay milliseconds, 100 by default.
     */
    private fun mainContainerPostActions(delay: Long = 100) {
        delay(delay, Runnable {
            binding.pdfView.fitToWidth(0)
        })
    }

    // The click handlers bindListeners names; their bodies follow the older bindListeners.

    private fun openNotificationActivity() {
        // Logs the allow tap, then opens the storage permission screen with this class and the
        // current intent while the activity is alive.
        logEvent(
            underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.ALLOW_CLICKED),
            readPdfViewModel.getScreenCounter("PDF_READER"),
            FlowCategory.APPS_FLOW
        )
        // The exit flag is cleared before leaving for the permission screen.
        exitActivity = false
        if (!isFinishing && !isDestroyed) launchStoragePermission(ReadPdfFileActivity::class.java, intent)
    }

    private fun ActivityReadPdfFileBinding.showMoreOptionsSheet() {
        // Nothing opens while the password dialog holds the shared "reader_dialog" tag.
        val existingFragment = supportFragmentManager.findFragmentByTag("reader_dialog") as? PasswordDialog
        if (existingFragment != null && existingFragment.isAlive()) return
        logEvent(
            underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.MORE),
            readPdfViewModel.getScreenCounter("PDF_READER"),
            FlowCategory.APPS_FLOW
        )
        // The options sheet gets the page count, the model, the current page and whether reader
        // mode is on, and reports back through onBottomSheetCallback.
        ReaderOptionsBottomSheet.getInstance(pdfView.pageCount, pdfModel, pagesModel.PageNo, ivReadMode.isChecked)
            .show(supportFragmentManager, "reader_dialog")
    }

    /**
     * Logs the share and shares the file path; a missing path is passed as an empty string.
     */
    private fun sharePDF() {
        logEvent(
            underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.SHARE),
            readPdfViewModel.getScreenCounter("PDF_READER"),
            FlowCategory.APPS_FLOW
        )
        shareFile(pdfModel.mAbsolute_path ?: "")
    }

    /** Listening starts from the page now shown. */
    private fun ActivityReadPdfFileBinding.proceedWithListen() = startListeningFromPage(pagesModel.PageNo)

    /**
     * Opens the go-to-page dialog marked as coming from the player, so the chosen page also
     * restarts listening.
     */
    private fun ActivityReadPdfFileBinding.navigateToPage() {
        isGotoPageFromListenPlayer = true
        GoToPageDialog.getInstance(pdfView.pageCount).show(supportFragmentManager, "reader_dialog")
    }

    /**
     * Restarts listening at the page on screen and hides the back-to-listening button.
     */
    private fun ActivityReadPdfFileBinding.proceedListen() {
        startListeningFromPage(pagesModel.PageNo)
        backToListening.hide()
    }

    /**
     * Resets the controls' auto-hide timer, then hides the reader-mode controls and cancels the
     * timer.
     */
    private fun ActivityReadPdfFileBinding.proceedWithReadMode() {
        resetReaderModeControlsAutoHideTimer()
        hideReaderModeControlsAndCancelAutoHide()
    }

    /**
     * Resets the auto-hide timer, then leaves reader mode.
     */
    private fun proceedExitListening(binding: ActivityReadPdfFileBinding) = with(binding) {
        resetReaderModeControlsAutoHideTimer()
        exitReaderMode()
    }

    /** direction 1 turns to the next reader-mode page, -1 to the previous one. */
    private fun scrollPage(binding: ActivityReadPdfFileBinding, direction: Int) = with(binding) {
        resetReaderModeControlsAutoHideTimer()
        logEvent(
            underscore(AnalyticsEvent.READER_MODE, if (direction > 0) AnalyticsEvent.NEXT else AnalyticsEvent.PREVIOUS),
            readPdfViewModel.getScreenCounter("PDF_READER"),
            FlowCategory.APPS_FLOW
        )
        if (direction > 0) richWebView.nextPage() else richWebView.previousPage()
    }

    /**
     * The zoom-in step scales with font density (1.5 x density, truncated); zoom-out always steps
     * down by 1.
     */
    private fun zooming(binding: ActivityReadPdfFileBinding, zoomIn: Boolean) = with(binding) {
        resetReaderModeControlsAutoHideTimer()
        logEvent(
            underscore(AnalyticsEvent.READER_MODE, if (zoomIn) AnalyticsEvent.ZOOM_IN else AnalyticsEvent.ZOOM_OUT),
            readPdfViewModel.getScreenCounter("PDF_READER"),
            FlowCategory.APPS_FLOW
        )
        if (zoomIn) richWebView.increaseFontSize((1.5 * resources.displayMetrics.scaledDensity).toInt())
        else richWebView.decreaseFontSize(1)
    }

    /**
     * Logs the tap and toggles orientation.
     */
    private fun proceedWithHorizontalVertical(binding: ActivityReadPdfFileBinding) {
        logEvent(underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.HORIZONTAL), 1, FlowCategory.APPS_FLOW)
        binding.updateViewOrientation()
    }

    /** A running listen session is cancelled through the player's cancel button. */
    private fun stopAudio() {
        if (binding.bottomFlow.labelAudio.isChecked) binding.playerLayout.playerCancel.performClick()
    }

    /** The bundled demo file is matched by its absolute path and can never be locked. */
    private fun proceedToLockscreen() {
        if (pdfModel.mAbsolute_path != File(filesDir, "Demo PDF.pdf").absolutePath) performLock()
        else toast(StringResources.demo_file_can_t_be_locked)
    }

    /**
     * Toggles eye protection from the bottom bar, and refreshes the bar labels through
     * setPdfLockView after the overlay flips.
     */
    private fun proceedWithEyeComfort() {
        logEvent(underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.EYE_PROTECT), 1, FlowCategory.APPS_FLOW)
        readPdfViewModel.toggleEyeProtect()
        // The overlay flips together with the eye-protect toggle; using it once turns its snackbar
        // hint off for good.
        binding.colorOverlay.hideIf(binding.colorOverlay.isVisible)
        sharedPreferencesManager.setEyeProtectionSnackbarDisabled(true)
        setPdfLockView(pdfModel)
    }

    /**
     * Wires the screen's controls. Taps on the reader-mode web view pass through a gesture
     * detector that debounces single taps and reports double taps as handled. Taps on the page,
     * the reader layer and the exit control toggle fullscreen. Toolbar, player, reader-mode and
     * bottom-bar controls route to the helpers above, and the motion layout reports transitions to
     * MotionTransitionListener. bindListenersCoroutine runs each time the screen is resumed.
     */
    override fun ActivityReadPdfFileBinding.bindListeners() {
        val gestureDetector =
            GestureDetector(this@ReadPdfFileActivity, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // Taps arriving less than defaultInterval ms after the last accepted tap are
                    // consumed and ignored.
                    if ((SystemClock.elapsedRealtime() - lastWebViewClicked) < defaultInterval) {
                        return true
                    }
                    lastWebViewClicked = SystemClock.elapsedRealtime()
                    switchToFullScreenMode(this@bindListeners)
                    return super.onSingleTapUp(e)
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return true
                }
            })

        // The summarize button opens the summary prompt, and the AI animation hides it.
        summarizeLottie.setSmartClickListener {
            showingAIPrompter(true)
        }
        lottieAi.setSmartClickListener {
            summaryPromptContainer.hide()
        }

        permissionLayout.setSmartClickListener { openNotificationActivity() }

        // The toolbar back arrow finishes directly, bypassing onBackPress and its ads and dialogs.
        ivBack.setSmartClickListener { finish() }

        ivDarkMode.setSmartClickListener {
            pdfView.proceedWithDarkMode()
        }
        ivOptions.setSmartClickListener {
            this@bindListeners.showMoreOptionsSheet()
        }

        ivShare.setSmartClickListener { sharePDF() }

        ivReadMode.setOnClickListener {
            log("ReaderLayer", "Clicked")
            // The check box ticked itself on the tap; its state is set below (entering) and by
            // exitReaderMode (leaving), so the tap's own toggle is taken back first.
            ivReadMode.isChecked = !ivReadMode.isChecked
            // Reader mode is entered only when its controls are hidden and the box was unchecked
            // before the tap.
            if (!bottomReading.root.isVisible && !ivReadMode.isChecked) {
                logEvent(
                    underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.READER_MODE),
                    readPdfViewModel.getScreenCounter("PDF_READER"),
                    FlowCategory.APPS_FLOW
                )

                ivReadMode.isChecked = true
                applyReaderModeToolbarHidden()
                log("ReaderLayer2", "ivReadMode.isChecked after set true click = ${ivReadMode.isChecked}")
                // Back cannot cancel the loader for 5 seconds. The delayed reset runs only on a
                // live activity, through activityHandler, which onDestroy clears.
                setCancelable(false)
                // Allow cancelling again after 5 seconds if the activity is still alive
                activityHandler = delay(5000) {
                    val activity = weakActivity?.get()
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                        setCancelable(true)
                    }
                }
                logEvent(
                    underscore(AnalyticsEvent.READER_MODE, AnalyticsEvent.SHOWN),
                    pdfView.pageCount.toPagesCount(),
                    FlowCategory.APPS_FLOW
                )
                applyReaderModeBackground()
                ivReadMode.buttonDrawable = ContextCompat.getDrawable(this@ReadPdfFileActivity, R.drawable.ic_reading_active)
                log("PdfLoadingIssue", "ReadPDF: readLayer: show progress")
                includedProgressLayout.viewBackground.show()
                includedProgressLayout.progressParent.show()
                includedProgressLayout.progressInner.show()
                includedProgressLayout.tvProgressMessage.text = getString(StringResources.text_read_loading)
                readerModeStartTime = System.currentTimeMillis()

                // The reader text loads only when the web view is attached; otherwise only the
                // loader shows.
                if (richWebView.isAttachedToWindow) {
                    richWebView.loadReaderMode(pdfModel.mAbsolute_path ?: "", pdfModel.filePassword)
                }
            } else {
                exitReaderMode()
            }

            if (ivReadMode.isChecked) {
                summarizeLottie.hide()
            }
        }


        playerLayout.listenPage.setSmartClickListener {
            this@bindListeners.proceedWithListen()
        }

        playerLayout.currentPage.setSmartClickListener {
            this@bindListeners.navigateToPage()
        }

        backToListening.setSmartClickListener {
            this@bindListeners.proceedListen()
        }

        // Taps on the page itself use no click interval
        pdfView.setSmartClickListener(0L) {
            switchToFullScreenMode(this@bindListeners)
        }

        readerLayer.setSmartClickListener {
            switchToFullScreenMode(this@bindListeners)
        }



        // This click listener to close the bottom sheet
        bottomReading.labelHide.setSmartClickListener {
            proceedWithReadMode()
        }

        bottomReading.labelExit.setSmartClickListener {
            switchToFullScreenMode(this@bindListeners)
            proceedExitListening(this@bindListeners)
        }

        bottomReading.labelNext.setSmartClickListener {
            scrollPage(this@bindListeners, 1)
        }
        bottomReading.labelPrevious.setSmartClickListener {
            scrollPage(this@bindListeners, -1)
        }

        // This click listener to zoom in the pdf
        bottomReading.labelZoomIn.setSmartClickListener {
            zooming(this@bindListeners, true)
        }

        // This click listener to zoom out the pdf
        bottomReading.labelZoomOut.setSmartClickListener {
            zooming(this@bindListeners, false)
        }

        bottomReading.labelNext.setOnLongClickListener(longClickListener)
        bottomReading.labelPrevious.setOnLongClickListener(longClickListener)
        bottomReading.labelZoomIn.setOnLongClickListener(longClickListener)
        bottomReading.labelZoomOut.setOnLongClickListener(longClickListener)
        bindReaderModeControlsIndicator()

        // This click listener for horizontal, vertical pdf reading mode
        bottomFlow.labelHorizontal.setSmartClickListener {
            proceedWithHorizontalVertical(this@bindListeners)
        }
        // This click listener to lock the screen
        bottomFlow.labelLock.setSmartClickListener {
            // Locking first stops any running listen session.
            stopAudio()
            proceedToLockscreen()
        }

        bottomFlow.labelEyeContact.setSmartClickListener {
            proceedWithEyeComfort()
        }

        bottomFlow.labelBookmark.setSmartClickListener {
            // The "new" tag is hidden and the clicked flag saved, so the badge does not come back;
            // the bookmark sheet lists the bookmarks and adds the current page.
            bottomFlow.newTagBookMark.hide()
            readPdfViewModel.sharedPreferences.saveBookMarkClicked(true)
            logEvent(underscore(AnalyticsEvent.PDF_READER, AnalyticsEvent.MULTI_BOOKMARK), 1, FlowCategory.APPS_FLOW)
            MultipleBookmarkBottomSheet.getInstance(pdfView.pageCount, pdfModel, pagesModel.PageNo + 1)
                .show(supportFragmentManager, "reader_dialog")
            sharedPreferencesManager.setBookmarkSnackBarDisabled(true)
        }

        // Touches on the reader web view go to the gesture detector, and its result decides
        // whether the web view still receives them.
        richWebView.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }

        motionLayout.setTransitionListener(MotionTransitionListener(this@ReadPdfFileActivity, this))

        // repeatOnLifecycle starts bindListenersCoroutine again on every resume and cancels it
        // when the screen leaves the resumed state.
        launchMain {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                bindListenersCoroutine(this@bindListeners)
            }
        }
    }

    /**
     * Binds the views once permission allows, cancelling any running listen session first. When
     * the remote ad position is 1, the ad container moves above the bottom spacer, the native ad
     * views get a 4sdp top margin, the bottom bar sits above the ad, and the PDF and web views are
     * anchored below the toolbar. The eye-protection font is set after a delay, the bookmark badge
     * starts, and the rating check runs on each resume.
     */
    override fun ActivityReadPdfFileBinding.bindViews() {

        if (binding.bottomFlow.labelAudio.isChecked) {
            binding.playerLayout.playerCancel.performClick()
        }

        val dataProviderAds =
            if (intent.data != null) readPdfViewModel.remoteConfig.readerIntentNative else readPdfViewModel.remoteConfig.readerNative

        if (dataProviderAds.position == 1) {

            includedAdLayout.root.layoutParams =
                (includedAdLayout.root.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToBottom = ConstraintLayout.LayoutParams.UNSET
                    bottomToTop = viewBottom.id
                }


            includedAdLayout.includedAdmobLayout.nativeAdView.layoutParams =
                (includedAdLayout.includedAdmobLayout.nativeAdView.layoutParams as FrameLayout.LayoutParams).apply {
                    topMargin = resources.getDimension(SdpDimenIds._4sdp).toInt()
                    bottomMargin = 0
                }
            includedAdLayout.includedYandexLayout.nativeAdViewYandex.layoutParams =
                (includedAdLayout.includedYandexLayout.nativeAdViewYandex.layoutParams as FrameLayout.LayoutParams).apply {
                    topMargin = resources.getDimension(SdpDimenIds._4sdp).toInt()
                    bottomMargin = 0
                }

            bottomFlow.root.layoutParams =
                (bottomFlow.root.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToTop = includedAdLayout.root.id
                }

            pdfView.layoutParams =
                (pdfView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToTop = barrier.id
                    topToBottom = toolbarPdf.id
                    Log.i(TAG, "bindViews: toolbar_pdf id")
                }
            richWebView.layoutParams =
                (richWebView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    topToBottom = toolbarPdf.id
                    Log.i(TAG, "bindViews: richWebView toolbar_pdf id")
                }
        }

        activityHandler = delay(
            runnable = { updateEyeContactFont(this, this@ReadPdfFileActivity, false) }
        )
        multipleBookmark(binding)

        weakActivity?.get()?.takeUnless { it.isFinishing || it.isDestroyed }?.let {
            launchMain {
                this@ReadPdfFileActivity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    ratingCheckCoroutine()
                }
            }
        }
    }

    /**
     * Only logs the denial with the screen count.
     */
    override fun ActivityReadPdfFileBinding.onPermissionDenied() {
        logEvent(
            underscore(
                AnalyticsEvent.PDF_READER,
                AnalyticsEvent.PERMISSION_NOT_ALLOWED
            ),
            readPdfViewModel.getScreenCounter("PDF_READER"),
            FlowCategory.APPS_FLOW
        )
    }

    /**
     * Logs the grant, fetches the device file list if none exists yet, hides the banner and binds
     * the views the first time only.
     */
    override fun ActivityReadPdfFileBinding.onPermissionGranted() {
        logEvent(
            underscore(
                AnalyticsEvent.PDF_READER,
                AnalyticsEvent.PERMISSION_ALLOWED
            ),
            readPdfViewModel.getScreenCounter("PDF_READER"),
            FlowCategory.APPS_FLOW
        )

        // Fetch device files when permission is granted and we have no list yet
        if (readPdfViewModel.isDeviceFileListNull) {
            readPdfViewModel.fetchDeviceFiles()
        }

        permissionLayout.hide()
        // Only bind views if not already called
        if (!mPermissionCall) {
            mPermissionCall = true
            bindViews()
        }
    }

    /**
     * Player broadcasts go to the TTS handler and refresh the mini overlay. Any other broadcast,
     * premium_listener included, checks the premium state after layout to hide the ads.
     */
    override fun ActivityReadPdfFileBinding.onReceivedBroadcast(intent: Intent) {

        val activity = weakActivity?.get()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {

            val action = intent.action.toString()
            if (action.contains("player_listener")) {
                ttsPlayerHandler?.handlePlayerAction(action)
                refreshListenMiniOverlayFromPlayerBroadcast()
                return
            }
            root.post {
                hideBannerIfPremium(this@ReadPdfFileActivity, this)
            }
        }


    }
}

