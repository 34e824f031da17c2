/*
 * Base for the image-editor screens. It turns the launching intent's data into a list of editable
 * images, sets up the view binding and ads, and runs the storage-permission flow.
 * checkFileValidity sends documents through a protection check and then to
 * proceedToProcessEditedImages, a password dialog or a corrupt-file dialog. Gallery images are
 * scaled, saved and appended to the image list held by EditedImageManager. Both routes end in the
 * subclass's onEditedImagesListReady. For permissions, handleStoragePermission leads to
 * launchStoragePermission, which uses two result launchers and, on API 30+, a polling coroutine;
 * onResume later re-enables the app-open ads that this flow turned off.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import com.galvonor.utils.format
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.AdsUtils
import app.res.StringResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import java.io.File
import java.util.Locale
import pdfreader.pdfviewer.officetool.pdfscanner.BaseApplication
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.PermissionBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.ImportingImagesDialog
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialogOutcome
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.findRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.checkPermissionRationale
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getSettingsIntent
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isGalleryImage
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isVersionGreaterThanEqualTo
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.lazyAndroid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.pdfModelToBitmapList
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.saveImageSuspend
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.uriToScaledBitmap
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditedImageManager
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.EditingImageMeta
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign.AddSignToPdfActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_text.AddTextToPdfActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.doc_scanner.CameraActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.read_office.ReadOfficeFilesActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash.SplashLatestActivity

/**
 * Subclasses pass a factory that inflates their ViewBinding; the base class calls it once, on the
 * first access to binding. Subclasses must implement onEditedImagesListReady and
 * onBottomSheetCallback.
 */
