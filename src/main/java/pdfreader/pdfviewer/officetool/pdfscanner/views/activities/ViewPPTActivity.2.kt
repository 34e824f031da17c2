/*
 * Shows a presentation file inside an office rendering engine and wraps it with search, sharing,
 * full-screen toggling, orientation handling, ads and an exit flow. The path to the file comes
 * from the intent: a serialized PdfModel extra, a content or file URI, or a fallback that resolves
 * the URI to a filesystem path. Every route fills filePath, fileName, fileDate and fileSize, then
 * calls proceedLoadingFile, which builds a MainControl and asks it to open the file. The engine
 * calls back through the IMainFrame methods, and openFileFinish attaches the rendered view.
 * currentPage is updated by changePage and the volume keys, and is saved per file path on stop and
 * destroy so it can be restored on the next open.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdView
import com.evtavo.office.pg.control.PGControl
import com.evtavo.office.ss.sheetbar.SheetBar
import com.evtavo.office.system.IMainFrame
import com.evtavo.office.system.MainControl
import com.evtavo.office.system.dialog.ColorPickerDialog
import java.io.File
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.BaseApplication
import pdfreader.pdfviewer.officetool.pdfscanner.R
import pdfreader.pdfviewer.officetool.pdfscanner.database.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PagesModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.CustomDialogSingleButton
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.RatingDialog
import pdfreader.pdfviewer.officetool.pdfscanner.enums.AdStatus
import pdfreader.pdfviewer.officetool.pdfscanner.interfaces.DialogSingleButtonCallback
import pdfreader.pdfviewer.officetool.pdfscanner.models.DialogData
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.FilesManager
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileType
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.LocaleHelper
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileActivitiesViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.viewmodels.FileFragmentsViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.latest.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.latest.splash.SplashLatest
import admanager.isAdEnabled
import adstate.InterstitialState
import adutils.loadBannerAd
import adutils.loadInterstitialAd
import adutils.loadNativeAd
import adutils.logAdEvent
import adutils.populateNativeAd
import adutils.showBannerAd
import adutils.showInterstitialAd
import base.BaseActivity
import connectivity.isNetworkAvailable
import databinding.ActivityViewPPTBinding
import extensions.formatDate
import extensions.formatFileSize
import extensions.gone
import extensions.hasStoragePermission
import extensions.hideKeyboard
import extensions.isAtLeastSdk
import extensions.isRelaunchRequired
import extensions.setStatusBarColor
import extensions.shareFile
import extensions.show
import extensions.showToast
import extensions.showToastRes
import findbar.FindToolbar
import input.isKeyInputEnabled
import intents.IntentBuilder
import json.JsonParser
import logging.EventLogger
import receivers.ConnectivityReceiver
import toolbars.BaseToolbar
import toolbars.CalloutToolbar
import toolbars.ToolbarButton

/**
 * Acts as both the screen and the IMainFrame host the engine calls back into. It is also its own
 * CoroutineScope: `launch` calls made on the activity run on the main thread under `job`, while
 * background database work uses lifecycleScope instead.
 */
class ViewPPTActivity : BaseActivity(), IMainFrame, CoroutineScope {
    /**
     * Reassigned by every loading route before use. Reading it before any route has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pptfile: File
    private var fileName: String? = null
    private var filePath: String? = null
    private var fileDate: String? = null
    private var fileSize: String? = null
    /**
     * Zero-based slide index. It is restored from saved page details, moved by the volume keys and
     * set by changePage.
     */
    private var currentPage: Int = 0
    /**
     * Recreated on each proceedLoadingFile call and set to null by dispose, so every use goes
     * through a safe call.
     */
    private var control: MainControl? = null
    private var findToolbar: FindToolbar? = null
    private var dividerView: View? = null
    /**
     * Only read and written through isThumbnail and setThumbnail, for the engine.
     */
    private var thumbnailMode: Boolean = false
    private var calloutToolbar: CalloutToolbar? = null
    /**
     * Flipped by fullScreen. The callout actions and setToolbarEnabled branch on it.
     */
    private var isFullScreen: Boolean = false
    /**
     * Must be assigned in rootInitialSetup before any `launch` on this activity. coroutineContext
     * reads it, and onDestroy cancels it.
     */
    private lateinit var job: Job
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    /**
     * Registered on the system settings URI in onCreate and unregistered in onDestroy.
     */
    private lateinit var mSettingsContentObserver: ViewPDFActivity.SettingsContentObserver
    private var settingsDialog: CustomDialogSingleButton? = null
    /**
     * Set at the start of fetchAds, so onResume and the connectivity observer request ads at most
     * once per activity instance.
     */
    private var isAdsFetched = false
    /**
     * Set by dispose. setFindBackForwardState and updateToolsbarStatus check it and stop walking
     * the toolbars afterwards.
     */
    private var isDisposed = false
    private var isSlideShow = false
    private var networkReceiver: BroadcastReceiver? = null
    /**
     * Holds whichever interstitial loaded first. The second slot's ad is stored only when this is
     * still null, and onBackPressed shows it when it is non-null.
     */
    private var interstitialAd: Any? = null
    private var nativeAd: Any? = null
    /**
     * Together with isSecondInterstitialFailed, this gates the rating dialog in onBackPressed.
     * Both start false and only a load failure callback sets them, so no rating prompt appears
     * unless both loads were attempted and both failed.
     */
    private var isFirstInterstitialFailed: Boolean = false
    private var isSecondInterstitialFailed: Boolean = false
    private var ratingDialog: RatingDialog? = null

    /**
     * Inflated lazily on first access. onCreate touches it first through setContentView.
     */
    val binding: ActivityViewPPTBinding by lazy { ActivityViewPPTBinding.inflate(layoutInflater) }
    /**
     * Resolved from Koin when the activity object is constructed, as is repository.
     */
    private val preferencesManager: SharedPreferencesManager = get()
    val fileActivitiesViewModel: FileActivitiesViewModel by viewModel()
    private val fileFragmentsViewModel: FileFragmentsViewModel by viewModel()
    private val repository: FilesRepository = get()

    init {
        get<FilesManager>()
    }

