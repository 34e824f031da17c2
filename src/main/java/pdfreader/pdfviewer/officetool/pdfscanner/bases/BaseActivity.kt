/*
 * Base class for the app's screens. It builds a view binding from the constructor's factory, and
 * onCreate runs a fixed sequence of subclass hooks: pre-binding, content view, insets, views,
 * listeners, observers, data, and finally ads, which load only when online and not premium. It
 * also routes storage-permission requests. On Android 11+ it opens a settings screen and polls
 * every 500 ms until access is granted; on older versions it asks for the runtime permission.
 * Every outcome reaches subclasses through onPermissionActive, onPermissionGranted or
 * onPermissionDenied. Firebase in-app messages are shown in one of four styles, gated by a shared
 * flag, and app-open ads are switched off while the settings screen is open and switched back on 5
 * seconds after a resume.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bases

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import com.galvonor.view.PremiumDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.InAppMessage
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.utils.AdsUtils
import com.brateRen.core.utils.LocaleHelper
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.iap.dialog.IapBottomSheet
import app.iap.dialog.IapDialog
import app.iap.dialog.IapImageDialog
import app.iap.dialog.InAppSnackbar
import pdfreader.pdfviewer.officetool.pdfscanner.BaseApplication
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.PermissionBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.PermissionBottomSheet as StoragePermissionDialogFullScreen
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkPermissionRationale
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getSettingsIntent
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isVersionGreaterThanEqualTo
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import com.galvonor.utils.printLine
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner.CameraActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash.SplashLatestActivity
import app.model2.AnalyticsEvent
import app.model2.FlowCategory

/**
 * Subclasses pass their binding's inflate function. The class is also its own CoroutineScope,
 * backed by a main-dispatcher scope whose Job onDestroy cancels.
 */