abstract class BaseImageEditorActivity<VB : ViewBinding>(private val bindingFactory: (LayoutInflater) -> VB) :
    AppCompatActivity(), com.brateRen.core.utils.BottomSheetListener, DialogCallback {
    /**
     * Supplies the premium flag that gates loadAds in onCreate, and remembers whether storage
     * permission was already requested (used on API below 30).
     */
    val sharedPreferencesManager by inject<SharedPreferencesManager>()
    /**
     * The page-to-bitmap conversion started by proceedToProcessEditedImages; each new call cancels
     * the previous one, and onBackCallBack cancels it too.
     */
    private var pdfToBitmapJob: Job? = null
    /**
     * The 500 ms polling loop from startContinuousPermissionCheck; it is cancelled on denial and
     * before each new API 30+ permission launch.
     */
    private var permissionCheckJob: Job? = null
    /**
     * Holds the delayed task that onResume schedules to re-enable app-open ads;
     * launchStoragePermission clears its pending callbacks before turning those ads off again.
     */
    private var permissionHandler: Handler? = null
    /**
     * The coroutine started by checkFileValidity; proceedToProcessEditedImages cancels it before
     * it starts converting.
     */
    private var imageJob: Job? = null

    /**
     * Changed only through setLaunchFromHistory. onCreate reads it once: when true, loadAds is
     * skipped.
     */
    private var isLaunchedFromHistory = false
    /**
     * Decides what to do with the data URI this activity was opened with. Files whose extension
     * isn't a gallery image are treated as documents; otherwise the image is imported into the
     * shared list. With no data URI and an empty list, the screen backs out through
     * onBackCallBack(true).
     */
    fun checkFileValidity() {
        AdsUtils.log("checkFileValidity", "===> called")
        val uriData = intent?.data
        if (uriData != null) {


            // Runs on Dispatchers.Default. Toasts, dialogs and activity starts are moved to the
            // main thread through launchMain or withContext(Dispatchers.Main).
            imageJob = lifecycleScope.launch(Dispatchers.Default) {

                // If the URI can't be resolved to file metadata, the coroutine ends with no
                // message and no navigation.
                val fileMeta = findRealPath(uriData) ?: return@launch

                // Lowercased with Locale.ROOT, so "PDF" and "pdf", or "JPG" and "jpg", give the
                // same result whatever the device language.
                val extension = File(fileMeta.filePath).extension.lowercase(Locale.ROOT)

                if (!isGalleryImage(extension)) {


                    // Label of the activity the intent resolves to. If there is none, the intent's
                    // MIME type is used, and failing that "FROM_INTENT"; the result becomes part
                    // of an analytics event name.
                    val openActivityName =
                        packageManager.resolveActivity(this@BaseImageEditorActivity.intent, 0)?.activityInfo?.loadLabel(
                            packageManager
                        )
                            ?.toString() ?: this@BaseImageEditorActivity.intent.type ?: "FROM_INTENT"
                    // Each run of non-alphanumeric characters becomes one underscore, then the
                    // text is uppercased. For example, "My Files!" becomes "MY_FILES_". A label
                    // made only of symbols still gives "_", so only an empty label falls back to
                    // "FROM_INTENT".
                    val safeOpenAppName = openActivityName
                        .replace("[^A-Za-z0-9]+".toRegex(), "_")
                        .trim()
                        .uppercase(Locale.US)
                        .ifBlank { "FROM_INTENT" }


                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AnalyticsEvent.OPEN_FROM_INTENT,
                            AnalyticsEvent.STD
                        ), AnalyticsEvent.EDIT_PDF, FlowCategory.APPS_FLOW
                    )
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AnalyticsEvent.INTENT,
                            safeOpenAppName
                        ), 1, FlowCategory.APPS_FLOW
                    )

                    // The callback's pair carries a ProtectionType in first and a count in second.
                    // The count is checked against the 100 limit used in the error message before
                    // the protection type is considered.
                    isProtectedFile(fileMeta.filePath) { protection ->
                        launchMain {
                            AdsUtils.log("checkFileValidity", "===> ${fileMeta.filePath}")
                            // The limit is exclusive: a count of 100 continues, while 101 shows
                            // the error and goes home.
                            if (protection.second > 100) {
                                val errorText = format(
                                    "${getString(StringResources.err_file_pages)}${getString(StringResources.pages)}",
                                    100
                                )
                                AdsUtils.log("checkFileValidity", "===> ${protection.second}")
                                customErrorToast(this@BaseImageEditorActivity, errorText)
                                val homeIntent = Intent(this@BaseImageEditorActivity, HomeActivity::class.java)
                                // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the
                                // back stack and removes the screens above it, instead of stacking
                                // a second home screen.
                                homeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                startActivity(homeIntent)
                                finish()
                                animateActivity(false)
                                return@launchMain
                            }
                            // Builds the model passed to conversion or to the password dialog. A
                            // path with no parent directory gets an empty mParent_file.
                            val model = PdfModel().apply {
                                mFile_name = fileMeta.fileName
                                mAbsolute_path = fileMeta.filePath
                                mFile_size = fileMeta.fileSize
                                mFileDate = fileMeta.fileDate
                                mParent_file = File(fileMeta.filePath).parent ?: ""
                            }
                            // The file type is stored on the model as the enum constant's name.
                            getFileTypeByPath(false, fileMeta.filePath) { type ->
                                model.fileType = type.name
                            }
                            // The three branches cover each protection outcome. Unprotected files
                            // are converted at once. Password-protected files open PasswordDialog
                            // with isFromEdit set. Corrupted files open CorruptFileDialog, and a
                            // CorruptFileDialogResult reaching onDialogCallback closes this
                            // screen.
                            when (protection.first) {
                                ProtectionType.NOT_PROTECTED -> proceedToProcessEditedImages(model)
                                ProtectionType.PASSWORD_PROTECTED ->
                                    PasswordDialog.getInstance(
                                        "UNLOCK",
                                        fileMeta.filePath,
                                        pdfModel = model,
                                        isFromEdit = true
                                    ).show(supportFragmentManager, "PasswordDialog")

                                ProtectionType.CORRUPTED ->
                                    CorruptFileDialog.getInstance(fileMeta.filePath)
                                        .show(supportFragmentManager, null)
                            }
                        }
                    }
                    return@launch


                } else {
                    // Same label cleanup as in the document branch, used here for the image-to-PDF
                    // events.
                    val openActivityName =
                        packageManager.resolveActivity(this@BaseImageEditorActivity.intent, 0)?.activityInfo?.loadLabel(
                            packageManager
                        )
                            ?.toString() ?: this@BaseImageEditorActivity.intent.type ?: "FROM_INTENT"
                    val safeOpenAppName = openActivityName
                        .replace("[^A-Za-z0-9]+".toRegex(), "_")
                        .trim()
                        .uppercase(Locale.US)
                        .ifBlank { "FROM_INTENT" }


                    // Combined below with the cleaned app name and SHOWN, giving an event name
                    // such as IMG2PDF_INTENT_<APP>_SHOWN if underscore joins its parts with
                    // underscores.
                    val uri_event = AdsUtils.underscore(
                        AnalyticsEvent.IMG2PDF,
                        AnalyticsEvent.INTENT
                    )
                    AdsUtils.logEvent(
                        AdsUtils.underscore(
                            AnalyticsEvent.OPEN_FROM_INTENT,
                            AnalyticsEvent.STD
                        ), AnalyticsEvent.IMG2PDF, FlowCategory.APPS_FLOW
                    )

                    AdsUtils.logEvent(AdsUtils.underscore(AdsUtils.underscore(uri_event, safeOpenAppName), AnalyticsEvent.SHOWN), 1, FlowCategory.APPS_FLOW)


                    // Counts images already in the shared list before this one is added. With 101
                    // images already held the import stops; with 100 it goes ahead.
                    val totalImages = mEditedImages.getSize()

                    if (totalImages > 100) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                this@BaseImageEditorActivity,
                                getString(StringResources.cannot_edit_pdf_with_more_than_100_pages),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        return@launch
                    }

                    // Decodes the image scaled with maxSize 1080, which keeps large gallery photos
                    // from being decoded at full size for editing.
                    val bitmap = uriToScaledBitmap(
                        uri = uriData,
                        context = this@BaseImageEditorActivity,
                        maxSize = 1080
                    )

                    // A null bitmap means the URI couldn't be read; the screen shows a toast and
                    // closes.
                    if (bitmap == null) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                this@BaseImageEditorActivity,
                                "File not found or inaccessible",
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }
                        return@launch
                    }

                    // An empty path means the save failed. In that case nothing is added, but
                    // onEditedImagesListReady still runs below.
                    val savedPath = saveImageSuspend(this@BaseImageEditorActivity, bitmap)

                    if (savedPath.isNotEmpty()) {
                        val savedUri = Uri.fromFile(File(savedPath))

                        // The list stores the saved copy as both its current and its original URI;
                        // the contains check keeps the same saved file from being listed twice.
                        if (!mEditedImages.contains(savedUri)) {
                            mEditedImages.add(
                                EditingImageMeta(
                                    imageUri = savedUri,
                                    originalImageUri = savedUri
                                )
                            )
                        }

                    }

                    // scrollToEnd is a no-op here; subclasses may override it to show the newly
                    // added image.
                    launchMain {
                        onEditedImagesListReady()
                        scrollToEnd()
                    }
                }

            }
        } else {
            // A screen opened without a data URI stays open only if images are already in the
            // shared list.
            if (mEditedImages.isEmpty())
                onBackCallBack(true)
        }
    }

    /**
     * Maps a URI to a filesystem path, returning null when no path can be worked out. Document
     * URIs from three system providers are handled by authority; other content URIs are queried
     * for their _data column; file URIs give their path directly.
     */
    fun getPathFromUri(uri: Uri): String? {
        // DocumentsContract URI
        if (DocumentsContract.isDocumentUri(this, uri)) {
            val uriAuthority = uri.authority
            when (uriAuthority) {
                // ExternalStorageProvider
                "com.android.externalstorage.documents" -> {
                    // The document id splits into a volume and a relative path. For example,
                    // "primary:Download/a.pdf" becomes "<external storage dir>/Download/a.pdf".
                    // Other volumes give "", which is turned into null.
                    return getPathFromExtStorage(DocumentsContract.getDocumentId(uri).split(":"))
                        .ifEmpty { null }
                }

                // DownloadsProvider
                "com.android.providers.downloads.documents" -> {
                    // Download ids are either "raw:" followed by an absolute path, which is
                    // returned without the prefix, or a numeric row id that is looked up in
                    // public_downloads. An id that is neither returns null.
                    val downloadsId = DocumentsContract.getDocumentId(uri)
                    if (downloadsId.startsWith("raw:")) {
                        return downloadsId.removePrefix("raw:")
                    }
                    val contentUri = Uri.parse("content://downloads/public_downloads")
                    return getDataColumn(
                        ContentUris.withAppendedId(
                            contentUri,
                            downloadsId.toLongOrNull() ?: return null
                        ), null, null
                    )
                }

                // MediaProvider
                "com.android.providers.media.documents" -> {
                    // Media ids look like "image:42": the prefix picks the MediaStore table and
                    // the number is matched against _id. Any other prefix returns null.
                    val mediaDocumentId = DocumentsContract.getDocumentId(uri).split(":")
                    val contentUri = when (mediaDocumentId[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> return null
                    }
                    return getDataColumn(contentUri, "_id=?", arrayOf(mediaDocumentId[1]))
                }
            }
        } else {
            // MediaStore content URI
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                // Other content URIs are queried directly for _data; providers without that column
                // end in getDataColumn's null result.
                return getDataColumn(uri, null, null)
            }

            // File URI
            if ("file".equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            }
        }

        // Reached by document URIs from other authorities and by any scheme that is neither
        // content nor file.
        return null
    }

    /**
     * Reads the _data column of the first row matched by the query. It returns null for a null
     * URI, a null or empty cursor, or any exception, which is printed rather than thrown.
     */
    private fun getDataColumn(
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        if (uri == null) return null
        val column = "_data"
        val projection = arrayOf(column)

        try {
            // use closes the cursor on every path, including the early return from inside it.
            contentResolver.query(uri, projection, selection, selectionArgs, null)?.use {
                if (it.moveToFirst()) {
                    // getColumnIndexOrThrow throws if the provider has no _data column; the catch
                    // below turns that into a null result.
                    val columnIndex = it.getColumnIndexOrThrow(column)
                    return it.getString(columnIndex)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Only the "primary" volume resolves, to the external storage root plus the relative part. Any
     * other volume gives an empty string, and the caller treats that as null.
     */
    private fun getPathFromExtStorage(split: List<String>): String {
        val type = split[0]
        if ("primary".equals(type, ignoreCase = true)) {
            return ("${Environment.getExternalStorageDirectory()}/" + split[1])
        }
        return ""
    }
    /**
     * Receives the local broadcasts registered in onStart but takes no action on them.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Received broadcasts need no handling here
        }
    }

    /**
     * A non-null playerId adds the five player_listener actions to the filter next to the given
     * action; otherwise the filter holds only the given action. Both register the same receiver
     * object.
     */
    fun registerReceiver(action: String, playerId:String?=null){
        if (playerId != null) {
            val intentFilter = IntentFilter().apply {
                addAction("player_listener_ACTION_PAUSE")
                addAction("player_listener_ACTION_PREV")
                addAction("player_listener_ACTION_PLAY")
                addAction("player_listener_ACTION_NEXT")
                addAction("player_listener_NOTI_CLICK")
                addAction(action)
            }

            // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter)
        } else {
            val intentFilter = IntentFilter(action)
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter)
        }
    }

    fun unregisterReceiver(){
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
    }
    override fun onStart() {
        super.onStart()
        // Registered again on every onStart, while the only unregistration is in onDestroy.
        registerReceiver(action = "premium_listener")
    }
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver()
    }


    /**
     * Handles only CorruptFileDialogResult; any other result type is ignored. If this screen is
     * the root of its task, it opens HomeActivity in a fresh, cleared task so closing the screen
     * doesn't leave the app. Otherwise it just finishes back to the previous screen.
     */
    override fun onDialogCallback(result: Any) {
        when (result) {
            is CorruptFileDialogOutcome.CorruptFileDialogResult -> {
                if (isTaskRoot) {
                    val intent = Intent(this, HomeActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    startActivity(intent)
                    finish()
                    animateActivity(false)
                } else {
                    finish()
                    animateActivity()
                }
            }
        }
    }

    /**
     * Has to be called before onCreate runs for it to affect ad loading.
     */
    internal fun setLaunchFromHistory(isLaunchedFromHistory: Boolean) {
        this.isLaunchedFromHistory = isLaunchedFromHistory
    }

    /**
     * Built by lazyAndroid on first access through createBinding and bindingFactory; onCreate
     * reads it right after super.onCreate.
     */
    val binding by lazyAndroid { createBinding(this) }
    /**
     * Result launchers have to be registered before the activity reaches STARTED, so both are
     * field initializers. Each result goes to a new ImageEditorActivityResultHandler, tagged 0
     * here and 1 for the runtime-permission launcher.
     */
    val permissionFiles =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ImageEditorActivityResultHandler(this, 0).onActivityResult(it)
        }
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            ImageEditorActivityResultHandler(this, 1).onActivityResult(it)
        }

    /**
     * Handles the runtime WRITE_EXTERNAL_STORAGE request, which launchStoragePermission makes only
     * below API 30; hence the TEN_OR_BELOW tag. On a grant, onPermissionActive runs before
     * onPermissionGranted.
     */
    private fun onPermissionLauncherResult(isGranted: Boolean) {
        if (isGranted) {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AnalyticsEvent.PERMISSION_ALLOWED,
                    AnalyticsEvent.TEN_OR_BELOW
                ), 1, FlowCategory.APPS_FLOW
            )
            binding.onPermissionActive()
            binding.onPermissionGranted()
        } else {
            AdsUtils.logEvent(
                AdsUtils.underscore(
                    AnalyticsEvent.PERMISSION_NOT_ALLOWED,
                    AnalyticsEvent.TEN_OR_BELOW
                ), 1, FlowCategory.APPS_FLOW
            )
            binding.onPermissionDenied()
        }
    }

    /**
     * The static members reach the private bindingFactory and the two private result handlers, so
     * code outside the class can drive them for a given activity.
     */
    companion object {
        @JvmStatic
        fun <VB : ViewBinding> createBinding(activity: BaseImageEditorActivity<VB>): VB {
            val inflater = activity.layoutInflater
            return activity.bindingFactory.invoke(inflater)
        }

        @JvmStatic
        fun onPermissionFilesResult(owner: BaseImageEditorActivity<*>, result: ActivityResult) =
            owner.onPermissionFilesResult(result)

        @JvmStatic
        fun onPermissionLauncherResult(owner: BaseImageEditorActivity<*>, isGranted: Boolean) =
            owner.onPermissionLauncherResult(isGranted)
    }

    /**
     * The ActivityResult itself is never read. Whether access was granted is decided again by
     * areStoragePermissionsGranted, since the user may or may not have changed the setting in the
     * screen that was opened. A denial also stops any running poll.
     */
    private fun onPermissionFilesResult(result: ActivityResult) {

        // API 30 and above are tagged TEN_ABOVE, everything lower TEN_OR_BELOW, so the analytics
        // can tell the all-files-access route from the runtime-permission route.
        val eventName: AnalyticsEvent = if (isVersionGreaterThanEqualTo(30)) {
            AnalyticsEvent.TEN_ABOVE
        } else {
            AnalyticsEvent.TEN_OR_BELOW
        }
        if (areStoragePermissionsGranted(this)) {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.PERMISSION_ALLOWED, eventName), 1, FlowCategory.APPS_FLOW
            )
            binding.onPermissionActive()
            binding.onPermissionGranted()
        } else {
            AdsUtils.logEvent(
                AdsUtils.underscore(AnalyticsEvent.PERMISSION_NOT_ALLOWED, eventName),
                1, FlowCategory.APPS_FLOW
            )
            permissionCheckJob?.cancel()
            binding.onPermissionDenied()
        }
    }

    /**
     * Hooks that run on the binding, all no-ops by default. The permission code calls
     * onPermissionActive first, then onPermissionGranted or onPermissionDenied.
     */
    open fun VB.onPermissionActive() {}


    open fun VB.onPermissionGranted() {}
    open fun VB.onPermissionDenied() {}
    /**
     * Called from onCreate after the binding has been created and before ads may load.
     */
    open fun onPreViewBindingCreated(savedInstanceState: Bundle?) {}
    open fun VB.loadAds() {}

    /** The screen's resources use the chosen app language from the start, as on the screens built on BaseActivity. */
    override fun attachBaseContext(newBase: android.content.Context) =
        super.attachBaseContext(pdfreader.pdfviewer.officetool.pdfscanner.other.utils.LocaleHelper.onAttach(newBase))

    /**
     * Strips saved fragment state before the superclass restores it, so no fragments are rebuilt
     * from saved state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Prevent Fragment restoration by clearing fragment state before super.onCreate()
        val bundleToPass = savedInstanceState?.let {
            // Removes the fragment keys from a copy of the Bundle, leaving the system's own Bundle
            // unchanged.
            Bundle(it).apply {
                // Clear fragment-related bundle data to prevent restoration
                remove("android:support:fragments")
                remove("android:fragments")
            }
        }
        
        // If restoring still fails with a fragment-instantiation message, which is matched on the
        // exception or its cause, the activity calls recreate() and stops here. Any other
        // exception is rethrown.
        try {
            super.onCreate(bundleToPass)
        } catch (e: Exception) {
            // Handle fragment restoration errors gracefully
            val errorMessage = e.message ?: ""
            val causeMessage = e.cause?.message ?: ""
            if (errorMessage.contains("could not find Fragment constructor", ignoreCase = true) ||
                errorMessage.contains("Unable to instantiate fragment", ignoreCase = true) ||
                causeMessage.contains("could not find Fragment constructor", ignoreCase = true) ||
                errorMessage.contains("Fragment\$l", ignoreCase = true)) {
                // Activity will be recreated with fresh state, avoiding fragment restoration
                recreate()
                return
            }
            // Re-throw if it's a different error
            throw e
        }
        

        // Reading binding here forces the lazy inflation to happen right after super.onCreate.
        val binding = this.binding
        onPreViewBindingCreated(savedInstanceState)

        // Ads load only when the screen didn't come from history, the device is online and the
        // user isn't premium.
        if (!isLaunchedFromHistory && AdsUtils.isInternetConnected(this) && !sharedPreferencesManager.readPremiumStatus())
            binding.loadAds()


    }

    /**
     * Starts converting a document into editable images. It first cancels the file-check
     * coroutine, closes any ImportingImagesDialog and cancels an earlier conversion, so only one
     * conversion fills the shared list at a time. A failed conversion calls onBackCallBack(true);
     * a successful one calls onEditedImagesListReady.
     */
    fun proceedToProcessEditedImages(pdfModel: PdfModel) {
        imageJob?.cancel()
        val df = supportFragmentManager.findFragmentByTag("ImportingImagesDialog") as? ImportingImagesDialog
        df?.dismiss()
        this.pdfToBitmapJob?.cancel()
        this.pdfToBitmapJob = launchIO {
            Log.i("TAG", "proceedToProcessEditedImages: ${pdfModel.mFile_name} ${pdfToBitmapJob?.isActive}")
            pdfModelToBitmapList(
                pdfModel,
                { onBackCallBack(true) },
                ::onEditedImagesListReady
            )
        }
    }

    /**
     * Called once the shared image list has new content, after a document conversion or an image
     * import.
     */
    abstract fun onEditedImagesListReady()
    open fun scrollToEnd(){

    }

    /**
     * The base version cancels the conversion job; an override has to call super to keep a
     * conversion from running on after leaving.
     */
    open fun onBackCallBack(forward:Boolean){
        pdfToBitmapJob?.cancel()
    }

    /**
     * If any app-open manager that exists has shouldShowAd set to false, all of them are set back
     * to true 5000 ms later. For example, appOpenManager null with appOpenManagerLatest false
     * schedules the reset, while all null or all true schedules nothing. Each resume replaces the
     * stored handler reference.
     */
    override fun onResume() {
        super.onResume()
        // When an app open manager has its ads turned off, turn them back on after a delay
        if (!((BaseApplication.appOpenManager == null || BaseApplication.appOpenManager?.shouldShowAd == true) &&
            (BaseApplication.appOpenManagerLatest == null || BaseApplication.appOpenManagerLatest?.shouldShowAd == true) &&
            (BaseApplication.appOpenManagerYandex == null || BaseApplication.appOpenManagerYandex?.shouldShowAd == true)))
            permissionHandler = delay(5000L) {
                BaseApplication.appOpenManager?.shouldShowAd = true
                BaseApplication.appOpenManagerLatest?.shouldShowAd = true
                BaseApplication.appOpenManagerYandex?.shouldShowAd = true
            }
    }

    /**
     * Works as a toggle: with no PermissionBottomSheet showing, it opens one; if one is already
     * shown, it is dismissed. A true click starts the permission request. A false click reports
     * denial, and also closes this screen when the destination is CameraActivity.
     */
    internal fun handleStoragePermission(
        nextClass: Class<*>? = null,
        nextIntent: Intent? = null
    ) {
        val fragment = supportFragmentManager.findFragmentByTag("PermissionBottomSheet")
        if (fragment == null)
            PermissionBottomSheet.getInstance().setOnClickListener {
                try {
                    // The callback can arrive after the activity has started closing, so it is
                    // ignored then.
                    if (!isFinishing && !isDestroyed) {
                        if (it as Boolean) {
                            launchStoragePermission(nextClass, nextIntent)
                        } else if (nextClass == CameraActivity::class.java) {
                            // Cancel any ongoing permission check jobs
                            permissionCheckJob?.cancel()
                            binding.onPermissionDenied()
                            finish()
                        } else {
                            permissionCheckJob?.cancel()
                            binding.onPermissionDenied()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
                .show(supportFragmentManager, "PermissionBottomSheet")
        else (fragment as? BottomSheetDialogFragment)?.dismiss()
    }


    /**
     * On API 30+, app-open ads are turned off before the settings screen opens, and onResume turns
     * them back on 5 seconds after the user returns. Below API 30, the settings screen is opened
     * instead of the runtime dialog when checkPermissionRationale() is false and a request was
     * already recorded; otherwise the runtime dialog is shown and the request recorded.
     */
    @SuppressLint("InlinedApi")
    internal fun launchStoragePermission(
        nextClass: Class<*>? = null,
        nextIntent: Intent? = null
    ) {
        if (isVersionGreaterThanEqualTo(30)) {
            // Drops a pending ad re-enable left over from an earlier resume, so it can't switch
            // ads back on while this request is in progress.
            permissionHandler?.removeCallbacksAndMessages(null)
            permissionCheckJob?.cancel()
            BaseApplication.appOpenManager?.shouldShowAd = false
            BaseApplication.appOpenManagerLatest?.shouldShowAd = false
            BaseApplication.appOpenManagerYandex?.shouldShowAd = false
            permissionFiles.launch(getSettingsIntent(this))
            startContinuousPermissionCheck(nextClass, nextIntent)
        } else {
            if (!checkPermissionRationale() && sharedPreferencesManager.requestedStoragePermission())
                permissionFiles.launch(getSettingsIntent(this))
            else {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                sharedPreferencesManager.updatePermissionRequestStatus()
            }
        }
    }

    /**
     * Checks every 500 ms on the main thread whether storage access has appeared, because no
     * result can be counted on while the user is still in settings. For example, a grant at 1.2 s
     * is seen on the check at about 1.5 s. On a grant the event is logged, onPermissionActive
     * runs, the next screen may start, and the loop cancels itself.
     */
    private fun startContinuousPermissionCheck(
        nextClass: Class<*>? = null,
        nextIntent: Intent? = null
    ) {
        permissionCheckJob = launchMain {
            try {
                // Check if activity is still valid before using it
                if (isFinishing || isDestroyed) {
                    return@launchMain
                }

                while (isActive) {
                    if (areStoragePermissionsGranted(this@BaseImageEditorActivity)) {
                        // Only the API 30+ branch of launchStoragePermission starts this loop, so
                        // in practice this picks TEN_ABOVE.
                        val eventName: AnalyticsEvent = if (isVersionGreaterThanEqualTo(30)) {
                            AnalyticsEvent.TEN_ABOVE
                        } else {
                            AnalyticsEvent.TEN_OR_BELOW
                        }



                        AdsUtils.logEvent(
                            AdsUtils.underscore(AnalyticsEvent.PERMISSION_ALLOWED, eventName), 1, FlowCategory.APPS_FLOW
                        )


                        binding.onPermissionActive()
                        // Only these six destinations get onPermissionGranted and a new activity.
                        // Any other nextClass, including null, only gets onPermissionActive; the
                        // !! below is reached only after one of these matches.
                        if (nextClass == SplashLatestActivity::class.java
                            || nextClass == ReadPdfFileActivity::class.java
                            || nextClass == ReadOfficeFilesActivity::class.java
                            || nextClass == ImageEditorActivity::class.java
                            || nextClass == AddSignToPdfActivity::class.java
                            || nextClass == AddTextToPdfActivity::class.java
                        ) {
                            binding.onPermissionGranted()
                            val intent = Intent(this@BaseImageEditorActivity, nextClass!!)
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(intent)
                        }
                        cancel() // Stop checking once permission appears
                    }
                    delay(500L) // Check every 500ms
                }
            } catch (e: Exception) {
                // Handle cases where activity might be destroyed during permission check
                e.printStackTrace()
            }
        }
    }




    /**
     * Subclasses have to handle the bottom-sheet clicks that come through BottomSheetListener.
     */
    abstract override fun onBottomSheetCallback(click: Any)
    /**
     * Calls EditedImageManager.getInstance() on every access instead of keeping a reference, so
     * every read and write in this class goes to the instance it returns.
     */
    val mEditedImages: EditedImageManager
        get() = EditedImageManager.getInstance()

}
