/*
 * Shows a what's-new screen that lists the release notes of the highest-versioned entry in the
 * remote in-app update settings, and drives a Google Play in-app update from there. On creation
 * the activity builds the update manager, attaches the list, and calls checkUpdate, which fills
 * the list and then calls startUpdate without launching anything. startUpdate registers the shared
 * install listener and queries Play, toggling the update and back-to-app buttons by the result.
 * Tapping update calls startUpdate(true), which also launches the flow. The listener offers a
 * restart once a download finishes and unregisters itself after install.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.whatsnew

import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.brateRen.core.utils.DeviceInfo as SdkUtils
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isActivityAlive
import com.brateRen.core.utils.log
import com.brateRen.core.utils.show
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.BuildConfig
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseActivity
import app.ui.binding.WhatsNewBinding as ActivityWhatsNewBinding
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeViewModel

class WhatsNewActivity : BaseActivity<ActivityWhatsNewBinding>(ActivityWhatsNewBinding::inflate) {

    /**
     * Null when factory creation throws; every use goes through a safe call, so then no Play query
     * runs and the buttons stay as checkUpdate set them.
     */
    private var appUpdateManager: AppUpdateManager? = null

    /**
     * The same instance is registered by each startUpdate call and unregistered on INSTALLED, so a
     * downloaded update can be reported here even after this screen started the flow.
     */
    private val listener = InstallStateUpdatedListener {
        if (it.installStatus() == InstallStatus.DOWNLOADED) {
            // The snackbar is indefinite, so it stays until the user taps Restart or the activity
            // goes away.
            isActivityAlive {
                Snackbar.make(
                    binding.root,
                    "Update downloaded successfully. Please Restart now to install update.",
                    Snackbar.LENGTH_INDEFINITE
                ).setAction("Restart") {
                    // Checked again because the action can fire long after the snackbar appeared.
                    isActivityAlive {
                        appUpdateManager?.completeUpdate()
                    }
                }.show()
            }
        } else if (it.installStatus() == InstallStatus.INSTALLED) {
            removeUpdateListener()
        }
    }

    private val whatsNewModel by viewModel<HomeViewModel>()
    /**
     * Created on first access, which is the attach in onViewBindingCreated, before checkUpdate
     * fills it.
     */
    private val adapterUpdates by lazyAndroid { UpdatesAdapter() }

    override fun ActivityWhatsNewBinding.bindListeners() {
        btnUpdate.setSmartClickListener {
            // The only call that passes true, so the only path that actually launches an update
            // flow.
            startUpdate(true)
        }
        btnBackToApp.setSmartClickListener {
            finish()
        }
        ivBack.setSmartClickListener {
            finish()
        }
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        setStatusBarColor(R.color.colorBackground)
        if (isDarkModeEnabled()) {
            binding.rootLayout.background =
                resources.getDrawable(R.drawable.bg_uninstall_dark)
        }
        try {
            // A failure here is printed and swallowed, leaving appUpdateManager null.
            appUpdateManager = AppUpdateManagerFactory.create(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.rvUpdates.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapterUpdates
        }
        println("checkUpdate-----jkhhkj")
        // Runs after the adapter is attached so setMainList fills the visible list; it ends by
        // querying Play, whose result may later override the buttons.
        checkUpdate()
        // Newer releases hide the system bars through WindowInsetsController, and a swipe brings
        // them back only temporarily.
        if (SdkUtils.isAndroid15OrVanillaIceCream()) {
            window?.insetsController?.let {
                // Hide the status and navigation bars
                it.hide(WindowInsets.Type.systemBars())

                it.setSystemBarsBehavior(
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                )
            }
        } else {
            // Older releases use the deprecated visibility flags for sticky immersive mode plus
            // the fullscreen window flag.
            @Suppress("DEPRECATION")
            // Enables sticky immersive mode.
            window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // Hide the nav bar and status bar
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)

            window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }


    }

    /**
     * Picks the entry with the largest versionCode: with entries 40 and 42 only the texts of 42
     * are shown. With no entries maxByOrNull gives null, the list stays empty, and the back button
     * replaces the update button.
     */
    private fun checkUpdate() {
        val remoteInAppUpdateSettings = whatsNewModel.remoteInAppUpdateSettings
       log("Home:", "checkUpdate-----${remoteInAppUpdateSettings.appUpdates.size}")
        val list = ArrayList<String>()
        remoteInAppUpdateSettings.appUpdates.maxByOrNull {
            it.versionCode
        }?.let {
            list.addAll(it.text)
        }
        binding.apply {
            if (list.isEmpty()) {
                btnUpdate.hide()
                btnBackToApp.show()
            } else {
                btnUpdate.show()
                btnBackToApp.hide()
            }
        }
        adapterUpdates.setMainList(list)
        binding.tvVersion.hideIf(BuildConfig.VERSION_NAME.isEmpty())
        binding.tvVersion.text = resources.getString(
            R.string.version,
            BuildConfig.VERSION_NAME
        )
        // Passes no argument, so start is false and this call only checks availability and sets
        // buttons.
        startUpdate()
    }

    private fun removeUpdateListener() {
        appUpdateManager?.unregisterListener(listener)
    }

    /**
     * Both Task listeners are added before the query result arrives; the success listener runs
     * only if the activity is not finishing or destroyed.
     */
    private fun startUpdate(start: Boolean = false) {
        val remoteInAppUpdateSettings = whatsNewModel.remoteInAppUpdateSettings
        val appUpdateInfoTask = appUpdateManager?.appUpdateInfo
        // Registered before the result is known so downloads started by this flow reach the
        // listener.
        appUpdateManager?.registerListener(listener)
       log("Home:", "startUpdate-----home${remoteInAppUpdateSettings.appUpdates.size}")
        // A failed query falls back to the back-to-app button.
        appUpdateInfoTask?.addOnFailureListener {
            println("checkUpdate-----home:addOnFailureListener $it")
            binding.btnUpdate.hide()
            binding.btnBackToApp.show()
        }
        appUpdateInfoTask?.addOnSuccessListener {
            println("checkUpdate-----home:addOnSuccessListener")
            try {
                if (!isFinishing && !isDestroyed) {
                    // Matches the remote entry whose versionCode equals the version Play offers;
                    // with no match, the allowed-type check uses FLEXIBLE.
                    val updateDetails = remoteInAppUpdateSettings.appUpdates.find { update ->
                        update.versionCode == it.availableVersionCode()
                    }
                    if ((it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) &&
                        it.isUpdateTypeAllowed(updateDetails?.type ?: AppUpdateType.FLEXIBLE)
                    ) {
                       log("Home:", "update_available")
                        binding.btnUpdate.show()
                        binding.btnBackToApp.hide()
                        if (start) {
                            // Non-null only when a remote entry matched, since the manager cannot
                            // be null inside this callback. Example: Play offers 42 but remote
                            // lists 40 and 41, so updateDetails and started are null and the
                            // flexible flow below runs instead.
                            val started = updateDetails?.let { type ->
                                appUpdateManager?.startUpdateFlowForResult(
                                    it,
                                    type.type,
                                    this,
                                    678
                                )
                            }
                            if (started == null) {
                                appUpdateManager?.startUpdateFlowForResult(
                                    it,
                                    AppUpdateType.FLEXIBLE,
                                    this,
                                    678
                                )
                            }
                        }
                    } else if (it.installStatus() == InstallStatus.DOWNLOADED) {
                        // Reached when a download already finished, for example from an earlier
                        // flexible update; this snackbar is LENGTH_LONG rather than indefinite.
                        isActivityAlive {
                            log("Home:", "update_available")
                            binding.btnUpdate.hide()
                            binding.btnBackToApp.show()
                            Snackbar.make(
                                binding.root,
                                "Update downloaded successfully. Please Restart now to install update.",
                                Snackbar.LENGTH_LONG
                            ).setAction("Restart") {
                                isActivityAlive {
                                    appUpdateManager?.completeUpdate()
                                }
                            }.show()
                        }
                    } else if (it.installStatus() == InstallStatus.INSTALLED) {
                       // Nothing is left to install, so the update button is hidden and the
                       // listener is dropped.
                       log("Home:", "INSTALLED")
                        binding.btnUpdate.hide()
                        binding.btnBackToApp.show()
                        removeUpdateListener()
                    }
                }
            } catch (e: Exception) {
                // Errors inside the callback are only printed, leaving the buttons in whatever
                // state was reached.
                e.printStackTrace()
            }
        }
    }
}
