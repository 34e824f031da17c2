/*
 * Sets up process-wide services before any activity runs: a debug Timber tree, the saved locale,
 * crash handlers and a fresh Koin graph built from the app's modules. Heavier start-up work is
 * posted to the main looper as two BaseAppTask runs. Mode 0 resolves the files repository. Mode 1
 * records the open time, registers a document observer and schedules the hourly check. The
 * companion holds state that outlives any screen, plus the static bodies that CrashHandler and
 * BaseAppTask call by mode. Configuration.Provider lets WorkManager read its configuration from
 * the application when it is initialized on demand.
 */
package pdfreader.pdfviewer.officetool.pdfscanner

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.galvonor.libViewModelModule
import com.brateRen.core.SharedPreferencesManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AppOpenAdHolder
import pdfreader.pdfviewer.officetool.pdfscanner.di.appModules
import pdfreader.pdfviewer.officetool.pdfscanner.di.networkModules
import pdfreader.pdfviewer.officetool.pdfscanner.di.pdfModule
import pdfreader.pdfviewer.officetool.pdfscanner.di.repositoryModules
import pdfreader.pdfviewer.officetool.pdfscanner.di.viewModelModules
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.DocumentObserver
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.LocaleHelper
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.DocumentCheckWorker
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * The application class the manifest names; it prepares what every screen relies on before the
 * first activity starts: logging, the crash handlers, the Koin graph and WorkManager's
 * configuration.
 */
class BaseApplication : Application(), Configuration.Provider {

    /**
     * Host of the deferred deep link handed over at install (img2pdf_convertor or summarizer); the
     * splash opens Home on it.
     */
    var host: String? = null

    /** WorkManager starts on first use with the default configuration. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // One forest and one Koin graph per process: whatever an earlier Application object of
        // this process planted or started (Robolectric makes one per test) is replaced.
        Timber.uprootAll()
        Timber.plant(Timber.DebugTree())
        // The chosen language reaches the application's resources before a toast or notification reads them.
        LocaleHelper.onAttach(this)

        // Crashes on the main thread open the app's error screen; on other threads they are logged
        // and reach the handler installed before.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        // A current default that is already a CrashHandler is not wrapped again if onCreate
        // repeats in the same process. When there is no previous default at all, no default
        // handler is installed here.
        if (previousHandler != null && previousHandler !is CrashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(previousHandler, 0))
        }
        // A thread's own handler is consulted before the default one, so crashes on the main
        // thread go to mode 1 instead of the mode 0 chain.
        mainLooper.thread.uncaughtExceptionHandler = CrashHandler(this, 1)

        // startKoin throws when a global Koin context already exists, so any running graph is
        // stopped first; with none running, stopKoin does nothing.
        stopKoin()
        startKoin {
            androidContext(this@BaseApplication)
            modules(appModules, networkModules, pdfModule, repositoryModules, viewModelModules, libViewModelModule)
        }

        // The rest waits until the main thread is free, so the first screen is not held up.
        val mainHandler = Handler(Looper.getMainLooper())
        // Both tasks go to the same main-thread queue, so mode 0 runs before mode 1, and both run
        // only after onCreate has returned.
        mainHandler.post(BaseAppTask(this, 0))
        mainHandler.post(BaseAppTask(this, 1))
    }

    companion object {
        /** Name of the periodic document check in WorkManager, kept once per install. */
        private const val DOCUMENT_CHECK_WORK = "DocumentCheckWorker"

        /**
         * The app-wide app-open ad managers; the splash creates the one the remote ad settings ask for:
         * AppOpenAdManager (AdMob, with the welcome-back dialog), AppOpenAdManager2 (AdMob, the newer
         * strategy) or AppOpenAdManager5 (Yandex). The screens switch them off around system screens.
         */
        @JvmField
        var appOpenManager: AppOpenAdHolder? = null

        @JvmField
        var appOpenManagerLatest: AppOpenAdHolder? = null

        @JvmField
        var appOpenManagerYandex: AppOpenAdHolder? = null

        /** Set when this session was already counted, so the exit sheet does not count it again. */
        @JvmField
        var isSessionPlusDone = false

        /** Mode 0 of [CrashHandler]: logs the crash and hands it to the handler installed before. */
        @JvmStatic
        fun lambdaDelegateUncaughtException(previous: Thread.UncaughtExceptionHandler, t: Thread, e: Throwable) {
            // The crash is logged before delegating, so the entry is written even if the previous
            // handler ends the process.
            Timber.e(e, "Uncaught exception in %s", t.name)
            previous.uncaughtException(t, e)
        }

        /**
         * Mode 0 of [BaseAppTask]: resolves the files repository, whose creation starts the remote
         * config fetch, so the splash finds the remote settings on their way. The ad SDKs start on
         * the splash, after consent.
         */
        @JvmStatic
        fun lambdaInitAllSdks(app: BaseApplication) {
            // Both getOrNull calls return null instead of throwing when Koin is not started or
            // FilesRepository has no definition. The instance is not kept, since only its creation
            // matters.
            GlobalContext.getOrNull()?.getOrNull<FilesRepository>()
        }

        /**
         * Mode 1 of [BaseAppTask]: records this app open (the missing-app reminder counts from it),
         * watches the device's documents for new files and schedules the periodic document check
         * (continue reading, summary and missing-app reminders).
         */
        @JvmStatic
        fun lambdaRegisterObserverAndSetAlarm(app: BaseApplication) {
            // Stored in epoch milliseconds.
            SharedPreferencesManager(app).setAppLastOpenDateTime(System.currentTimeMillis())
            // notifyForDescendants is true, so changes to any URI beneath the external files URI
            // reach the observer, not only changes to that URI itself.
            app.contentResolver.registerContentObserver(
                MediaStore.Files.getContentUri("external"),
                true,
                DocumentObserver(app, Handler(Looper.getMainLooper()), DocumentCheckWorker.NoOpDocumentListener())
            )
            // One hour is above WorkManager's 15-minute minimum period. The initial delay puts the
            // first run an hour after enqueueing instead of at once.
            val request = PeriodicWorkRequest.Builder(DocumentCheckWorker::class.java, 1, TimeUnit.HOURS)
                .setInitialDelay(1, TimeUnit.HOURS)
                .build()
            // KEEP leaves an already scheduled check as it is, so running this on every launch
            // neither resets its timing nor adds a second copy.
            WorkManager.getInstance(app)
                .enqueueUniquePeriodicWork(DOCUMENT_CHECK_WORK, ExistingPeriodicWorkPolicy.KEEP, request)
        }

        /**
         * The deferred deep link of the install: its host decides where the splash goes. Returns
         * false, so the attribution SDK does not open the link itself.
         */
        @JvmStatic
        fun lambdaPostDeepLinkHandling(app: BaseApplication, uri: Uri): Boolean {
            // uri.host is null for a URI without an authority, which clears any earlier host.
            app.host = uri.host
            return false
        }
    }
}