    private val pdfModel: PdfModel by lazy { PdfModel() }
    private var writeLog: Boolean = true
    /**
     * The engine reads this through getViewBackground. openFileFinish uses the same integer for
     * the divider colour.
     */
    private val viewBackground: Any = -7829368
    /**
     * Nullable but always non-null in practice. switchToFullScreenMode flips it, and onBackPressed
     * reads it to restore the toolbar before leaving search mode.
     */
    private var isToolbarShown: Boolean? = true
    /**
     * Catches uncaught failures from coroutines launched on this activity's scope and only prints
     * them, so a failed load does not crash the screen.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
    /**
     * Starts far below zero so the first reading counts as a sign change. For example, a first
     * event with x = 2.1 takes the `lastX < 0 && x > 0` branch and yields location 3.
     */
    private var lastX: Float = -10000f
    private var lastY: Float = -10000f
    /**
     * Runs only while the system auto-rotate setting is on. It detects a change of sign in the x
     * or y acceleration between two readings. If the activity is locked to portrait and x flipped
     * (location 1 or 3), or locked to landscape and y flipped (location 0 or 2), it releases the
     * lock to UNSPECIFIED so the system rotation takes over again. This is how the portrait lock
     * set by onBackPressed is undone once the device is turned.
     */
    private val sensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent?) {
            try {
                if (android.provider.Settings.System.getInt(contentResolver, android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                    // An identical reading returns before lastX and lastY are touched, so the
                    // stored values still describe the last distinct reading.
                    if (lastX == event!!.values[0] && lastY == event.values[1]) {
                        return
                    }
                    var curLocation = -1
                    // The x checks come first, so when both axes change sign in one event only the
                    // x location is used.
                    if (lastX < 0 && event.values[0] > 0) {
                        // X >0
                        curLocation = 3
                    } else if (lastX > 0 && event.values[0] < 0) {
                        // X <0
                        curLocation = 1
                    } else if (lastY < 0 && event.values[1] > 0) {
                        // Y >0
                        curLocation = 2
                    } else if (lastY > 0 && event.values[1] < 0) {
                        // Y <0
                        curLocation = 0
                    }
                    // A reading with no sign change leaves curLocation at -1 and never touches the
                    // orientation.
                    if (-1 != curLocation) {
                        if ((requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                        && (curLocation == 1 || curLocation == 3))
                                || (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                        && (curLocation == 0 || curLocation == 2))) {
                            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                        }
                    }
                    // Stored only while auto-rotate is on, so readings taken with the setting off
                    // are never compared.
                    lastX = event.values[0]
                    lastY = event.values[1]
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }

    }
    /**
     * One shared object that getDataFromUri overwrites and returns on every call. Callers
     * therefore all see the most recent URI's values.
     */
    private var uriData = JSONObject()

    /**
     * The order matters here: the locale is attached and the binding is set as the content view
     * before any view lookups or file loading happen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.onAttach(this)
        setContentView(binding.root)
        try {
            binding.root.hideKeyboard()
            // When a relaunch is needed, the splash screen is started and the task's activities
            // are finished. finishAffinity does not return early, so the rest of onCreate still
            // runs.
            if (intent != null && intent.isRelaunchRequired()) {
                startActivity(
                    Intent(
                        this,
                        SplashLatest::class.java
                    )
                )
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                finishAffinity()
            }
            setStatusBarColor(R.color.colorBackground)
            // Chooses a back arrow icon that matches the layout direction, with one drawable for
            // left-to-right and another for right-to-left.
            if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                binding.backViewpfdIcon.setImageResource(R.drawable.ic_back_white)
            } else {
                binding.backViewpfdIcon.setImageResource(R.drawable.ic_back_black_right)
            }
            // Kept in its own try so a failure while loading the file does not stop the sensor and
            // observer setup below.
            try {
                rootInitialSetup()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager?
            accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            // The observer receives this activity's view model. proceedLoadingFile observes
            // getIsSystemSettingsChanged on that same view model and releases the orientation lock
            // when it reports true.
            mSettingsContentObserver = ViewPDFActivity.SettingsContentObserver(Handler(), fileActivitiesViewModel)
            applicationContext.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, mSettingsContentObserver)

            // Seeds the horizontal-mode preference from the starting orientation. onBackPressed,
            // switchToFullScreenMode and fullScreen read this preference later.
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    preferencesManager.saveIsHorizontalModeEnabled(false)
                }

                Configuration.ORIENTATION_LANDSCAPE -> {
                    preferencesManager.saveIsHorizontalModeEnabled(true)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered, for example if rootInitialSetup failed first. That case is caught here
            // so the remaining cleanup still runs.
            try {
                unregisterReceiver(networkReceiver)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            // Cancels coroutines launched on the activity's own scope. Work started on
            // lifecycleScope is governed by the lifecycle instead.
            job.cancel()
            storeCurrentPageDetails()
            contentResolver.unregisterContentObserver(mSettingsContentObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Used when a URI had to be resolved from metadata. Both "Name" and "Path" are required; if
     * either is missing nothing happens and no dialog is shown. The name keeps only the part
     * before its first dot.
     */
    private fun loadFileFromJson(jsonObject: JSONObject) {
        try {
            if (jsonObject.has("Name") && jsonObject.has("Path")) {
                fileName = jsonObject.getString("Name")
                filePath = jsonObject.getString("Path")
                fileName = fileName!!.stripExtension()
                pptfile = File(filePath!!)
                // lastModified is in milliseconds and is stored as whole seconds, so 5_999 ms
                // becomes "5". proceedLoadingFile later parses this string back into a Long.
                fileDate = (pptfile.lastModified() / 1000).toString()
                fileSize = pptfile.length().toString()
                if (!pptfile.exists()) {
                    showEmptyFileError()
                } else {
                    proceedLoadingFile()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A second resolution step for URIs. An empty path is resolved again from intent.data.
     */
    private fun loadFileFromPath(path: String) {
        try {
            var correctFilePath = path
            if (path == "") {
                correctFilePath = getPathFromUri(intent.data!!).toString()
            }

            // "null" is what getPathFromUri's null result turns into after toString(). That case
            // falls back to reading metadata through getDataFromUri on the main thread.
            if (correctFilePath == "null") {
                launch(Dispatchers.Main) {
                    loadFileFromJson(getDataFromUri(intent.data!!))
                }
            } else {
                filePath = correctFilePath
                pptfile = File(filePath!!)
                // Unlike the JSON routes, the name here keeps its extension.
                fileName = pptfile.name
                fileDate = (pptfile.lastModified() / 1000).toString()
                fileSize = pptfile.length().toString()
                if (!pptfile.exists()) {
                    showEmptyFileError()
                } else {
                    proceedLoadingFile()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns a URI into a filesystem path, or returns null. For external storage document IDs, only
     * the "primary" volume is mapped: "primary:Docs/a.pptx" becomes the storage root plus
     * "/Docs/a.pptx". Download IDs must parse as a Long; otherwise the exception is caught and the
     * result stays null. Media IDs such as "image:42" query the matching collection by _id. Plain
     * content URIs query the _data column, and file URIs return their path. Any other scheme
     * returns null.
     */
    fun getPathFromUri(uri: Uri): String? {
        var result: String? = null
        try {
            if (DocumentsContract.isDocumentUri(this, uri)) {
                // ExternalStorageProvider
                if (uri.authority == "com.android.externalstorage.documents") {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]
                    if ("primary".equals(type, ignoreCase = true)) {
                        result = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    }
                } else if (uri.authority == "com.android.providers.downloads.documents") {
                    // DownloadsProvider
                    val docId = DocumentsContract.getDocumentId(uri)
                    val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(docId))
                    result = getDataColumn(this, contentUri, null, null)
                } else if (uri.authority == "com.android.providers.media.documents") {
                    // MediaProvider
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]
                    var contentUri: Uri? = null
                    // A media type other than image, video or audio leaves contentUri null.
                    // getDataColumn then fails inside its own try and returns null.
                    when (type) {
                        "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    val selection = "_id=?"
                    val selectionArgs = arrayOf(split[1])
                    result = getDataColumn(this, contentUri, selection, selectionArgs)
                }
            } else { // MediaStore (and general)
                if ("content".equals(uri.scheme, ignoreCase = true)) {
                    if (uri.authority == "com.google.android.apps.photos.content") {
                        result = uri.lastPathSegment
                    } else {
                        // File Manager
                        result = getDataColumn(this, uri, null, null)
                    }
                    // File
                } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                    result = uri.path
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * Reads the _data column of the first row. It returns null when there is no row, when the
     * column is absent, or when the query throws. The finally block closes the cursor even on the
     * early returns.
     */
    fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        try {
            var cursor: Cursor? = null
            val column = "_data"
            val projection = arrayOf(column)

            try {
                cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(column)
                    if (index < 0) {
                        return null
                    } else {
                        return cursor.getString(index)
                    }
                }
            } finally {
                cursor?.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Resolves the URI to a path on the IO dispatcher, then continues loading on the main thread
     * through loadFileFromPath.
     */
    fun handleViaPathsMethod() {
        launch(Dispatchers.Main) {
            try {
                val path = async(Dispatchers.IO) {
                    // toString() turns a null path into the text "null", which loadFileFromPath
                    // checks for.
                    getPathFromUri(intent.data!!).toString()
                }.await()
                loadFileFromPath(path)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The shared end point of every loading route. filePath, fileName, fileDate and fileSize must
     * already be set. The connectivity flag is stored first. A null filePath becomes File(""),
     * which does not exist and leads to the error dialog.
     */
    fun proceedLoadingFile() {
        if (isNetworkAvailable()) {
            preferencesManager.saveActivityConnectivityStatus(true)
        } else {
            preferencesManager.saveActivityConnectivityStatus(false)
        }
        pptfile = File(filePath ?: "")
        if (pptfile.exists()) {

            if (fileDate != null && fileSize != null) {
                // Records the file as recently viewed, off the main thread. Any failure inside
                // runCatching is dropped silently.
                lifecycleScope.launch(Dispatchers.IO) {
                    runCatching {
                        pdfModel.mFile_name = fileName ?: ""
                        pdfModel.mAbsolute_path = filePath ?: ""
                        pdfModel.mParent_file = File(filePath!!).parent ?: ""
                        // fileDate holds seconds, so formatDate receives seconds. A null or
                        // missing value falls back to 0.
                        pdfModel.dateInDigit = fileDate?.toLong() ?: 0L
                        pdfModel.mFileDate = formatDate(fileDate?.toLong() ?: 0L)
                        pdfModel.sizeInDigit = fileSize?.toLong() ?: 0L
                        pdfModel.mFile_size = formatFileSize(fileSize?.toLong() ?: 0L)
                        pdfModel.fileType = getFileType(filePath!!).name
                        pdfModel.setIsViewed(1L)
                        // The recent flag in the view model is only changed when storage
                        // permission is granted. The recent-order list below is updated either
                        // way.
                        if (hasStoragePermission()) {
                            fileFragmentsViewModel.changeRecentStatus(pdfModel)
                        }
                        val recentOrder = preferencesManager.readRecentOrder() ?: ArrayList()
                        // Inserts the path at the front. An existing entry for the same path is
                        // not removed first, so the list can hold the path more than once.
                        recentOrder.add(0, pdfModel.mAbsolute_path ?: "")
                        preferencesManager.saveRecentOrder(recentOrder)
                    }
                }
            }
            try {
                findViewById<TextView>(R.id.pdf_file_name).text = fileName
                findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener { onBackPressed() }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                with(binding) {
                    rlShare.setOnClickListener {
                        shareCurrentFile()
                    }
                    rlOptions.setOnClickListener {
                        switchToFullScreenMode()
                    }
                    // Turning the search status on is what makes onBackPressed leave search mode
                    // instead of the activity.
                    rlSearch.setOnClickListener {
                        fileActivitiesViewModel.getContentSearchStatus().value = true
                        rlToolbarMain.gone()
                        llToolbarSearch.show()
                        etSearch.requestFocus()
                    }
                    etSearch.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                        if (!hasFocus) {
                            etSearch.hideKeyboard()
                        }
                    }
                    // Clearing the text also restores the search row to its layout without arrows.
                    rlClearSearch.setOnClickListener {
                        etSearch.text.clear()
                        rlClearSearch.gone()
                        updateToolbarSearch(true)
                    }
                    etSearch.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            if (s.toString().isNotEmpty()) {
                                rlClearSearch.show()
                            } else {
                                rlClearSearch.gone()
                            }
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }
                    })
                    // The search key sends action 788529152 with the typed text into
                    // doActionEvent. The listener returns false, so the keyboard's default
                    // handling still runs.
                    etSearch.setOnEditorActionListener { v, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            doActionEvent(
                                788529152,
                                v.text.toString()
                            )
                            etSearch.hideKeyboard()
                        }
                        false
                    }
                    // The same action IDs are used by setFindBackForwardState to enable the find
                    // toolbar's arrows.
                    rlBackward.setOnClickListener {
                        doActionEvent(788529153, null)
                    }
                    rlForward.setOnClickListener {
                        doActionEvent(788529154, null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // Requests ads once the connection becomes available, unless fetchAds has already
                // run.
                fileActivitiesViewModel.isInternetConnected().observe(this@ViewPPTActivity) { connected ->
                    if (connected == true && !isAdsFetched) {
                        handleAds()
                    }
                }

                // Releases any orientation lock when the settings observer reports a change.
                fileActivitiesViewModel.getIsSystemSettingsChanged().observe(this@ViewPPTActivity) { changed ->
                    if (changed == true) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The saved page is read on the IO dispatcher. The control is then built back on the
            // main thread, because it creates and touches views.
            lifecycleScope.launch(Dispatchers.IO) {
                val pageDetails = fileActivitiesViewModel.getCurrentPageDetails(filePath!!)
                lifecycleScope.launch(Dispatchers.Main) {
                    // Restores the saved slide for this path, or 0 when none is stored.
                    currentPage = pageDetails?.pageNo ?: 0
                    // A new MainControl is built on each call. When proceedLoadingFile runs again
                    // through onNewIntent, the earlier control is disposed and its views removed.
                    control?.let { old ->
                        old.view?.let { binding.appFrame.removeView(it) }
                        old.dispose()
                    }
                    // The old divider is removed as well, because openFileFinish adds a fresh one
                    // for the new control.
                    dividerView?.let { binding.appFrame.removeView(it) }
                    control = MainControl(this@ViewPPTActivity)
                    // The view is not attached here. The engine later calls openFileFinish, which
                    // adds the divider and control.view to appFrame.
                    control?.openFile(filePath)
                }
            }
        } else {
            showEmptyFileError()
        }
    }

    /**
     * Combines the main dispatcher, the activity's job and the logging handler. It may only be
     * read once `job` is assigned.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job + exceptionHandler

    /**
     * Looks for the first FindToolbar among appFrame's children and stops there. Its arrow items
     * are enabled or disabled only when that toolbar is visible. When searching from the binding's
     * own search row, no FindToolbar exists, so nothing changes.
     */
    override fun setFindBackForwardState(foreword: Boolean) {
        var contains = false
        val layout = findViewById<LinearLayout>(R.id.appFrame)
        if (layout != null && !isDisposed) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val subView = layout.getChildAt(i)
                if (subView is FindToolbar) {
                    if (subView.visibility == View.VISIBLE) {
                        contains = true
                    }
                    break
                }
            }
        }
        // findToolbar is the same instance that showFindToolbar added to appFrame, which is why
        // the non-null assertion holds when `contains` is true.
        if (contains) {
            findToolbar!!.setItemEnabled(788529153, foreword)
            findToolbar!!.setItemEnabled(788529154, foreword)
        }
    }

    /**
     * Leaves search mode. It clears the engine's search highlights and sets the search status back
     * to false, so the next back press takes the exit path. It then restores the main toolbar and
     * hides the arrows and the clear button.
     */
    fun resetAll() {
        with(binding) {
            control?.find?.resetSearchResult()
            root.hideKeyboard()
            fileActivitiesViewModel.getContentSearchStatus().value = false
            etSearch.text.clear()
            rlToolbarMain.show()
            llToolbarSearch.gone()
            rlBackward.gone()
            rlForward.gone()
            rlClearSearch.gone()
            updateToolbarSearch(true)
        }
    }

    /**
     * change adView visibility according to orientation
     */
    fun changeAdVisibility(isPortrait: Boolean) {
        // Does nothing until a native or banner ad has loaded. The native ad takes precedence: if
        // it loaded, its view is toggled; otherwise the banner container is. viewTop and viewBelow
        // follow the same visibility.
        if (repository.readerNativeAdStatus == AdStatus.LOADED || repository.readerBannerAdStatus == AdStatus.LOADED) {
            when (isPortrait) {
                true -> {
                    with(binding) {
                        viewTop.show()
                        viewBelow.show()
                        if (repository.readerNativeAdStatus == AdStatus.LOADED) {
                            topAdsId.unifiedAdView.show()
                        } else {
                            topAdsId.bannerContainer.show()
                        }
                    }
                }

                false -> {
                    with(binding) {
                        viewTop.gone()
                        viewBelow.gone()
                        if (repository.readerNativeAdStatus == AdStatus.LOADED) {
                            topAdsId.unifiedAdView.gone()
                        } else {
                            topAdsId.bannerContainer.gone()
                        }
                    }
                }
            }
        }
    }

    /**
     * Back is handled in a fixed order. First, an active search is ended, with the toolbar
     * restored first if it was hidden. Second, horizontal mode rotates to portrait and stays on
     * the screen. Only after that is the interstitial, the rating dialog or a plain exit tried.
     * Any exception falls through to exitActivity.
     */
    override fun onBackPressed() {
        try {
            // The non-null assertion throws when the search status was never set. The outer catch
            // then exits the activity.
            if (fileActivitiesViewModel.getContentSearchStatus().value!!) {
                if (isToolbarShown!!.not()) {
                    switchToFullScreenMode()
                }
                resetAll()
            } else {
                if (preferencesManager.readIsHorizontalModeEnabled()) {
                    changeAdVisibility(isPortrait = true)
                    // Locking to portrait is undone later by the accelerometer listener or the
                    // settings observer, both of which switch back to UNSPECIFIED.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    preferencesManager.saveIsHorizontalModeEnabled(false)
                } else {
                    // Resetting this preference makes isShowProgressBar return true on the next
                    // open.
                    preferencesManager.savePPTFileLoadedStatus(false)
                    // Shows the stored interstitial only once per repository flag. The first
                    // lambda logs the close and finishes with a reverse slide, unless this is the
                    // task root. The second lambda forces exitActivity(true) if the activity is
                    // still alive.
                    if (!repository.interstitialAdShown && interstitialAd != null) {
                        InterstitialState.isShowing = true
                        repository.interstitialAdShown = true
                        EventLogger.tag("InterstitialAdShow").log("PPT")
                        EventLogger.tag("PptBP_InterstialShow").log("ad shown ")
                        showInterstitialAd(
                            interstitialAd,
                            {
                                EventLogger.tag("PptBP_InterstialClose").log("ad closed ")
                                if (!isTaskRoot) {
                                    finish()
                                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                                }
                            },
                            { if (!isFinishing && !isDestroyed) exitActivity(true) }
                        )
                    } else if (preferencesManager.appCounter > 1 && preferencesManager.shouldShowRating()
                            && isFirstInterstitialFailed && isSecondInterstitialFailed && isNetworkAvailable()
                    ) {
                        try {
                            ratingDialog = RatingDialog(this, null, false, { exitActivity() })
                            if (!isFinishing()) {
                                ratingDialog?.show()
                                preferencesManager.setRatingTime()
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        exitActivity()
                    }
                }
                // The counter is incremented on every back press outside search mode, including
                // the rotate-to-portrait press. The rating check above reads the value from before
                // the increment: with appCounter 1 the prompt is skipped and the counter becomes
                // 2.
                preferencesManager.updateAppCounter(preferencesManager.appCounter + 1)
                if (repository.interstitialAdShown) {
                    repository.interstitialAdShown = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            exitActivity()
        }
    }

    /**
     * Activities opened from a URI, unless forced, leave through ExitHelper, or simply finish when
     * premium is active. Otherwise the home screen is relaunched on a cleared task if this was the
     * only activity. The exit then finishes without a transition.
     */
    fun exitActivity(forceFinish: Boolean = false) {
        if (intent?.data != null && !forceFinish) {
            if (preferencesManager.readPremiumStatus()) {
                finish()
            } else {
                // The next app-open ad is disabled before moving to ExitHelper.
                BaseApplication.appOpenManager?.disableNextAd()
                val exitIntent = Intent(this, ExitHelper::class.java)
                exitIntent.addFlags(344031232)
                exitIntent.putExtra("finishApp", false)
                startActivity(exitIntent)
            }
        } else {
            if (isTaskRoot) {
                val homeIntent = IntentBuilder.createIntent(this, HomeActivity::class.java)
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(homeIntent)
            }
            finish()
            overridePendingTransition(0, 0)
        }
    }

    /**
     * setIntent must come first, because getIntentExtras reads `intent`. Reloading replaces the
     * control through proceedLoadingFile.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        getIntentExtras()
    }

    /**
     * Picks the source in this order: the "PDF_MODEL" JSON extra, then the intent's data URI, then
     * the error dialog. A model that fails to parse exits. A model whose path is null throws on
     * the assertion, and the catch leaves the screen unchanged.
     */
    fun getIntentExtras() {
        try {
            if (intent != null) {
                if (intent.hasExtra("PDF_MODEL")) {
                    val fileStringPDFModel = intent.getStringExtra("PDF_MODEL")
                    val fileModel =
                        JsonParser().fromJson(fileStringPDFModel, PdfModel::class.java)
                    if (fileModel != null) {
                        filePath = fileModel.mAbsolute_path!!
                        fileName = fileModel.mFile_name
                        pptfile = File(filePath!!)
                        fileDate = (pptfile.lastModified() / 1000).toString()
                        fileSize = pptfile.length().toString()
                        proceedLoadingFile()
                    } else {
                        exitActivity()
                    }
                } else if (intent.data != null) {
                    val uri = intent.data
                    val jsonObject = getDataFromUri(uri!!)

                    // Metadata is used only when it names a path other than "/" and that file
                    // exists. Every other case, including the empty strings getDataFromUri writes
                    // when nothing was found, falls back to path resolution.
                    if (jsonObject.has("Name") && jsonObject.has("Path") && jsonObject.getString("Path") != "/") {
                        fileName = jsonObject.getString("Name")
                        filePath = jsonObject.getString("Path")
                        fileName = fileName!!.stripExtension()
                        pptfile = File(filePath!!)
                        fileDate = (pptfile.lastModified() / 1000).toString()
                        fileSize = pptfile.length().toString()

                        if (pptfile.exists()) {
                            proceedLoadingFile()
                            return
                        }
                    }
                    handleViaPathsMethod()
                } else {
                    showEmptyFileError()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Initial setup required for activity.
     */
    fun rootInitialSetup() {
        // The receiver is registered and `job` is created before getIntentExtras, because the URI
        // fallbacks launch on the activity's scope. This runs again after permission grants, and
        // each run registers networkReceiver anew and replaces job.
        try {
            networkReceiver = ConnectivityReceiver(null, fileActivitiesViewModel)
            //registering receiver
            registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            job = Job()
            getIntentExtras()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Flips isToolbarShown. Hiding adds the full-screen window flag and, outside search mode,
     * hides the toolbar and top divider. Showing clears the flag only when horizontal mode is off,
     * because landscape keeps it set from onConfigurationChanged. It restores the toolbar outside
     * search mode and shows ads again in portrait.
     */
    fun switchToFullScreenMode() {
        try {
            with(binding) {
                if (isToolbarShown!!) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    if (!fileActivitiesViewModel.getContentSearchStatus().value!!) {
                        toolbarPPTActivity.visibility = View.GONE
                        viewTop.visibility = View.GONE
                    }
                    appFrame.systemUiVisibility = 4615
                    isToolbarShown = !isToolbarShown!!
                } else {
                    if (!preferencesManager.readIsHorizontalModeEnabled()) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    }
                    if (!fileActivitiesViewModel.getContentSearchStatus().value!!) {
                        toolbarPPTActivity.visibility = View.VISIBLE
                        viewTop.visibility = View.VISIBLE
                    }

                    appFrame.systemUiVisibility = 1536
                    rootLayout.windowSystemUiVisibility
                    isToolbarShown = !isToolbarShown!!

                    if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        changeAdVisibility(isPortrait = true)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves currentPage under filePath. proceedLoadingFile reads it back through
     * getCurrentPageDetails on the next open of the same path.
     */
    fun storeCurrentPageDetails() {
        lifecycleScope.launch(Dispatchers.IO) {
            fileActivitiesViewModel
                .insertOrUpdate(
                    PagesModel().apply {
                        pageName = filePath
                        pageNo = currentPage
                    }
                )
        }
    }

    /**
     * Both request codes retry rootInitialSetup once storage access is available, and show the
     * settings dialog again otherwise. Request code 1234 is acted on only on API level 30 or
     * higher. Request code 456 comes from the settings dialog below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1234 -> {
                if (isAtLeastSdk(30)) {
                    if (hasStoragePermission()) {
                        rootInitialSetup()
                    } else {
                        showSettingsDialog()
                    }
                }
            }
            456 -> {
                if (hasStoragePermission()) {
                    rootInitialSetup()
                } else {
                    showSettingsDialog()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result for request code 123 is checked. An empty result array, as
        // delivered when the request is interrupted, is ignored.
        if (grantResults.isNotEmpty()) {
            if (requestCode == 123) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    rootInitialSetup()
                } else {
                    showSettingsDialog()
                }
            }
        }
    }

    /**
     * Each call builds a new dialog. Its button opens this app's settings page with request code
     * 456, so the result comes back through onActivityResult.
     */
    fun showSettingsDialog() {
        try {
            with(
                DialogData(
                    R.drawable.ic_permissions,
                    0,
                    getString(R.string.text_settings_heading),
                    getString(R.string.text_settings_desc),
                    getString(R.string.text_settings_btn_text),
                    false
                )
            ) {
                settingsDialog = CustomDialogSingleButton(
                    this@ViewPPTActivity,
                    this,
                    object : DialogSingleButtonCallback {
                        override fun onButtonClicked() {
                            try {
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                val uri = Uri.fromParts("package", packageName, null)
                                intent.data = uri
                                startActivityForResult(intent, 456)
                            } catch (e: WindowManager.BadTokenException) {
                                e.printStackTrace()
                            }
                        }
                    },
                    false,
                    ""
                )
                if (!isFinishing) settingsDialog!!.show()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Engine callback after the file has opened. It adds a one-pixel-high divider and then the
     * document view, filling the rest, to appFrame. The divider is kept in dividerView so a later
     * reload can remove it. If the control or its view is null, only the divider is added.
     */
    override fun openFileFinish() {
        val splitView = View(applicationContext)
        splitView.setBackgroundColor(-7829368)
        dividerView = splitView
        binding.appFrame.addView(
            splitView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1
            )
        )

        val pdfView = control?.view
        if (pdfView != null) {
            binding.appFrame.addView(
                pdfView, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    override fun error(errorCode: Int) {}

    override fun isPopUpErrorDlg(): Boolean = true

    /**
     * Falls back to internal storage when the app-specific external directory is unavailable.
     */
    override fun getTemporaryDirectory(): File {
        return getExternalFilesDir(null) ?: this.filesDir
    }

    /**
     * Returns the name of the charset the engine uses as its default text encoding.
     */
    override fun getTXTDefaultEncode(): String = "GBK"

    override fun isShowTXTEncodeDlg(): Boolean = true

    override fun getAppName(): String {
        return getString(R.string.app_name_ppt)
    }

    override fun completeLayout() {}

    override fun isShowZoomingMsg(): Boolean = false

    /**
     * The engine shows its progress bar until the PPT-loaded preference is true. onBackPressed
     * resets that preference to false.
     */
    override fun isShowProgressBar(): Boolean = !preferencesManager.readPPTFileLoadedStatus()

    override fun isShowPasswordDlg(): Boolean = true

    override fun changeZoom() {}

    /**
     * Converts the engine's one-based page number to currentPage's zero-based index: 5 becomes 4.
     */
    override fun changePage(oldPageNumber: Int) {
        currentPage = oldPageNumber - 1
    }

    override fun isWriteLog(): Boolean = writeLog

    override fun getTopBarHeight(): Int = 0

    override fun getBottomBarHeight(): Int = 0

    override fun getActivity(): Activity = this

    /**
     * Shows the window's indeterminate progress indicator.
     */
    override fun showProgressBar(visible: Boolean) {
        setProgressBarIndeterminateVisibility(visible)
    }

    /**
     * Dispatches engine and toolbar action IDs. It returns true when an ID was handled and also
     * when handling threw, since the exception goes to the engine's error log. It returns false
     * only for unknown IDs.
     */
    override fun doActionEvent(actionID: Int, obj: Any?): Boolean {
        try {
            when (actionID) {
                0 -> {
                    onBackPressed()
                }

                15 -> {
                    // Opens the URL stored in a string resource in an external viewer.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.sys_url_evtavo))))
                }

                20 -> {
                    updateToolsbarStatus()
                }

                25 -> {
                    title = obj as String?
                }

                // Only toggles the local flag. Nothing in this class reads isSlideShow.
                268435464 -> {
                    isSlideShow = !isSlideShow
                }

                1073741828 -> {
                    (null as SheetBar?)!!.setFocusSheetButton((obj as Int?)!!)
                }

                536870912 -> {
                    showFindToolbar(true)
                }

                536870913 -> {
                    shareCurrentFile()
                }

                // Inserts and shows the callout toolbar, then switches the callout manager's
                // drawing mode. The status update is posted so it runs after the toolbar has been
                // added to the layout.
                536870937 -> {
                    showCalloutToolbar(true)
                    control?.sysKit?.calloutManager?.setDrawingMode(1)
                    val layout = findViewById<LinearLayout>(R.id.appFrame)
                    layout?.post {
                        updateToolsbarStatus()
                    }
                }

                536870938 -> {
                    showCalloutToolbar(false)
                    control?.sysKit?.calloutManager?.setDrawingMode(0)
                }

                // This action and 536870940 are paired: turning one on sets the other's check
                // state to 2 on the callout toolbar. Turning either off sets drawing mode 0.
                536870939 -> {
                    if (obj as Boolean) {
                        control?.sysKit?.calloutManager?.setDrawingMode(1)
                        if (!isFullScreen) {
                            calloutToolbar!!.setCheckState(536870940, 2.toShort())
                            calloutToolbar!!.postInvalidate()
                            val layout = findViewById<LinearLayout>(R.id.appFrame)
                            layout?.post {
                                calloutToolbar?.postInvalidate()
                            }
                        } else {
                            (null as ToolbarButton?)!!.setState(2.toShort())
                        }
                    } else {
                        control?.sysKit?.calloutManager?.setDrawingMode(0)
                    }
                }

                536870940 -> {
                    if (obj as Boolean) {
                        control?.sysKit?.calloutManager?.setDrawingMode(2)
                        if (!isFullScreen) {
                            calloutToolbar!!.setCheckState(536870939, 2.toShort())
                            calloutToolbar!!.postInvalidate()
                        } else {
                            (null as ToolbarButton?)!!.setState(2.toShort())
                        }
                    } else {
                        control?.sysKit?.calloutManager?.setDrawingMode(0)
                    }
                }

                // The toolbar is disabled while the colour picker is open and re-enabled when it
                // is dismissed. setToolbarEnabled has no effect outside full-screen mode.
                536870941 -> {
                    if (!isFinishing) {
                        val d = ColorPickerDialog(this, control)
                        d.show()
                        d.setOnDismissListener {
                            try {
                                setToolbarEnabled(true)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                        setToolbarEnabled(false)
                    }
                }

                // The query is trimmed first, so "  intro " searches for "intro". A non-empty
                // query with a match shows the arrows and enables the find toolbar's arrows. A
                // blank query or no match hides them and shows a "no matches" toast.
                788529152 -> {
                    val query = (obj as String).trim()
                    if (query.isNotEmpty() && control?.find?.find(query) == true) {
                        updateToolbarSearch(false)
                        setFindBackForwardState(true)
                    } else {
                        updateToolbarSearch(true)
                        setFindBackForwardState(false)
                        showToastRes(R.string.text_no_matches)
                    }
                }

                // When the engine reports no earlier match, the user is told there are no more
                // results.
                788529153 -> {
                    if (control?.find?.findBackward() == false) {
                        control?.find?.findBackward()
                        showToast("No more search results found")
                    }
                }

                // The same as the backward action, but in the forward direction.
                788529154 -> {
                    if (control?.find?.findForward() == false) {
                        control?.find?.findForward()
                        showToast("No more search results found")
                    }
                }

                else -> return false
            }
        } catch (e: java.lang.Exception) {
            // Any failure in a handler is written to the engine's error log, and the action still
            // counts as handled.
            control?.sysKit?.errorKit?.writerLog(e)
        }
        return true
    }

    override fun isDrawPageNumber(): Boolean = true

    override fun getPageListViewMovingPosition(): Byte = 0

    override fun isShowFindDlg(): Boolean = true

    /**
     * Engine teardown callback. Setting isDisposed first stops later toolbar walks. The control is
     * disposed and cleared, and every BaseToolbar still inside appFrame is disposed too.
     */
    override fun dispose() {
        isDisposed = true
        control?.dispose()
        control = null
        findToolbar = null
        val layout = findViewById<LinearLayout>(R.id.appFrame)
        if (layout != null) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val v = layout.getChildAt(i)
                if (v is BaseToolbar) {
                    v.dispose()
                }
            }
        }
    }

    /**
     * Asks every BaseToolbar directly inside appFrame to refresh, unless dispose has already run.
     */
    override fun updateToolsbarStatus() {
        val layout = findViewById<LinearLayout>(R.id.appFrame)
        if (layout != null && !isDisposed) {
            val childCount = layout.childCount
            for (i in 0 until childCount) {
                val v = layout.getChildAt(i)
                if (v is BaseToolbar) {
                    v.updateStatus()
                }
            }
        }
    }

    override fun onEventMethod(view: View?, e1: MotionEvent?, e2: MotionEvent?, xValue: Float, yValue: Float, eventMethod: Byte): Boolean = false

    override fun getWordDefaultView(): Byte = 0

    override fun isChangePage(): Boolean = true

    /**
     * Looks up a string by its resource name. An unknown name yields identifier 0, getString
     * throws, and an empty string is returned.
     */
    override fun getLocalString(s: String): String {
        try {
            return getString(resources.getIdentifier(s, "string", packageName))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ""
    }

    override fun isTouchZoom(): Boolean = true

    override fun getViewBackground(): Any = viewBackground

    override fun setWriteLog(isWriteLog: Boolean) {
        writeLog = isWriteLog
    }

    override fun isIgnoreOriginalSize(): Boolean = false

    override fun setIgnoreOriginalSize(isIgnoreOriginalSize: Boolean) {}

    override fun isZoomAfterLayoutForWord(): Boolean = true


    override fun isThumbnail(): Boolean = thumbnailMode

    override fun setThumbnail(isThumbnail: Boolean) {
        thumbnailMode = isThumbnail
    }


    override fun updateViewImages(views: MutableList<Int>?) {

    }

    /**
     * Shows or hides the find arrows and resizes the search field and icons accordingly.
     */
    fun updateToolbarSearch(b: Boolean) {
        // b = true hides the find arrows, and false shows them. The search field and the icon
        // group split the row by weight, and each pair adds up to 1. Without arrows the split is
        // 0.85/0.15, or 0.9/0.1 in horizontal view. With arrows it is 0.65/0.35, or 0.82/0.18. The
        // non-null assertion requires the horizontal view value to be set.
        val params: LinearLayout.LayoutParams

        if (b) {
            findViewById<RelativeLayout>(R.id.rlBackward).gone()
            findViewById<RelativeLayout>(R.id.rlForward).gone()
            params = if (!fileActivitiesViewModel.getHorizontalViewValue().value!!) {
                findViewById<EditText>(R.id.etSearch).layoutParams =
                    LinearLayout.LayoutParams(
                        0,
                        resources.getDimension(R.dimen._35sdp).toInt(),
                        0.85f
                    )
                LinearLayout.LayoutParams(0, resources.getDimension(R.dimen._35sdp).toInt(), 0.15f)
            } else {
                findViewById<EditText>(R.id.etSearch).layoutParams =
                    LinearLayout.LayoutParams(0, resources.getDimension(R.dimen._35sdp).toInt(), 0.9f)
                LinearLayout.LayoutParams(0, resources.getDimension(R.dimen._35sdp).toInt(), 0.1f)
            }
        } else {
            findViewById<RelativeLayout>(R.id.rlBackward).show()
            findViewById<RelativeLayout>(R.id.rlForward).show()

            params = if (!fileActivitiesViewModel.getHorizontalViewValue().value!!) {
                findViewById<EditText>(R.id.etSearch).layoutParams =
                    LinearLayout.LayoutParams(
                        0,
                        resources.getDimension(R.dimen._35sdp).toInt(),
                        0.65f
                    )
                LinearLayout.LayoutParams(0, resources.getDimension(R.dimen._35sdp).toInt(), 0.35f)
            } else {
                findViewById<EditText>(R.id.etSearch).layoutParams =
                    LinearLayout.LayoutParams(0, resources.getDimension(R.dimen._35sdp).toInt(), 0.82f)
                LinearLayout.LayoutParams(0, resources.getDimension(R.dimen._35sdp).toInt(), 0.18f)
            }
        }
        findViewById<RelativeLayout>(R.id.rlIcons).layoutParams = params
    }

    /**
     * @param b 设置工具栏是否能够用。
     */
    fun setToolbarEnabled(b: Boolean) {
        // Outside full-screen mode this method has no effect.
        if (!isFullScreen) {

        } else {
            (null as View?)!!.isEnabled = b
            (null as View?)!!.isEnabled = b
            (null as View?)!!.isEnabled = b
            (null as View?)!!.isEnabled = b
            (null as View?)!!.isEnabled = b
        }
    }

    fun showCalloutToolbar(show: Boolean) {
        // The callout toolbar is created once with the application context and inserted at index 0
        // of appFrame, above the divider and the document. Later calls reuse it. Showing resets
        // its two check states. Hiding only sets it to GONE.
        if (show) {
            if (calloutToolbar == null) {
                calloutToolbar = CalloutToolbar(
                    applicationContext,
                    control, 0
                )
                val layout = findViewById<LinearLayout>(R.id.appFrame)
                layout!!.addView(calloutToolbar, 0)
            }
            calloutToolbar!!.setCheckState(536870939, 1.toShort())
            calloutToolbar!!.setCheckState(536870940, 2.toShort())
            calloutToolbar!!.visibility = View.VISIBLE
            (null as HorizontalScrollView?)?.visibility = View.GONE
        } else {
            calloutToolbar?.visibility = View.GONE
            (null as HorizontalScrollView?)?.visibility = View.VISIBLE
        }
    }

    fun showFindToolbar(show: Boolean) {
        if (show) {
            // Created lazily and inserted at index 0 of appFrame. setFindBackForwardState finds
            // this same view when it scans appFrame.
            if (findToolbar == null) {
                findToolbar = FindToolbar(
                    this,
                    control
                )
                val layout = findViewById<LinearLayout>(R.id.appFrame)
                layout!!.addView(findToolbar, 0)
            }
            findToolbar!!.visibility = View.VISIBLE
            (null as HorizontalScrollView?)!!.visibility = View.GONE
        } else {
            findToolbar?.visibility = View.GONE
            (null as HorizontalScrollView?)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing when no file path has been resolved.
     */
    fun shareCurrentFile() {
        val path = filePath
        if (path != null) {
            shareFile(path)
        }
    }


    /**
     * 切换全屏。
     */
    override fun fullScreen(b: Boolean) {
        // Each call flips isFullScreen regardless of `b`. Leaving full screen keeps the window
        // flag while horizontal mode is on, matching switchToFullScreenMode.
        isFullScreen = !isFullScreen
        try {
            with(binding) {
                if (isFullScreen) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    appFrame.systemUiVisibility = 4615
                    toolbarPPTActivity.gone()
                } else {
                    if (!preferencesManager.readIsHorizontalModeEnabled()) {
                        // 恢复非全屏显示
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    }
                    appFrame.systemUiVisibility = 1536
                    toolbarPPTActivity.show()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every key press is consumed by returning true, including keys not listed here and presses
     * while key input is disabled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (isKeyInputEnabled(this)) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    onBackPressed()
                }

                KeyEvent.KEYCODE_VOLUME_UP -> {
                    // Without a control or app control the key is consumed and nothing else
                    // happens.
                    val appControl = control?.appControl ?: return true
                    // The cast assumes the opened document is a presentation.
                    val pgControl = appControl as PGControl
                    // Keeps the index within 0 to slideCount - 1. With 10 slides and currentPage
                    // 9, volume up does nothing. Otherwise the new index is passed to pgView.h.
                    if (currentPage >= pgControl.pgView.pgModel.slideCount - 1) {
                        return true
                    }
                    currentPage += 1
                    pgControl.pgView.h(currentPage, false)
                }

                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    val appControl = control?.appControl ?: return true
                    val pgControl = appControl as PGControl
                    // At the first slide, volume down is consumed without moving.
                    if (currentPage <= 0) {
                        return true
                    }
                    currentPage -= 1
                    pgControl.pgView.h(currentPage, false)
                }
            }
        }
        return true
    }

    /**
     * Ads are requested only if fetchAds has not yet run. The accelerometer listener is registered
     * only when a sensor exists and auto-rotate is on at resume time.
     */
    override fun onResume() {
        super.onResume()
        if (!isAdsFetched) handleAds()
        if (accelerometer != null && android.provider.Settings.System.getInt(contentResolver, android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            sensorManager!!.registerListener(sensorEventListener, accelerometer, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    /**
     * When online and started with "open_activity", remote config is fetched and activated before
     * fetchAds runs. Otherwise ads are fetched straight away. When offline, ad content already
     * held is reused according to the repository's statuses, and the ad area is hidden if nothing
     * has loaded.
     */
    fun handleAds() {
        if (isNetworkAvailable()) {
            val status = intent != null && intent.getBooleanExtra("open_activity", false)
            if (status) {
                repository.firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this) {
                    if (!isFinishing && !isDestroyed && !isAdsFetched) {
                        fetchAds()
                    }
                }
            } else {
                if (!isFinishing && !isDestroyed) {
                    if (!isAdsFetched) fetchAds()
                }
            }
        } else {
            if (repository.readerNativeAdStatus == AdStatus.LOADED || repository.readerBannerAdStatus == AdStatus.LOADED) {
                with(binding) {
                    viewTop.show()
                    viewBelow.show()
                    if (repository.readerNativeAdStatus == AdStatus.LOADED) {
                        // Only the native ad object held by this activity can be shown. A status
                        // of LOADED set by another screen with no local object leaves the native
                        // view empty.
                        nativeAd?.let {
                            populateNativeAd(it, topAdsId.unifiedAdView, null)
                        }
                    } else {
                        showBannerAd(topAdsId.bannerContainer)
                    }
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        changeAdVisibility(isPortrait = false)
                    }
                }
            } else {
                with(binding) {
                    viewTop.gone()
                    viewBelow.gone()
                }
            }
        }
    }

    /**
     * Fetch ads if its id available in remote config.
     */
    fun fetchAds() {
        // Flagged first, so a second trigger that arrives while loads are in flight does not start
        // them again.
        isAdsFetched = true
        // A normal open requests two interstitial slots. An open that came from the file manager
        // requests one slot. Each success clears its failure flag, and each failure sets it, for
        // onBackPressed's rating check.
        if (!intent.hasExtra("FROM_FILE_MANAGER")) {
            if (!repository.interstitialAdShown && isAdEnabled(
                    this,
                    preferencesManager,
                    repository.remoteAdSettings.PPT_backpress_int
                )
            ) {
                logAdEvent("PPT inside app int1 loading")
                loadInterstitialAd(
                    "YOUR_PPT_INTERSTITIAL_1_AD_UNIT_ID",
                    { ad ->
                        try {
                            if (!isFinishing && !isDestroyed) {
                                isFirstInterstitialFailed = false
                                interstitialAd = ad
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    {
                        isFirstInterstitialFailed = true
                    }
                )
            }
            if (!repository.interstitialAdShown && isAdEnabled(
                    this,
                    preferencesManager,
                    repository.remoteAdSettings.PPT_backpress2_int
                )
            ) {
                logAdEvent("PPT inside app int2 loading")
                loadInterstitialAd(
                    "YOUR_PPT_INTERSTITIAL_2_AD_UNIT_ID",
                    { ad ->
                        try {
                            if (!isFinishing && !isDestroyed) {
                                isSecondInterstitialFailed = false
                                // The second slot never replaces an ad that the first slot already
                                // stored.
                                if (interstitialAd == null) {
                                    interstitialAd = ad
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    {
                        isSecondInterstitialFailed = true
                    }
                )
            }
        } else {
            if (!repository.interstitialAdShown && isAdEnabled(
                    this,
                    preferencesManager,
                    repository.remoteAdSettings.PPT_backpress_int
                )
            ) {
                logAdEvent("PPT file manager int loading")
                loadInterstitialAd(
                    "YOUR_PPT_FILE_MANAGER_INTERSTITIAL_AD_UNIT_ID",
                    { ad ->
                        try {
                            if (!isFinishing && !isDestroyed) {
                                isFirstInterstitialFailed = false
                                interstitialAd = ad
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    {
                        isFirstInterstitialFailed = true
                    }
                )
            }
        }

        // Clears the repository flag so this new activity may show an interstitial on its own back
        // press.
        if (repository.interstitialAdShown) {
            repository.interstitialAdShown = false
        }

        // Requests the native and banner ads at the same time, with both statuses set to LOADING,
        // and the native ad preferred. The banner is shown when the native ad fails after the
        // banner has loaded, or when the banner loads after the native ad has failed. If the
        // native slot is disabled, the ad area is hidden.
        if (isAdEnabled(this, preferencesManager, repository.remoteAdSettings.PPT_top_native)) {
            repository.readerNativeAdStatus = AdStatus.LOADING
            repository.readerBannerAdStatus = AdStatus.LOADING
            loadNativeAd(
                "YOUR_PPT_NATIVE_AD_UNIT_ID",
                null,
                { ad ->
                    EventLogger.tag("NativeAdLoaded").log("ppt")
                    EventLogger.tag("PPT_NativeLoaded").log("ad loaded ")
                    repository.readerNativeAdStatus = AdStatus.LOADED
                    nativeAd = ad
                    binding.viewTop.show()
                    binding.viewBelow.show()
                    nativeAd?.let {
                        populateNativeAd(it, binding.topAdsId.unifiedAdView, null)
                    }
                    // In landscape the ad is hidden again right after being populated, through
                    // changeAdVisibility.
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        changeAdVisibility(isPortrait = false)
                    }
                },
                {
                    EventLogger.tag("NativeAdFailed").log("ppt")
                    EventLogger.tag("PPT_NativeFailed").log("ad failed ")
                    repository.readerNativeAdStatus = AdStatus.FAILED
                    binding.viewTop.gone()
                    binding.viewBelow.gone()
                    if (repository.readerBannerAdStatus == AdStatus.LOADED) {
                        showBannerAd(binding.topAdsId.bannerContainer)
                        binding.viewTop.show()
                        binding.viewBelow.show()
                        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            changeAdVisibility(isPortrait = false)
                        }
                    }
                }
            )

            loadBannerAd(
                "YOUR_PPT_BANNER_AD_UNIT_ID",
                binding.topAdsId.bannerContainer
            ) { result ->
                val adView = result as AdView?
                if (adView != null) {
                    repository.readerBannerAdStatus = AdStatus.LOADED
                    // While the native ad is still LOADING or has LOADED, a loaded banner is only
                    // recorded, not shown.
                    if (repository.readerNativeAdStatus == AdStatus.FAILED) {
                        showBannerAd(binding.topAdsId.bannerContainer)
                        binding.viewTop.show()
                        binding.viewBelow.show()
                        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            changeAdVisibility(isPortrait = false)
                        }
                    }
                } else {
                    repository.readerBannerAdStatus = AdStatus.FAILED
                }
            }
        } else {
            with(binding) {
                viewTop.gone()
                viewBelow.gone()
            }
        }
    }

    /**
     * Portrait clears the full-screen flag, and landscape sets it. Both store the horizontal-mode
     * flag and adjust ad visibility. The app's chosen language is then reapplied to the resources,
     * so a rotation does not fall back to the system locale.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            when (newConfig.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    preferencesManager.saveIsHorizontalModeEnabled(false)
                    changeAdVisibility(isPortrait = true)
                }

                Configuration.ORIENTATION_LANDSCAPE -> {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    preferencesManager.saveIsHorizontalModeEnabled(true)
                    changeAdVisibility(isPortrait = false)
                }
            }
            newConfig.locale = Locale(LocaleHelper.getLanguage(this@ViewPPTActivity))
            resources.updateConfiguration(newConfig, resources.displayMetrics)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        // Saves the slide position every time the activity stops, not only when it is destroyed.
        storeCurrentPageDetails()
    }

    override fun onPause() {
        super.onPause()
        try {
            // Unregisters under the same auto-rotate check that onResume used to register.
            if (android.provider.Settings.System.getInt(contentResolver, android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                if (accelerometer != null) sensorManager!!.unregisterListener(sensorEventListener)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Not cancelable, so the only way out is the Ok button, which calls exitActivity. It is not
     * shown once the activity is finishing.
     */
    fun showEmptyFileError() {
        try {
            val builder = AlertDialog.Builder(this@ViewPPTActivity)
            builder.setTitle(getString(R.string.text_error))
            builder.setMessage(getString(R.string.error_doc_corrupted))
            builder.setPositiveButton("Ok") { _, _ -> exitActivity() }
            builder.setCancelable(false)
            if (!isFinishing) {
                builder.show()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Collects a name, path, seconds-based date and size for the URI into uriData. For content
     * URIs, the path is the first row's RELATIVE_PATH value, and the other fields come from a File
     * built on it. For file URIs, the path is used directly. Any other scheme leaves all four
     * values empty. If an exception occurs before the puts, uriData keeps its earlier contents.
     */
    fun getDataFromUri(uri: Uri): JSONObject {
        var mName = String()
        var mPath = String()
        var mData = String()
        var mSize = String()

        runCatching {
            when (uri.scheme) {
                "content" -> {
                    val columns = arrayOf(MediaStore.MediaColumns.RELATIVE_PATH)
                    val contentResolver = this@ViewPPTActivity.contentResolver
                    val cursor = contentResolver.query(uri, columns, null, null, null)
                    // A missing cursor or zero rows leaves every field as an empty string.
                    if (cursor != null && cursor.count > 0) {
                        val pathIndex: Int = cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH)
                        cursor.moveToFirst()
                        if (pathIndex >= 0) {
                            mPath = cursor.getString(pathIndex)
                            val file = File(mPath)
                            mName = file.name
                            mData = (file.lastModified() / 1000).toString()
                            mSize = file.length().toString()
                        }
                    }
                    cursor?.close()
                }

                "file" -> {
                    mPath = uri.path!!
                    val file = File(mPath)
                    mName = file.name
                    mData = (file.lastModified() / 1000).toString()
                    mSize = file.length().toString()
                }
            }
            uriData.put("Name", mName)
            uriData.put("Path", mPath)
            uriData.put("Date", mData)
            uriData.put("Size", mSize)
        }.exceptionOrNull()?.printStackTrace()
        return uriData
    }

    /**
     * Keeps the text before the first dot: "q3.report.pptx" becomes "q3", and a name with no dot
     * is returned unchanged.
     */
    fun String.stripExtension(): String {
        val language = this.split(".")
        return if (language.isNotEmpty()) language[0] else ""
    }


    companion object

}