abstract class BaseActivity<VB : ViewBinding>(
    private val bindingFactory: (LayoutInflater) -> VB
) : AppCompatActivity(), CoroutineScope {
    /**
     * Set through setLaunchFromHistory. When true, onCreate skips setContentView and every binding
     * hook, so it only matters if set before onCreate runs.
     */
    private var isLaunchedFromHistory = false
    /**
     * Built from bindingFactory with this activity's inflater. onCreate reads it before any hook,
     * so the root view exists before setContentView.
     */
    val binding by lazyAndroid {
        bindingFactory(layoutInflater)
    }

    /**
     * Lets only one in-app message show at a time: showIamMessageBody clears it and a delayed
     * callback sets it back.
     */
    private var shouldShowIAMMessage = true
    val sharedPreferencesManager: SharedPreferencesManager by inject()
    /**
     * Handle of the 500 ms polling loop. Every denial path and every new settings launch cancel
     * it, so one poll runs at a time.
     */
    private var permissionCheckJob: Job? = null
    /**
     * Holds the Handler from onResume's delayed ad re-enable. launchStoragePermission clears its
     * callbacks so ads stay off while the user is in settings.
     */
    private var permissionHandler: Handler? = null
    /**
     * Weak reference to this screen, assigned in onCreate; only subclasses can replace it.
     */
    var weakActivity: WeakReference<Activity>? = null
        protected set

    /**
     * CoroutineScope() adds a Job, so coroutines launched on this activity run on the main thread
     * and end when onDestroy cancels that Job.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * Receives the return from the settings screen. The result code is ignored, because
     * permissionFiles re-checks the granted state itself. It is registered as a field initializer,
     * so registration happens before the activity starts.
     */
    val permissionFiles = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { permissionFiles(it) }

    /**
     * Runtime request for WRITE_EXTERNAL_STORAGE, used only on the pre-Android 11 branch of
     * launchStoragePermission.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        permissionLauncher(isGranted)
    }
    /**
     * Enabled from creation and routes system back to onBackPress, so subclasses override that
     * single method.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPress()
        }
    }

    /**
     * Forwards each matching local broadcast to the subclass's onReceivedBroadcast on the binding.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            binding.onReceivedBroadcast(intent)
        }
    }


    companion object {
        private const val TAG = "BaseActivity"
    }


    /**
     * Default back action: finish this screen, then play the exit transition.
     */
    open fun onBackPress() {
        Log.i(TAG, "onBackPress: ")
        finish()
        animateActivity()
    }


    /**
     * With MEDIA_PROJECTION_SERVICE non-null, the filter matches the five fixed player_listener
     * actions plus intentAction; otherwise it matches only intentAction. Only whether
     * MEDIA_PROJECTION_SERVICE is null is used, never its value. Both paths register the same
     * receiver object.
     */
    fun registerReceiver(intentAction: String, MEDIA_PROJECTION_SERVICE: String? = null) {
        if (MEDIA_PROJECTION_SERVICE != null){
            val intentFilter = IntentFilter()
            intentFilter.addAction("player_listener_ACTION_PAUSE")
            intentFilter.addAction("player_listener_ACTION_PREV")
            intentFilter.addAction("player_listener_ACTION_PLAY")
            intentFilter.addAction("player_listener_ACTION_NEXT")
            intentFilter.addAction("player_listener_NOTI_CLICK")
            intentFilter.addAction(intentAction)
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter)
        }else{
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver, IntentFilter(intentAction))
        }
    }

    /**
     * Called from onDestroy on every screen. LocalBroadcastManager removes all filters of this
     * receiver and does nothing if it was never registered.
     */
    fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }

    /**
     * Sends an intent that carries only the action, delivered inside this app's process to local
     * receivers such as the one above.
     */
    fun sendBroadcast(action: String) {
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent(action))
    }

    /** The screen's resources use the chosen app language from the start, before its layout is inflated. */
    override fun attachBaseContext(newBase: Context) = super.attachBaseContext(LocaleHelper.onAttach(newBase))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        weakActivity = WeakReference(this)
        onBackPressedDispatcher.addCallback(backPressedCallback)
        // Reading binding here creates it before the pre-hook, so onPreViewBindingCreated can
        // touch views before they are attached.
        val viewBinding = binding
        onPreViewBindingCreated(savedInstanceState)
        if (!isLaunchedFromHistory) {
            setContentView(viewBinding.root)
            // HomeActivity is skipped here, so it gets no system-bar padding from this class.
            if (this !is HomeActivity) {
                windowInsets()
            }
            // The hook order is a contract: views exist before listeners, listeners before
            // observers, and data loads after all three.
            onViewBindingCreated(savedInstanceState)
            onOriginalViewCreated()
            viewBinding.bindViews()
            viewBinding.bindListeners()
            viewBinding.bindObservers()
            viewBinding.loadData()

            // Ads are loaded last and skipped when offline or premium. The early return only ends
            // onCreate, since nothing follows it.
            if (!AdsUtils.isInternetConnected(this) || sharedPreferencesManager.readPremiumStatus()){
                return
            }
            viewBinding.loadAds()
        }
    }

    open fun onOriginalViewCreated() {}

    /**
     * Only a weak reference to this activity is captured, so a message that arrives after the
     * screen has been collected is dropped. AdsUtils.isActivityAlive decides whether to show it.
     */
    open fun setFiamDisplayComponent() {
        val weakActivity = WeakReference(this@BaseActivity)
        FirebaseInAppMessaging.getInstance().setMessageDisplayComponent { inAppMessage, callbacks ->
            val activity = weakActivity.get() ?: return@setMessageDisplayComponent
            AdsUtils.isActivityAlive(activity) {
                activity.showIamInActivity(inAppMessage, callbacks)
            }
        }
    }

    /**
     * Must be called before onCreate; see isLaunchedFromHistory.
     */
    internal fun setLaunchFromHistory(launchedFromHistory: Boolean) {
        isLaunchedFromHistory = launchedFromHistory
    }

    /**
     * Messages are dropped while storage permission is missing. Otherwise withResumed suspends
     * until the lifecycle is RESUMED, so no dialog opens on a stopped screen.
     */
    private fun showIamInActivity(
        inAppMessage: InAppMessage,
        callbacks: FirebaseInAppMessagingDisplayCallbacks
    ) {
        if (!areStoragePermissionsGranted(this)) return
        lifecycleScope.launch {
            withResumed {
                this@BaseActivity.launchMain {
                    showIamMessageBody(inAppMessage, callbacks)
                }
            }
        }
    }


    private fun showIamMessageBody(
        inAppMessage: InAppMessage,
        callbacks: FirebaseInAppMessagingDisplayCallbacks,
    ) {
        if (shouldShowIAMMessage) {
            // The flag is cleared before showing, and the delayed callback re-arms it, so a burst
            // of messages shows only the first one.
            shouldShowIAMMessage = false
            delay { shouldShowIAMMessage = true }
            val permitData = inAppMessage.data
            // Reads the "type" key from the message's custom data. Missing data or a non-numeric
            // value falls back to 1: "2" gives IapDialog and "x" gives IapImageDialog. Values
            // outside 0..3 show nothing, even though the flag was already cleared.
            val type = permitData?.get("type")?.toIntOrNull() ?: 1
            Log.i("BaseActivity", "FIAM type = $type")
            when (type) {
                0 -> IapBottomSheet.getInstance(inAppMessage, callbacks)
                    .show(supportFragmentManager, "BottomSheet")

                1 -> IapImageDialog.getInstance(inAppMessage, callbacks)
                    .show(supportFragmentManager, "IapImageDialog")

                2 -> IapDialog.getInstance(inAppMessage, callbacks)
                    .show(supportFragmentManager, "IapDialog")

                // Type 3 goes through an open method so subclasses can replace the snackbar.
                3 -> handleIapSnackBar(inAppMessage, callbacks)

            }
        }
    }

    /**
     * Pads targetView, or the content view by default, with the bar insets from
     * AdsUtils.viewInsets. Each non-null argument overrides its side: windowInsets(paddingTop = 0)
     * keeps left, right and bottom from the bars but sets no top padding.
     */
    open fun windowInsets(
        paddingLeft: Int? = null,
        paddingTop: Int? = null,
        paddingRight: Int? = null,
        paddingBottom: Int? = null,
        targetView: View? = null
    ) {
        val view = targetView ?: findViewById<View>(android.R.id.content)
        AdsUtils.viewInsets(view, false, false) { v, bars ->
            v.setPadding(
                paddingLeft ?: bars.left,
                paddingTop ?: bars.top,
                paddingRight ?: bars.right,
                paddingBottom ?: bars.bottom
            )
        }
    }


    /**
     * Only returns the system-bars type mask; it changes no window state.
     */
    open fun hideSystemBars() = WindowInsets.Type.systemBars()

    open fun onPreViewBindingCreated(savedInstanceState: Bundle?) = Unit

    open fun onViewBindingCreated(savedInstanceState: Bundle?) = Unit

    /**
     * Binding hooks run once each from onCreate in the order shown there. They are VB extensions,
     * so subclass code can read binding members directly.
     */
    open fun VB.bindObservers() {}

    open fun VB.bindListeners() {}

    open fun VB.bindViews() {}

    open fun VB.loadData() {}
    open fun VB.loadAds() {}
    open fun handleIapSnackBar(
        inAppMessage: InAppMessage,
        callbacks: FirebaseInAppMessagingDisplayCallbacks
    ) {
        InAppSnackbar(this, inAppMessage, callbacks).show()
    }

    /**
     * Shows the bottom-sheet rationale only when no fragment with that tag exists; a call while
     * one is attached dismisses it instead. The listener gets a Boolean: true calls
     * launchStoragePermission with the target class and intent, false cancels the poll and reports
     * denial.
     */
    internal fun handleStoragePermission(cls: Class<*>? = null, intent: Intent? = null) {


        val fragment = supportFragmentManager.findFragmentByTag("PermissionBottomSheet")
        if (fragment == null) {
            PermissionBottomSheet.getInstance().setOnClickListener {
                try {
                    if (isFinishing || isDestroyed) return@setOnClickListener
                    // A non-Boolean value throws at this cast and is caught by the catch below.
                    if (it as Boolean) {
                        this.launchStoragePermission(cls, intent)
                    } else {
                        // With the camera as target, a refusal also finishes this screen.
                        val isClass = cls == CameraActivity::class.java
                        if (isClass) {
                            permissionCheckJob?.cancel()
                            binding.onPermissionDenied()
                            finish()
                        } else if (cls == ReadOfficeFilesActivity::class.java || cls == ReadPdfFileActivity::class.java) {
                            permissionCheckJob?.cancel()
                            binding.onPermissionDenied()
                            (fragment as? BottomSheetDialogFragment)?.dismiss()
                        } else {
                            permissionCheckJob?.cancel()
                            binding.onPermissionDenied()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.show(supportFragmentManager, "PermissionBottomSheet")
        } else {
            (fragment as? BottomSheetDialogFragment)?.dismiss()

        }
    }

    /**
     * Unlike handleStoragePermission, this shows a new dialog on every call with no tag check. Any
     * value other than true counts as a refusal and also calls storageDialogClosed.
     */
    internal fun handleStoragePermissionFullScreen(cls: Class<*>? = null, intent: Intent? = null) {
        StoragePermissionDialogFullScreen.instance.setOnClickListener {
            try {
                if (isFinishing || isDestroyed) return@setOnClickListener
                if ((it as? Boolean) == true) {
                    this.launchStoragePermission(cls, intent)
                } else {
                    permissionCheckJob?.cancel()
                    binding.onPermissionDenied()
                    storageDialogClosed()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.show(supportFragmentManager, "StoragePermissionDialogFullScreen")
    }

    /**
     * Hook called after a refusal in the full-screen permission dialog.
     */
    open fun storageDialogClosed() {
    }


    /**
     * Handles the return from settings by reading the grant state directly, so pressing back still
     * counts as granted if access was switched on. The log event gets a TEN_ABOVE or TEN_OR_BELOW
     * suffix and flow 1.
     */
    private fun permissionFiles(activityResult: ActivityResult) {
        val flow = 1
        val version = if (isVersionGreaterThanEqualTo(VERSION_CODES.R)) {
            AnalyticsEvent.TEN_ABOVE
        } else {
            AnalyticsEvent.TEN_OR_BELOW
        }
        if (areStoragePermissionsGranted(this)) {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AnalyticsEvent.PERMISSION_ALLOWED,
                    version
                ),
                flow,
                FlowCategory.APPS_FLOW
            )
            Log.i("clickPermission", "permissionFiles:onPermissionGranted " + PremiumDialog.isShowing())
            // onPermissionActive always runs before onPermissionGranted.
            binding.onPermissionActive()
            printLine("HomeActivity: permissionFiles called")
            binding.onPermissionGranted()
        } else {
            Log.i("clickPermission", "permissionFiles:onPermissionDenied " + PremiumDialog.isShowing())
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AnalyticsEvent.PERMISSION_NOT_ALLOWED,
                    version
                ),
                flow,
                FlowCategory.APPS_FLOW
            )
            // Denial also stops the poll started together with the settings launch.
            permissionCheckJob?.cancel()
            binding.onPermissionDenied()
        }
    }

    /**
     * Reached only below Android 11, so the event suffix is fixed to TEN_OR_BELOW. No poll is
     * started on this path, so there is none to cancel here.
     */
    private fun permissionLauncher(it: Boolean) {
        val flow = 1
        if (it) {
            Log.i("clickPermission", "permissionLauncher: " + PremiumDialog.isShowing())
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AnalyticsEvent.PERMISSION_ALLOWED,
                    AnalyticsEvent.TEN_OR_BELOW
                ),
                flow,
                FlowCategory.APPS_FLOW
            )
            binding.onPermissionActive()
            printLine("HomeActivity: permissionLauncher called")
            binding.onPermissionGranted()
        } else {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AnalyticsEvent.PERMISSION_NOT_ALLOWED,
                    AnalyticsEvent.TEN_OR_BELOW
                ),
                flow,
                FlowCategory.APPS_FLOW
            )
            binding.onPermissionDenied()
        }
    }

    /**
     * On Android 11+ a grant can reach the subclass hooks twice, once from the poll and once from
     * permissionFiles when the settings screen returns.
     */
    internal fun launchStoragePermission(activityClass: Class<*>? = null, intent: Intent? = null) {

        if (isVersionGreaterThanEqualTo(VERSION_CODES.R)) {
            // Drops a pending ad re-enable and any previous poll before switching app-open ads
            // off, so returning from settings shows no app-open ad.
            permissionHandler?.removeCallbacksAndMessages(null)
            permissionCheckJob?.cancel()
            // Disabling ads explicitly
            BaseApplication.appOpenManager?.shouldShowAd = false
            BaseApplication.appOpenManagerLatest?.shouldShowAd = false
            BaseApplication.appOpenManagerYandex?.shouldShowAd = false
            permissionFiles.launch(getSettingsIntent(this))
            startContinuousPermissionCheck(activityClass, intent)

        } else {
            // No rationale left after an earlier request: open the settings screen instead
            if (!checkPermissionRationale() && sharedPreferencesManager.requestedStoragePermission()) {
                permissionFiles.launch(getSettingsIntent(this))
            } else {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // Records the request in shared preferences. On later calls
                // requestedStoragePermission, together with a missing rationale, sends the user to
                // settings instead.
                sharedPreferencesManager.updatePermissionRequestStatus()
            }
        }
    }

    /**
     * Polls every 500 ms on the main thread until access appears. Splash, PDF and office targets
     * call onPermissionGranted and are brought forward with CLEAR_TOP and SINGLE_TOP. Any other
     * target, or HomeActivity when cls is null, starts a fresh task with the given intent's extras
     * copied, and onPermissionGranted is not called on that path.
     */
    private fun startContinuousPermissionCheck(
        cls: Class<*>? = null,
        intent: Intent? = null
    ) {
        permissionCheckJob = launchMain {
            try {
                // The finishing check runs once before the loop, not on each pass.
                if (isFinishing || isDestroyed) return@launchMain
                while (isActive) {
                    Log.i("clickPermission", "PermissionCheck: ${areStoragePermissionsGranted(this@BaseActivity)}")
                    Log.i("clickPermission", "cls: $cls")
                    if (areStoragePermissionsGranted(this@BaseActivity)) {
                        AdsUtils.logEvent(
                            AdsUtils.underscore(
                                AnalyticsEvent.PERMISSION_ALLOWED,
                                if (isVersionGreaterThanEqualTo(VERSION_CODES.R)) {
                                    AnalyticsEvent.TEN_ABOVE
                                } else {
                                    AnalyticsEvent.TEN_OR_BELOW
                                }
                            ),
                            1,
                            FlowCategory.APPS_FLOW
                        )
                        binding.onPermissionActive()
                        if (cls == SplashLatestActivity::class.java || cls == ReadPdfFileActivity::class.java || cls == ReadOfficeFilesActivity::class.java) {
                            binding.onPermissionGranted()
                            Intent(this@BaseActivity, cls).apply {
                                flags =
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            }.also {
                                startActivity(it)
                            }
                        } else {
                            Intent(this@BaseActivity, cls ?: HomeActivity::class.java).apply {
                                if (intent != null) {
                                    // Copies the extras of the caller's intent into the new one.
                                    this.putExtras(intent)
                                }
                                flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            }.also {
                                startActivity(it)

                            }
                        }
                        // Cancels the enclosing scope's Job. The delay below then throws
                        // CancellationException, which the catch absorbs, so the loop navigates
                        // only once.
                        cancel()
                    }
                    kotlinx.coroutines.delay(500)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Permission hooks: Active and Granted fire on a grant, Denied on every refusal path above.
     */
    open fun VB.onPermissionActive() {
    }

    open fun VB.onPermissionGranted() {

    }

    open fun VB.onPermissionDenied() {

    }

    /**
     * Cancelling the scope's Job stops the permission poll and other coroutines of this activity
     * before the receiver is removed.
     */
    override fun onDestroy() {
        coroutineContext[Job]?.cancel()
        unregisterReceiver()
        super.onDestroy()
    }

    /**
     * Receives every broadcast matched by the filter from registerReceiver.
     */
    open fun VB.onReceivedBroadcast(intent: Intent) {}


    /**
     * This runs on every resume, including the one after returning from settings. If any app-open
     * manager has ads off, all three are switched back on 5000 ms later. The handle is kept so a
     * new settings launch can cancel it.
     */
    override fun onResume() {
        super.onResume()
        if (BaseApplication.appOpenManager?.shouldShowAd == false || BaseApplication.appOpenManagerLatest?.shouldShowAd == false || BaseApplication.appOpenManagerYandex?.shouldShowAd == false) {
            // App-open ads are off: turn them back on after a short delay
            permissionHandler = delay(5000) {
                BaseApplication.appOpenManager?.shouldShowAd = true
                BaseApplication.appOpenManagerLatest?.shouldShowAd = true
                BaseApplication.appOpenManagerYandex?.shouldShowAd = true
            }
        }
    }
}
