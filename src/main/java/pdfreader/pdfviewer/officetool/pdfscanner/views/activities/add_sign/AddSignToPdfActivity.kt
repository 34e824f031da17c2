/*
 * Hosts a screen where saved or newly drawn signature images are placed as stickers on PDF pages,
 * one page per ViewPager page, and then saved. onCreate loads mIntentData and then
 * onViewBindingCreated picks the page source. That source is the base class's edited images
 * (handlePdfData), an external view intent (handleIntent, which may detour through the password or
 * corrupt-file dialogs), or a path and password handed in directly (addSign). A view-model flow
 * feeds the saved-signature list, and tapping an entry drops it onto the current page and sets
 * isEditStarted. That flag and the pager adapter's unmerged stickers decide whether back asks to
 * save, saves silently or just leaves.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.add_sign

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.ui.binding.ActivityAddSignBinding
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.log
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import com.dorrodex.ad_managers.loadInterstitialAd
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.SignatureEntity
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.findRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.animateActivity
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.areStoragePermissionsGranted
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isDarkModeEnabled
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setStatusBarColor as setCustomStatusBarColor
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toBitmapIfImage
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.BaseImageEditorActivity
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.SignatureListAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.views.adapters.StickerPagerAdapter
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.signature.SignatureViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordAction
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file.ExportOperation
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeTimer
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.components.EditMode
import pdfreader.pdfviewer.officetool.pdfscanner.ads.AdAvailabilityUtils
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import savechanges.DialogAction
import savechanges.SaveOptionDialog
import app.res.StringResources
import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import app.model2.SignatureAction
import sticker.DrawableSticker as StickerDrawable
import com.galvonor.ColorRes

class AddSignToPdfActivity : BaseImageEditorActivity<ActivityAddSignBinding>(ActivityAddSignBinding::inflate) {


    /**
     * Assigned only in handlePdfData in this file and read by the back handler. While it is null,
     * back skips the unmerged-sticker check and leaves directly. addStickerFromList reads the
     * pager's adapter instead of this field.
     */
    var adapter: StickerPagerAdapter? = null

    /**
     * Holds only the night-mode bits of uiMode, captured at the end of onCreate, so
     * onConfigurationChanged can tell a theme switch apart from other configuration changes.
     */
    private var currentUiMode: Int = 0
    /**
     * Set to true only when a saved signature is added from the list. When true, back shows
     * SaveOptionDialog instead of leaving or auto-saving.
     */
    var isEditStarted: Boolean = false
    /**
     * Written by both interstitial callbacks in loadAds. It is true when the load fails or when
     * the success callback receives a null ad.
     */
    private var isInterstitialAdFailed = false
    private val repository: FilesRepository by inject()
    /**
     * Lazy, so the remote ad settings are fetched from the repository only when loadAds first
     * reads them.
     */
    private val remoteConfig by lazy { repository.getRemoteAdSettings() }

    internal val filesRepository: FilesRepository by inject()

    private val addSignatureViewModel: SignatureViewModel by viewModel()

    /**
     * Lazy, so the adapter and its callback are built on first use. The callback branches on the
     * action. ADD_SIGN replays the tvAdd click so the pad opens through the same path as the
     * button. ADD_STICKER marks the session as edited before placing the image.
     */
    internal val signatureListAdapter by lazy {
        SignatureListAdapter { _, signatureEntity, signatureActions ->
            when (signatureActions) {
                SignatureAction.ADD_SIGN -> {
                    binding.tvAdd.performClick()
                }

                SignatureAction.DELETE -> {
                    deleteSignature(signatureEntity as SignatureEntity)
                }

                SignatureAction.ADD_STICKER -> {
                    isEditStarted = true
                    addStickerFromList(signatureEntity as SignatureEntity)
                }
            }
        }
    }

    /**
     * Starts from a default built with this activity and is replaced by getDataHandler() in
     * onCreate and again in onNewIntent, before any code reads it.
     */
    var mIntentData: AddSignIntentData = AddSignIntentData.default(this)

    /**
     * Only asks the view model to delete. Nothing here touches signatureListAdapter; the visible
     * list changes only through what the collector in observerBottomSheet receives.
     */
    private fun deleteSignature(item: SignatureEntity) {
        addSignatureViewModel.deleteSignature(item)
    }

    /**
     * Opens the signature pad for the current page (with [bitmap] when a placed signature is
     * edited); the drawn signature becomes a sticker on the page and joins the saved list.
     */
    fun addSignatureSticker(
        stickerId: Long? = null,
        bitmap: Bitmap? = null,
        penWidth: Float = 0f
    ): Job = launchMain { addSticker(stickerId, bitmap, penWidth) }


    /**
     * Moves page loading onto an IO coroutine. Every caller builds a fresh PdfModel with at least
     * the absolute path, and with a password where one is known.
     */
    private fun addSign(pdfModel: PdfModel) {
        launchIO {
            loadPdfPages(pdfModel)
        }
    }

    // fetches list
    private fun observerBottomSheet(binding: ActivityAddSignBinding) {
        // collect suspends for as long as the flow keeps emitting, so it needs its own coroutine.
        // Each emission is handed to SignatureListCollector together with the binding and this
        // activity.
        launchIO {
            addSignatureViewModel.fetchSignaturesList.collect(SignatureListCollector(binding, this@AddSignToPdfActivity))
        }
    }


    /**
     * Builds a sticker from the saved image file and tags it with the entity id, so a later tap on
     * that sticker can pass the id back to addSignatureSticker.
     */
    private fun addStickerFromList(model: SignatureEntity) {
        val drawable = Drawable.createFromPath(model.signaturePath)
        val currentPage = binding.viewPager.currentItem
        // The safe cast means nothing is added when the pager has no StickerPagerAdapter yet, for
        // example before the pages have loaded.
        val adapter = binding.viewPager.adapter as? StickerPagerAdapter
        val stickerView = adapter?.getStickerView(currentPage)

        stickerView?.let {
            it.addSticker(StickerDrawable(drawable).apply {
                this.stickerId = model.id
            })
        }

    }

    private fun bindBottomSheetList(binding: ActivityAddSignBinding) {
        binding.rvSignatures.adapter = signatureListAdapter
    }

    private fun bindListeners() {
        // System back is routed to the toolbar back button, so both share the same save-or-leave
        // decision below.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    binding.ivBack.performClick()
                }
            })
        // Done
        binding.ivDone.setSmartClickListener {
            // Without storage permission the request goes to handleStoragePermission with this
            // class and the current intent. After a grant, onPermissionGranted clicks Done again
            // and the save proceeds.
            if (areStoragePermissionsGranted().not()) {
                handleStoragePermission(AddSignToPdfActivity::class.java, intent)
                return@setSmartClickListener
            }
            // The save runs in lifecycleScope, and the finish event below is logged right away
            // rather than after the save completes.
            lifecycleScope.launch {
                saveAndExit()
            }
            logEvent(
                underscore(
                    underscore(AnalyticsEvent.SIGN_IMG, AnalyticsEvent.FINISH),
                    AnalyticsEvent.CLICKED
                ),
                1, FlowCategory.APPS_FLOW
            )

        }
        // on back Pressed
        binding.ivBack.setSmartClickListener {
            // Three outcomes are possible. Signatures picked from the list lead to the save
            // dialog, and its answer comes back through onBottomSheetCallback. Stickers the
            // adapter still reports as unmerged are saved without asking. Otherwise the screen is
            // left.
            if (isEditStarted) {
                SaveOptionDialog.getInstance(EditMode.Sign)
                    .show(supportFragmentManager, "")
            } else {
                if (adapter?.hasUnmergedStickers() == true) {
                    lifecycleScope.launch { saveAndExitDefault() }
                } else {
                    onBackPress()
                }
            }
        }

        binding.tvAdd.setSmartClickListener {
            addSignatureSticker()
        }

        // Moves back one page only when not on the first. With no pages currentItem stays 0, so
        // nothing happens.
        binding.tvPrevPage.setSmartClickListener {
            val currentPage = binding.viewPager.currentItem
            if (currentPage > 0) {
                binding.viewPager.currentItem = currentPage - 1
                updatePageIndicator()
            }
        }

        // With 5 pages the last index is 4, so a click on index 4 does nothing. With no adapter
        // totalPages is 0 and the check 0 < -1 fails.
        binding.tvNextPage.setSmartClickListener {
            val currentPage = binding.viewPager.currentItem
            val totalPages = binding.viewPager.adapter?.count ?: 0
            if (currentPage < totalPages - 1) {
                binding.viewPager.currentItem = currentPage + 1
                updatePageIndicator()
            }
        }
        // The signature list is wired here, once per onCreate, after the page buttons. The
        // collector starts on IO while the RecyclerView adapter is set synchronously just after.
        observerBottomSheet(binding)
        bindBottomSheetList(binding)
        // The indicator is refreshed on every scroll callback, so the page text and arrow states
        // follow the swipe as it happens. Selection is only logged.
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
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
     * When withDismiss is true the screen is left: at the task root Home is started first with
     * CLEAR_TOP and SINGLE_TOP so an existing Home is reused. When it is false, onBackPress
     * handles leaving, including its back-pressed event.
     */
    override fun onBackCallBack(withDismiss: Boolean) {
        super.onBackCallBack(withDismiss)
        if (withDismiss) {
            if (isTaskRoot) {
                Intent(this, HomeActivity::class.java).apply {
                    flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }.also {
                    startActivity(it)
                    finish()
                    animateActivity(false)
                }
            } else finish()
        } else {
            onBackPress()
        }
    }

    // on back press
    fun onBackPress() {
        logEvent(
            underscore(AnalyticsEvent.SIGN_IMG, AnalyticsEvent.BACK_PRESSED),
            1,
            FlowCategory.APPS_FLOW
        )
        // At task root, Home is started before leaving so the user does not exit the app. This
        // path also calls finish(), like onBackCallBack.
        if (isTaskRoot) {
            Intent(this, HomeActivity::class.java).apply {
            }.also {
                startActivity(it)
                finish()
                // animate Activity
                animateActivity(false)
            }
        } else {
            finish()
        }
        // animate Activity
        animateActivity()
    }

    /**
     * Empty on purpose here: pages come from handlePdfData or loadPdfPages, not from this
     * callback.
     */
    override fun onEditedImagesListReady() {}

    /**
     * Dispatches results from the save dialog, the export progress sheet and the password dialog
     * by their type. A save reply goes through saveAndGoBack with isDone set, and a discard
     * leaves. The export result only shows or hides the progress overlay. A password is re-checked
     * against the file, and a cancel leaves. Any other type is ignored.
     */
    override fun onBottomSheetCallback(click: Any) {
        if (click is DialogAction.Operation) {
            if (click.isSave) {
                lifecycleScope.launch {
                    saveAndGoBack(true)
                }
            } else {
                onBackPress()
            }
        } else if (click is ExportOperation.VisibilityChange) {
            binding.includedProgressLayout.progressParent.showIf(click.isShow)
        } else if (click is PasswordAction.Operation) {
            val password = click.password
            isProtectedFile(
                click.pdfModel.mAbsolute_path.toString(), password
            ) { resultPair ->
                onBottomSheetResult(click, resultPair)
            }
        } else if (click is PasswordAction.Cancel) {
           onBackPress()
        }
    }

    /**
     * Only the ProtectionType is used here; the pair's second value is not checked, unlike in
     * handleIntent. NOT_PROTECTED means the entered password opened the file, so a new PdfModel
     * carrying the path and that password is loaded. The other two cases only show a toast.
     */
    private fun onBottomSheetResult(
        click: Any,
        it: Pair<ProtectionType, Int>
    ) {
        when (it.first) {
            ProtectionType.NOT_PROTECTED -> {
                val pdfModel = PdfModel()
                val operation = click as PasswordAction.Operation
                operation.pdfModel.mAbsolute_path?.let {
                    pdfModel.mAbsolute_path = it
                }
                pdfModel.filePassword = operation.password
                addSign(pdfModel)
            }

            ProtectionType.PASSWORD_PROTECTED -> customErrorToast(
                this@AddSignToPdfActivity, StringResources.text_error_password
            )


            ProtectionType.CORRUPTED -> customErrorToast(
                this@AddSignToPdfActivity, StringResources.error_desc_corruptfile
            )
        }
    }

    /**
     * isFromEdit == true also treats a null flag as false. Order matters: edited images win first,
     * then an empty path means the data must come from the launching intent, and anything else is
     * loaded from the given path and password.
     */
    private fun onViewBindingCreated() {
        if (mIntentData.isFromEdit == true) {
            handlePdfData()
        } else if (mIntentData.path.isEmpty()) {
            handleIntent(intent)
        } else {
            val model = PdfModel()
            model.mAbsolute_path = mIntentData.path
            model.filePassword = mIntentData.password
            Log.e("IntentChecks", "created" + mIntentData.toolType + "---" + model)
            addSign(model)
        }
    }

    /**
     * Without a data URI the method returns at once and no pages are loaded.
     */
    private fun handleIntent(intent: Intent) {
        val uri = intent.data ?: return

        // The label comes from whatever activity resolves this intent. It falls back to the MIME
        // type and then to FROM_INTENT when no label is found.
        val resolveInfo = packageManager.resolveActivity(intent, 0)
        val appName = resolveInfo?.activityInfo?.loadLabel(packageManager)?.toString()
            ?: intent.type
            ?: "FROM_INTENT"

        // Non-alphanumeric runs become single underscores, then the string is trimmed and
        // uppercased. For example "application/pdf" gives APPLICATION_PDF, while "***" trims to an
        // empty string and so becomes FROM_INTENT.
        val cleanAppName = appName.replace(Regex("[^A-Za-z0-9]+"), "_").trim('_').uppercase(Locale.US)
            .ifBlank { "FROM_INTENT" }

        log("baseCheck", "sign")

        val eventName =
            underscore(AnalyticsEvent.OPEN_FROM_INTENT, AnalyticsEvent.STD)

        logEvent(
            eventName,
            AnalyticsEvent.SIGN_PDF,
            FlowCategory.APPS_FLOW
        )

        logEvent(
            underscore(
                AnalyticsEvent.INTENT,
                cleanAppName
            ), 1, FlowCategory.APPS_FLOW
        )

        // When the URI cannot be turned into a file path, nothing further happens and the pager
        // stays empty.
        val realPath = findRealPath(uri)
        realPath?.let { metadata ->
            isProtectedFile(
                metadata.filePath
            ) {
                try {
                    // The protection check reports back asynchronously, so the activity may
                    // already be finishing. Dialogs and toasts are skipped then.
                    if (!isFinishing && !isDestroyed) {
                        log(
                            "handleIntent",
                            "======> " + it.second
                        )
                        // Values above 100 are refused with a toast before the protection type is
                        // looked at. For example, 101 is rejected and 100 goes on.
                        if (it.second > 100) {

                            customErrorToast(this, StringResources.cant_add_sign)
                            onBackPress()
                        } else
                            when (it.first) {
                                ProtectionType.NOT_PROTECTED -> addSign(PdfModel().apply {
                                    this.mAbsolute_path = metadata.filePath
                                })
                                ProtectionType.PASSWORD_PROTECTED -> {
                                    val pdfModel = PdfModel()
                                    pdfModel.mAbsolute_path = metadata.filePath
                                    pdfModel.mFile_name = metadata.fileName
                                    Log.e(
                                        "IntentCHecks",
                                        "handleIntent" + metadata.filePath + "---" + metadata.fileName
                                    )
                                    // The entered password or a cancel comes back through
                                    // onBottomSheetCallback as PasswordAction.Operation or
                                    // PasswordAction.Cancel.
                                    PasswordDialog.getInstance(
                                        "UNLOCK",
                                        metadata.filePath,
                                        arrayListOf(),
                                        pdfModel,
                                        null,
                                        true
                                    ).show(supportFragmentManager, "PasswordDialog")
                                }

                                ProtectionType.CORRUPTED -> {
                                    CorruptFileDialog.getInstance(
                                        metadata.filePath
                                    ).show(supportFragmentManager, null)
                                }
                            }
                    }
                } catch (e: Exception) {
                    // Any exception thrown while handling the result is printed and dropped, so
                    // the screen stays as it was.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intent data is read again, but handleIntent then runs on the new intent whatever
        // isFromEdit or path now hold.
        mIntentData = mIntentData.getDataHandler() as AddSignIntentData
        handleIntent(intent)
    }

    /**
     * A request is made only when the ad is enabled, no interstitial is already stored in the
     * repository, and the repository's counter limit has not been reached. The result is stored on
     * the repository together with the two log timers from the ad details.
     */
    override fun ActivityAddSignBinding.loadAds() {
        val adDetails = remoteConfig.addSignInterstitial

        if (AdAvailabilityUtils.isAdEnabled(
                this@AddSignToPdfActivity,
                sharedPreferencesManager,
                adDetails
            ) && repository.convertToPdfInterstitial == null && !repository.isPdfSelectionCompleteCounterRateReached()
        ) {
            logEvent(
                underscore(AnalyticsEvent.PDF_SELECTION, AnalyticsEvent.INTERSTITIAL_REQUESTED),
                1,
                FlowCategory.APPS_FLOW
            )
            // Taken before the request so both callbacks log the load time in seconds measured
            // from this point.
            val currentTimeMillis = System.currentTimeMillis()
            loadInterstitialAd(
                adDetails.intAdId,
                repository.shouldNotLoadInAppInterstitialAd(),
                remoteConfig.adSDK.type,
                { ad ->
                    isInterstitialAdFailed = ad == null
                    logEvent(
                        underscore(AnalyticsEvent.PDF_SELECTION, AnalyticsEvent.INTERSTITIAL_SUCCESS),
                        toCalculateSeconds(currentTimeMillis),
                        FlowCategory.APPS_FLOW
                    )
                    repository.convertToPdfInterstitial = ad
                    repository.convertToPdfLogTimer = adDetails.logTimerClosed
                    repository.convertToPdfLogTimerClicked = adDetails.logTimerClicked
                },
                {
                    isInterstitialAdFailed = true
                    logEvent(
                        underscore(AnalyticsEvent.PDF_SELECTION, AnalyticsEvent.INTERSTITIAL_FAILED),
                        toCalculateSeconds(currentTimeMillis),
                        FlowCategory.APPS_FLOW
                    )
                })
        }
    }

    /**
     * Order matters. The HomeTimer value is logged and then reset, and mIntentData must be
     * replaced before onViewBindingCreated reads it. Listeners are bound after the source is
     * chosen, and the night-mode bits are recorded last for onConfigurationChanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        val timer = HomeTimer.INSTANCE.getTimer()
        logEvent(
            underscore(AnalyticsEvent.SIGN_IMG, AnalyticsEvent.SHOWN),
            toCalculate(timer),
            FlowCategory.APPS_FLOW
        )
        HomeTimer.INSTANCE.resetTimer()

        // Pads the root by the system bar insets, since edge-to-edge drawing otherwise puts
        // content under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ViewIds.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        mIntentData = mIntentData.getDataHandler() as AddSignIntentData
        onViewBindingCreated()
        bindListeners()
        setCustomStatusBarColor(
            ColorResources.bg_base, isDarkModeEnabled()
        )
        // Monitor UI mode changes
        currentUiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

    }

    /**
     * Runs saveSignaturesCoroutine on the Main dispatcher whatever context the caller is in, and
     * forwards isDone unchanged.
     */
    suspend fun saveAndGoBack(isDone: Boolean = false) {
        withContext(Dispatchers.Main) {
            saveSignaturesCoroutine(this@AddSignToPdfActivity, isDone)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Detect theme change
        val newUiMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Only a change in the night bits triggers recoloring. For example, a rotation leaves the
        // masked value the same and nothing is redrawn.
        if (newUiMode != currentUiMode) {
            currentUiMode = newUiMode
            updateThemeColors()
        }
    }

    /**
     * onConfigurationChanged runs only when the activity is not recreated for the change, so every
     * themed view is recolored by hand here. The page indicator is redrawn and the signature list
     * is rebound so their colors follow too.
     */
    private fun updateThemeColors() {
        // Update status bar color
        setCustomStatusBarColor(
            ColorResources.bg_base, isDarkModeEnabled()
        )

        // Update main layout background
        binding.main.setBackgroundColor(
            ContextCompat.getColor(
                this, ColorResources.bg_base_editor
            )
        )

        // Update toolbar
        binding.includedToolbarLayout.setBackgroundColor(
            ContextCompat.getColor(this, ColorResources.bg_base)
        )

        binding.tvAdd.background = null
        binding.tvAdd.setBackgroundResource(DrawableRes.bg_dotted_tv)
        // Update other UI elements as needed
        binding.tvTitle.setTextColor(ContextCompat.getColor(this, ColorResources.icon_color_))
        binding.ivBack.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, ColorResources.icon_color_))
        binding.signatureListLayout.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(this, ColorResources.base_color_bs)
            )
        binding.tvCurrPage.setTextColor(ContextCompat.getColor(this, ColorResources.icon_color_))
        binding.tvLabel.setTextColor(ContextCompat.getColor(this, ColorResources.icon_color_))
        binding.tvAdd.setTextColor(ContextCompat.getColor(this, ColorResources.icon_color_))
        binding.viewSeparator.setBackgroundColor(ContextCompat.getColor(this, ColorRes.stroke_color))
        binding.ivDeleteButton.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, ColorResources.color_description))
        binding.tvDeleteAll.setTextColor(ContextCompat.getColor(this, ColorResources.color_description))
        // Update page indicator colors
        updatePageIndicator()

        // Update RecyclerView adapter
        signatureListAdapter.notifyDataSetChanged()
    }

    /**
     * After a permission grant, Done is clicked again so the save runs through the same permission
     * check and launch path.
     */
    override fun ActivityAddSignBinding.onPermissionGranted() {
        ivDone.performClick()
    }

    /**
     * The shown number is 1-based. With 3 pages on index 0 it shows "1 / 3", the previous arrow is
     * disabled and the next arrow is enabled. Without an adapter it shows "1 / 0" with both arrows
     * disabled.
     */
    private fun updatePageIndicator() {
        val totalPages = binding.viewPager.adapter?.count ?: 0
        val currentPage = binding.viewPager.currentItem + 1
        binding.tvCurrPage.text = "$currentPage / $totalPages"

        // Enable/disable previous button
        binding.tvPrevPage.isEnabled = currentPage > 1
        binding.tvPrevPage.setColorFilter(
            if (binding.tvPrevPage.isEnabled) ContextCompat.getColor(this, ColorResources.clr_icon_arrow)
            else ContextCompat.getColor(this, ColorRes.color_disable)
        )

        // Enable/disable next button
        binding.tvNextPage.isEnabled = currentPage < totalPages
        binding.tvNextPage.setColorFilter(
            if (binding.tvNextPage.isEnabled) ContextCompat.getColor(this, ColorResources.clr_icon_arrow)
            else ContextCompat.getColor(this, ColorRes.color_disable)
        )
    }

    /**
     * Builds the pager from the base class's edited images. Entries whose path is null, or whose
     * file toBitmapIfImage cannot turn into a bitmap, are dropped, so the page count can be
     * smaller than the list.
     */
    fun handlePdfData() {
        log(
            "addSign",
            "----> " + mEditedImages.editedImageList.size
        )
        val bitmaps = mEditedImages.editedImageList
            .mapNotNull { it.imageUri.path?.toBitmapIfImage() }
            .toMutableList()
        // The first callback turns swiping off while a sticker is pressed and back on when it is
        // released or dragging ends. The second callback reopens the signature pad for a tapped
        // sticker with its id, bitmap and stroke width, using 0 when the width is null.
        adapter = StickerPagerAdapter(bitmaps, { action ->
            log("StickerAction", "action : $action")
            // Disable paging while a sticker is being touched
            when (action) {
                "ON_ACTION_UP" -> binding.viewPager.setSwipeEnabled(true)
                "ON_ACTION_DOWN" -> binding.viewPager.setSwipeEnabled(false)
                "DRAG_FINISHED" -> binding.viewPager.setSwipeEnabled(true)
            }
        }, { sticker ->
            val stickerId = sticker.stickerId
            val bitmap = sticker.drawable.toBitmap()
            addSignatureSticker(stickerId, bitmap, sticker.stickerDrawWidth ?: 0f)
        })

        binding.viewPager.adapter = adapter
        // Keeps every page alive so stickers on pages not in view are kept. For example, 4 pages
        // give a limit of 3. An empty list gives -1, which ViewPager raises to its minimum of 1.
        binding.viewPager.offscreenPageLimit =
            (adapter?.bitmaps?.size ?: 1) - 1
        updatePageIndicator()
    }
}
