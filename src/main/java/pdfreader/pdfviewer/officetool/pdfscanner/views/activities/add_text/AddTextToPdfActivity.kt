/*
 * Lets the user place text stickers on the pages of a PDF, then either hands the edited page
 * bitmaps back to a caller or passes the edited image files to an export sheet. onCreate resolves
 * the launch data, and onViewBindingCreated then picks one of three routes: reuse already edited
 * images, open a file from an incoming intent, or open a given path with an optional password. The
 * last two routes run through protection checks and prepareFileImages, which ends in handlePdfData
 * building a StickerPagerAdapter for the ViewPager. The adapter, mIntentData and isEditStarted are
 * shared state read by the back, done and save paths. The adapter stays null until pages are
 * loaded, so calls that need it do nothing before then. Dialogs and bottom sheets report back
 * through onBottomSheetCallback and onBackCallBack, which lead to saving, retrying with a password
 * or leaving.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_text

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.galvonor.ColorRes
import com.belrivio.firebase.utils.firebaseRemoveConfig.models.RemoteAdSettings
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.res.StringResources
import app.ui.binding.ActivityAddSignBinding
import androidx.core.content.ContextCompat
import savechanges.DialogAction
import savechanges.SaveOptionDialog
import sticker.StickerDoubleTapData
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AdAvailabilityUtils
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file.ExportOperation
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file.PromoteToolsBottomSheet
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.GalleryDialogHost
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.findRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.pdfModelToBitmapList
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor as setCustomStatusBarColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toBitmapIfImage
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeTimer
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.BaseImageEditorActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.EditMode
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.StickerPagerAdapter
import com.dorrodex.ad_managers.loadInterstitialAd

class AddTextToPdfActivity :
    BaseImageEditorActivity<ActivityAddSignBinding>(ActivityAddSignBinding::inflate) {

    private val repository: FilesRepository by inject()

    /**
     * Ad settings are read from the repository on first access, so loadAds is the first place that
     * fetches them.
     */
    private val remoteConfig: RemoteAdSettings by lazy { repository.getRemoteAdSettings() }


    private var isInterstitialAdFailed = false
    /**
     * Set whenever the text sticker dialog is opened; while true, the back button shows the save
     * options dialog instead of leaving.
     */
    var isEditStarted = false


    /**
     * Built in handlePdfData once page bitmaps exist; every use goes through a safe call, so
     * sticker actions before loading do nothing.
     */
    var adapter: StickerPagerAdapter? = null
    /**
     * Starts from a default and is replaced through getDataHandler in onCreate and onNewIntent,
     * before any code reads path, password, toolType or isFromEdit.
     */
    var mIntentData = AddTextIntentData.default(this@AddTextToPdfActivity)


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Refreshed before handleIntent runs, so the new launch data is in place while the
        // incoming intent is processed.
        mIntentData =
            mIntentData.getDataHandler() as AddTextIntentData
        log("IntentChecks", "onNewIntent====>")
        handleIntent(intent)
    }

    override fun ActivityAddSignBinding.loadAds() {
        val ad = remoteConfig.addTextInterstitial
        // Requests an interstitial only when it is enabled, none is already cached in the
        // repository and the repository's counter limit has not been reached.
        if (AdAvailabilityUtils.isAdEnabled(
                this@AddTextToPdfActivity,
                sharedPreferencesManager,
                ad
            ) &&
            repository.convertToPdfInterstitial == null &&
            !repository.isPdfSelectionCompleteCounterRateReached()
        ) {
            logEvent(
                AnalyticsEvent.PDF_SELECTION.underscore(AnalyticsEvent.INTERSTITIAL_REQUESTED),
                1, FlowCategory.APPS_FLOW
            )
            val time = System.currentTimeMillis()
            loadInterstitialAd(
                ad.intAdId,
                repository.shouldNotLoadInAppInterstitialAd(),
                remoteConfig.adSDK.type,
                {
                    // The success callback can deliver null; that case still counts as a failure
                    // for this flag, although the success event below is logged either way.
                    isInterstitialAdFailed = it == null

                    logEvent(
                        AnalyticsEvent.PDF_SELECTION.underscore(AnalyticsEvent.INTERSTITIAL_SUCCESS),
                        time.toCalculateSeconds(), FlowCategory.APPS_FLOW
                    )

                    // The ad and its timer settings are stored on the repository rather than the
                    // activity, so the null check above skips another request while an ad is
                    // cached.
                    repository.convertToPdfInterstitial = it
                    repository.convertToPdfLogTimer = ad.logTimerClosed
                    repository.convertToPdfLogTimerClicked = ad.logTimerClicked

                },
                {
                    isInterstitialAdFailed = true
                    logEvent(
                        AnalyticsEvent.PDF_SELECTION.underscore(AnalyticsEvent.INTERSTITIAL_FAILED),
                        time.toCalculateSeconds(), FlowCategory.APPS_FLOW
                    )
                }
            )
        }
    }

    private val filesRepository: FilesRepository by inject()

    override fun ActivityAddSignBinding.onPermissionGranted() {
        // Runs after storage permission is granted and repeats the done click that was interrupted
        // by the permission request, so saving resumes without a second tap.
        ivDone.performClick()
    }

    /**
     * Opens a file from an intent's data URI, logs which app sent it, then routes the file by its
     * protection state to loading, a password prompt or a corrupt file dialog; a missing URI or an
     * unresolved path does nothing.
     */
    fun handleIntent(intent: Intent) {
        val uri: Uri? = intent.data
        if (uri != null) {
            val resolveInfo = packageManager.resolveActivity(intent, 0)
            // The label of the activity that resolves the intent names the source; the intent's
            // MIME type is the fallback, then a fixed name.
            val rawName = resolveInfo?.activityInfo?.loadLabel(packageManager)?.toString() ?: intent.type ?: "FROM_INTENT"
            // Example: "My Files (2)" becomes "My_Files_2_", is trimmed to "My_Files_2" and is
            // uppercased to "MY_FILES_2"; a label made only of symbols trims to blank and falls
            // back to "FROM_INTENT".
            val name = Regex("[^A-Za-z0-9]+")
                .replace(rawName, "_")
                .trim('_')
                .uppercase(Locale.US)
                .ifBlank { "FROM_INTENT" }
            log("baseCheck", "text")

            logEvent(AnalyticsEvent.OPEN_FROM_INTENT.underscore(AnalyticsEvent.STD), AnalyticsEvent.ADD_TEXT_TO_PDF, FlowCategory.APPS_FLOW)
            logEvent(AnalyticsEvent.INTENT.underscore(name), 1, FlowCategory.APPS_FLOW)

            val boolean = findRealPath(uri)
            boolean?.let { result ->
                isProtectedFile(result.filePath) {
                    try {
                        // The protection check reports back through a callback, so the activity
                        // may already be finishing; in that case no dialog or load is started.
                        if (!this.isFinishing && !this.isDestroyed) {
                            // When the second value of the result pair is above 100, an error is
                            // shown and the screen closes without loading pages.
                            if (it.second > 100) {
                                customErrorToast(this, StringResources.cant_add_text)
                                onBackPress()
                                return@isProtectedFile
                            }
                            when (it.first) {
                                ProtectionType.NOT_PROTECTED -> {
                                    val pdfModel = PdfModel()
                                    pdfModel.mAbsolute_path = result.filePath
                                    prepareFileImages(pdfModel)
                                }

                                ProtectionType.PASSWORD_PROTECTED -> {
                                    val pdfModel = PdfModel()
                                    pdfModel.mAbsolute_path = result.filePath
                                    pdfModel.mFile_name = result.fileName
                                    Log.e("IntentCHecks", "handleIntent" + result.filePath + "---" + result.fileName)
                                    // The password dialog answers through onBottomSheetCallback,
                                    // where PasswordAction.Operation retries the check with the
                                    // entered password.
                                    PasswordDialog.getInstance("UNLOCK", result.filePath, pdfModel = pdfModel, isFromEdit = true)
                                        .show(supportFragmentManager, "PasswordDialog")
                                }

                                ProtectionType.CORRUPTED -> {
                                    CorruptFileDialog.getInstance(result.filePath)
                                        .show(supportFragmentManager, null)
                                }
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
     * Turns the edited image list into page bitmaps and installs the sticker pager; entries whose
     * path is null or does not decode to a bitmap are skipped, so the page count can be lower than
     * the list size.
     */
    fun handlePdfData() {
        val editedImageList =
            mEditedImages.editedImageList
        val mutableList = ArrayList<Bitmap>()
        for (editingImage in editedImageList) {
            val path = editingImage.imageUri.path
            val bitmapIfImage = path?.toBitmapIfImage()
            if (bitmapIfImage != null) {
                mutableList.add(bitmapIfImage)
            }
        }

        val bitmaps = mutableList.toMutableList()
        // The first callback toggles paging from sticker touch events, and the second reopens the
        // text dialog prefilled with a touched sticker's text, color and size converted to sp.
        adapter = StickerPagerAdapter(bitmaps,
            callback = { action ->
                log("StickerAction", "action : $action")
                // Paging is blocked while a sticker is being touched
                when (action) {
                    "DRAG_FINISHED" -> {
                        binding.viewPager.setSwipeEnabled(true)
                    }

                    "ON_ACTION_UP" -> {
                        binding.viewPager.setSwipeEnabled(true)
                    }

                    "ON_ACTION_DOWN" -> {
                        binding.viewPager.setSwipeEnabled(false)
                    }
                }
            },
            stickerTextTouchEvent = {
                this@AddTextToPdfActivity.addTextSticker(
                    it.text ?: "",
                    it.getTextColor(),
                    it.convertPxToSp(
                        this@AddTextToPdfActivity,
                        it.getMaxTextSizePixels()
                    )
                )
            }
        )
        binding.viewPager.adapter = adapter

        // Keeps every page's view alive, e.g. 5 bitmaps give a limit of 4; with 0 or 1 pages the
        // value falls below 1 and ViewPager uses its default of 1.
        binding.viewPager.offscreenPageLimit = (adapter?.bitmaps?.size ?: 1) - 1
        updatePageIndicator()
    }

    /**
     * Hides the drag handle on the main thread, builds page images from the PDF off the main
     * thread, then shows the handle again. Success calls handlePdfData, and the back callback
     * closes the screen.
     */
    private fun prepareFileImages(pdfModel: PdfModel) {
        launchIO {
            withContext(Dispatchers.Main) {
                binding.dragHandle.hide()
            }

            pdfModelToBitmapList(
                pdfModel,
                onBackCallBack = {
                    this@AddTextToPdfActivity.onBackPress()
                },
                onEditedImagesListReady = this@AddTextToPdfActivity::handlePdfData
            )

            withContext(Dispatchers.Main) {
                binding.dragHandle.show()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updatePageIndicator() {
        // Example: with 3 pages on the first item this shows "1 / 3", disables and greys the
        // previous arrow and enables the next arrow.
        val totalPages = binding.viewPager.adapter?.count ?: 0
        val currentPage = binding.viewPager.currentItem + 1

        binding.tvCurrPage.text = "$currentPage / $totalPages"

        binding.tvPrevPage.isEnabled = currentPage > 1
        binding.tvPrevPage.setColorFilter(
            ContextCompat.getColor(this, if (binding.tvPrevPage.isEnabled) ColorResources.clr_icon_arrow else ColorRes.color_disable)
        )

        binding.tvNextPage.isEnabled = currentPage < totalPages
        binding.tvNextPage.setColorFilter(
            ContextCompat.getColor(this, if (binding.tvNextPage.isEnabled) ColorResources.clr_icon_arrow else ColorRes.color_disable)
        )
    }

    /**
     * Builds a centered text sticker that uses one value for both the maximum and the minimum text
     * size, then adds it to the sticker view of the visible page. Nothing is added if the pager
     * adapter is not a StickerPagerAdapter or that page has no sticker view.
     */
    private fun addSticker(text: String = "", color: Int, textSize: Float = 10f, isDate: Boolean = false) {
        val drawable = ContextCompat.getDrawable(this, DrawableRes.sticker_transparent_background)
        val sticker = StickerDoubleTapData(this@AddTextToPdfActivity, drawable)
            .setText(text)
            .setTextColor(color)
            .setTextAlign(Layout.Alignment.ALIGN_CENTER)
            .setMaxTextSize(textSize)
            .setMinTextSize(textSize)
            .resizeText()
            .setIsDate(isDate)
        val currentItem: Int = binding.viewPager.currentItem

        val adapter: PagerAdapter? = binding.viewPager.adapter
        val stickerPagerAdapter = adapter as? StickerPagerAdapter
        val stickerView = stickerPagerAdapter?.getStickerView(currentItem)
        stickerView?.addSticker(sticker)
    }

    /**
     * Runs on the main thread. It merges any pending stickers first, so the dialog starts from a
     * page with no loose stickers, then opens the text sticker dialog against the current page's
     * sticker view. The empty defaults open a blank dialog, and the touch callback passes an
     * existing sticker's values.
     */
    fun addTextSticker(
        text: String = "",
        color: Int? = null,
        textSize: Float = 0f
    ) = launchMain {
        isEditStarted = true
        if (adapter?.hasUnmergedStickers() == true) {
            adapter?.mergeUnmergedStickers()
        }
        val stickerView = adapter?.getStickerView(binding.viewPager.currentItem)

        GalleryDialogHost.addTextSticker(
            this@AddTextToPdfActivity,
            text, color, textSize, stickerView
        ) {
            isEditStarted = true
        }
    }

    private fun onViewBindingCreated() {
        Log.e("IntentChecks", "created" + mIntentData.isFromEdit)
        // Images edited earlier are already in the edited image list, so the pager is built
        // straight away without reading the PDF again.
        if (mIntentData?.isFromEdit == true) {
            handlePdfData()
        } else {
            // An empty path means the screen was opened by an outside intent; a null path does not
            // equal 0 here, so it goes to the else branch.
            if (mIntentData?.path?.length == 0) {
                handleIntent(intent)
            } else {
                val pdfModel = PdfModel()
                pdfModel.mAbsolute_path = mIntentData?.path
                // A missing password becomes an empty string, which is what prepareFileImages
                // receives for unprotected files.
                pdfModel.filePassword = mIntentData?.password ?: ""
                Log.e("IntentChecks", "created" + mIntentData?.toolType + "---" + pdfModel)
                prepareFileImages(pdfModel)
            }
        }
        binding.tvLabel.hide()
        binding.viewSeparator.hide()
        binding.tvAdd.text = resources.getString(StringResources.add_text)
    }

    override fun onEditedImagesListReady() {}
    private fun bindListeners() {
        // System back is routed through the back button's click handler, so both follow the same
        // save-or-leave rules.
        onBackPressedDispatcher.addCallback(this@AddTextToPdfActivity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                    binding.ivBack.performClick()
            }
        })
        binding.ivDone.setSmartClickListener {
            if (!this@AddTextToPdfActivity.areStoragePermissionsGranted()) {
                // The current intent is handed over so the flow can continue once permission is
                // granted, and onPermissionGranted then clicks done again.
                handleStoragePermission(AddTextToPdfActivity::class.java, intent)
                return@setSmartClickListener
            }
            // Passing true merges any loose stickers before saving instead of asking the user
            // first.
            lifecycleScope.launch { saveAndGoBack(  true ) }
            logEvent(
                AnalyticsEvent.HOME_TOOLS.underscore(AnalyticsEvent.ADD_TEXT)
                    .underscore(AnalyticsEvent.APPLIED),
                1, FlowCategory.APPS_FLOW
            )
        }
        binding.ivBack.setSmartClickListener {
            val adapter = binding.viewPager.adapter as? StickerPagerAdapter

            // Edits made through the dialog take priority and ask whether to save. Loose stickers
            // without that flag are saved without asking, and with neither the screen just closes.
            if (this.isEditStarted) {
                SaveOptionDialog.getInstance(EditMode.Text)
                    .show(supportFragmentManager, "")

            } else if (adapter?.hasUnmergedStickers() == true) {
                toast("Some pages still have unmerged stickers!")
                lifecycleScope.launch { saveAndGoBack() }
            } else {
                this.onBackPress()
            }
        }

        binding.tvPrevPage.setSmartClickListener {
            val currentItem = binding.viewPager.currentItem
            // The bounds check keeps the index from going below the first page; the next button
            // checks against count minus one the same way.
            if (currentItem > 0) {
                binding.viewPager.currentItem = currentItem - 1
                updatePageIndicator()
            }
        }
        binding.tvAdd.setSmartClickListener {
            addTextSticker()
        }
        binding.tvNextPage.setSmartClickListener {
            val currentItem = binding.viewPager.currentItem
            val totalPages = binding.viewPager.adapter?.count ?: 0
            if (currentItem < totalPages - 1) {
                binding.viewPager.currentItem = currentItem + 1
                updatePageIndicator()
            }
        }

        // The indicator is refreshed during scrolling, so swipes keep the page label and arrow
        // states current, not only the arrow buttons.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                updatePageIndicator()
            }

            override fun onPageSelected(position: Int) {
                Log.d("MyViewPager", "Page selected: $position")
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * When this screen is the root of its task, as when another app opened it, home is started
     * first so that closing it does not leave the app.
     */
    fun onBackPress() {
        if (isTaskRoot) {
            startActivity(Intent(this, HomeActivity::class.java))
            animateActivity(false)
        }
        finish()
        animateActivity()
    }

    /**
     * With dismiss, a root screen brings back an existing home instance through CLEAR_TOP and
     * SINGLE_TOP instead of stacking a new one; without dismiss, the normal back path runs.
     */
    override fun onBackCallBack(withDismiss: Boolean) {
        super.onBackCallBack(withDismiss)

        if (withDismiss) {
            if (this.isTaskRoot) {
                val homeIntent = Intent(this@AddTextToPdfActivity, HomeActivity::class.java)
                homeIntent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(homeIntent)
                this.finish()
                this.animateActivity(false)
            } else {
                finish()
            }
        } else {
            this.onBackPress()
        }
    }

    /**
     * Handles results from the save dialog, the export sheet's progress toggles and the password
     * dialog, matched by the type of the click object.
     */
    override fun onBottomSheetCallback(click: Any) {
        when (click) {
            is DialogAction.Operation -> {
                if (click.isSave) {
                    lifecycleScope.launch { saveAndGoBack( true) }
                } else {
                    this.onBackPress()
                }
            }

            is ExportOperation.VisibilityChange -> {
                if (click.isShow)
                    binding.includedProgressLayout.progressParent.show()
                else
                    binding.includedProgressLayout.progressParent.hide()
            }

            is PasswordAction.Operation -> {
                val password = click.password
                val path = click.pdfModel.mAbsolute_path.toString()
                // The file is checked again with the entered password; only a NOT_PROTECTED result
                // loads pages, and that load carries the password.
                isProtectedFile(path, password) {
                    when (it.first) {

                        ProtectionType.NOT_PROTECTED -> {
                            val pdfModel = PdfModel()
                            click.pdfModel.mAbsolute_path?.let { absolutePath ->
                                pdfModel.mAbsolute_path = absolutePath
                            }
                            pdfModel.filePassword = click.password
                            prepareFileImages(pdfModel)
                        }

                        // The file still reads as protected, meaning the password did not open it,
                        // so only an error is shown and no pages are loaded.
                        ProtectionType.PASSWORD_PROTECTED -> {
                            customErrorToast(this, StringResources.text_error_password)
                        }

                        ProtectionType.CORRUPTED -> {
                            customErrorToast(this,   StringResources.error_desc_corruptfile)
                        }
                    }
                }
            }

            is PasswordAction.Cancel -> {
                // Cancelling the password prompt leaves the screen, because there is nothing to
                // edit.
                this.onBackPress()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContentView(binding.root)
        this.setCustomStatusBarColor(ColorResources.bg_base, this.isDarkModeEnabled())

        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(ViewIds.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // Logs the time since the home timer was last reset as this screen's shown event, then
        // resets the timer so the next screen measures from here.
        with(HomeTimer.INSTANCE) {
            logEvent(
                AnalyticsEvent.ADD_TEXT_TO_PDF.underscore(AnalyticsEvent.SHOWN),
                timer.toCalculate(), FlowCategory.APPS_FLOW
            )
            resetTimer()
        }
        // The intent data must be resolved before onViewBindingCreated, which reads it to pick a
        // loading route; listeners are bound afterwards.
        mIntentData =
            mIntentData.getDataHandler() as AddTextIntentData
        onViewBindingCreated()
        bindListeners()
    }

    /**
     * Saves on the main thread with the progress overlay shown. Loose stickers are merged first
     * when isDone is true, or the user is asked through the save dialog when it is false.
     */
    suspend fun saveAndGoBack(isDone: Boolean = false) {
        withContext(Dispatchers.Main) {
            binding.includedProgressLayout.progressParent.show()
            if (adapter?.hasUnmergedStickers() == true) {
                if (isDone) {
                    Log.e("AddSignToPdfActivity", "saveAndGoBack")
                    // After merging, the method calls itself with isDone false. If no unmerged
                    // stickers remain, that second pass reaches the save branch; otherwise it
                    // shows the save dialog.
                    adapter?.mergeUnmergedStickers()
                    saveAndGoBack()
                    binding.includedProgressLayout.progressParent.hide()
                    return@withContext
                } else {
                    SaveOptionDialog.getInstance(EditMode.Text)
                        .show(supportFragmentManager, "")

                    binding.includedProgressLayout.progressParent.hide()
                    return@withContext
                }
            }
            try {
                // For the EDIT tool type, the page bitmaps go back to the caller through the
                // repository together with RESULT_OK; every other type writes the stickers into
                // the images and opens the export sheet.
                if (mIntentData.toolType.equals("EDIT")) {
                    filesRepository.bitmapsList = adapter?.bitmaps as ArrayList<Bitmap>
                    setResult(Activity.RESULT_OK, Intent())
                    finish()
                    animateActivity(enterAnim = 0, exitAnim = 0)

                } else {
                    adapter?.saveFilterAndStickerModifiedBitmaps(this@AddTextToPdfActivity)
                    val arrayList = ArrayList<String>()
                    val mEditedImages =
                        mEditedImages.getListUris()
                    for (uri in mEditedImages) {

                        // A URI without a path is passed on in its string form instead of being
                        // dropped.
                        arrayList.add(uri?.path ?: uri.toString())
                    }

                    PromoteToolsBottomSheet.newInstance(arrayList,
                        toolType = "ADD_TEXT_TO_PDF",
                        processStarted = {
                            binding.includedProgressLayout.progressParent.show()
                        }, onDismissDialog = {
                            binding.includedProgressLayout.root.hide()
                        })
                        .show(supportFragmentManager, "")
                }
                window?.hideKeyboard()
                binding.root.hideKeyboard()

            } catch (e: Exception) {
                e.printStackTrace()
                binding.includedProgressLayout.progressParent.hide()
                customErrorToast(this@AddTextToPdfActivity, StringResources.cant_add_text)
            }
        }
    }
}
