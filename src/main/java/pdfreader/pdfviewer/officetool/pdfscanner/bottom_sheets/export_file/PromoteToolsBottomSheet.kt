/*
 * Shows a bottom sheet that cannot be cancelled and is kept expanded; in it the user names the
 * output PDF, may set a password, and picks one of four compression levels on a seekbar before
 * exporting. onCreate reads the arguments written by newInstance. onViewCreated then fills the
 * views, wires the listeners and starts a size estimate, which fills the quality labels from a
 * process-wide cache or from an IO coroutine. Finish validates the name and password, claims a
 * free output file, locks the buttons, awaits processStarted, may show an interstitial ad and then
 * runs the conversion job. openNextActivity records a finished file, opens it and dismisses the
 * sheet. Cancel, the back key and the back dispatcher all go through the Cancel button's handler.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.export_file

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.SeekBar
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galvonor.view.PremiumDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrodex.ad_managers.showInterstitialAd
import com.brateRen.core.SharedPreferencesManager
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.show
import com.brateRen.core.utils.underscore
import app.ui.binding.ExportFileDialogBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.DrawableRes
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.convertDocToPdfInBackground
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.findRealPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getOutputFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.CompressionQuality
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.estimateCompressedSizes
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideKeyboard
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchOnResume
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.shakeAnimation
import com.galvonor.utils.stringArrayList
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.textString
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.toCalculateSeconds
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.other.worker.UserRetainedLoggingWorker
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository
import app.res.StringResources
import java.io.File
import java.util.ArrayList
import java.util.Locale
import com.galvonor.utils.SubscriptionStatus
import com.galvonor.view.ClaimClickCallback
import com.brateRen.core.utils.AdsUtils
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.FileMeta
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.getFileTypeByPath
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableDate
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.getReadableSize
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO

/**
 * The two callbacks are held only by the constructor, not by the arguments Bundle, so an instance
 * the framework recreates runs with the empty defaults. processStarted is awaited before the ad
 * and the conversion, and onDismissDialog runs whenever the sheet closes.
 */
class PromoteToolsBottomSheet(
    private val processStarted: suspend () -> Unit = {},
    val onDismissDialog: () -> Unit = {}
) : BottomSheetDialogFragment() {

    // View binding from onCreateView; set to null in onDestroy, so code that may run after that
    // reads it through safe calls.
    var binding: ExportFileDialogBinding? = null

    private val sharedPreferencesManager by inject<SharedPreferencesManager>()

    // Output target: first the path from getOutputFile in updateViews, then the renamed path
    // chosen on Finish; deleted in openNextActivity when a password was set.
    var file: File? = null

    // The conversion coroutine; Cancel stops it while isProcessing is true, and
    // convertImagesToFile cancels any earlier one before starting another.
    private var job: Job? = null

    // Size estimate coroutine; a new estimate cancels the previous one so only the latest writes
    // the labels.
    private var sizeCalculationJob: Job? = null

    // Null only when the fragment has no arguments, because Bundle.getBoolean returns false for a
    // missing key.
    private var fromPdfView: Boolean? = false

    // Reported with the completion analytics events in openNextActivity.
    private var toolType: String = "FROM_CAMERA_SCAN"

    // newInstance stores this key only for a non-null value, yet getBoolean then yields false
    // rather than null, so null here means there were no arguments at all.
    var isFromEditor: Boolean? = null

    private var imageUris: ArrayList<Uri>? = null

    // Replaced by the forced update at position 1 in setupQualitySeekbar before the user sees it;
    // when the premium check rejects maximum, the thumb is moved back according to this value.
    var selectedQuality: CompressionQuality = CompressionQuality.ENHANCED

    // Estimated output size per quality, in the unit formatEstimatedSize reads as kilobytes; null
    // until an estimate is cached or computed.
    var estimatedSizes: Map<CompressionQuality, Long>? = null

    // True from the Finish click that starts an export until resetProcessingState runs; it blocks
    // repeated Finish clicks and lets Cancel stop job.
    var isProcessing = false

    // Also blocks Finish clicks; cleared when the premium dialog's listener attaches and in
    // onDestroy.
    var isSubscriptionDialogShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same argument keys are written by newInstance.
        imagesListReceived = arguments?.stringArrayList("imagesListReceived")
        fromPdfView = arguments?.getBoolean("fromPdfView")

        toolType = arguments?.getString("toolType") ?: "FROM_CAMERA_SCAN"

        (dialog as? BottomSheetDialog)?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        isFromEditor = arguments?.getBoolean("isFromEditor")

        // Present only when newInstance got a non-null imageUris list.
        imageUris = arguments?.getParcelableArrayList("imageUris")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Neither the back key, nor an outside touch, nor dragging can close the sheet; the back
        // key is routed to Cancel instead, so closing always runs Cancel's handler.
        dialog.setCancelable(false)

        dialog.setCanceledOnTouchOutside(false)

        // Make the dialog non-adjustable
        dialog.behavior.isHideable = false
        dialog.behavior.isDraggable = false
        // Only ACTION_UP is consumed; the matching ACTION_DOWN returns false and passes on, so one
        // press clicks Cancel once.
        dialog.setOnKeyListener { _, keyCode, event ->
            // A released back key acts like the cancel button
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                binding?.tvCancel?.performClick()
                return@setOnKeyListener true
            }
            false
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; binding stays null before this and after onDestroy.
        binding = ExportFileDialogBinding.inflate(inflater)
        return binding?.root
    }

    var imagesListReceived: ArrayList<String>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any failure during setup is only printed, leaving the sheet shown with whatever views
        // were already filled.
        try {
            // Keep the sheet fully expanded
            view.viewTreeObserver.addOnGlobalLayoutListener {
                // The listener is never removed, so every layout pass sets the expanded state
                // again, with peek height 0 and no collapsed stop.
                val bottomSheet = (dialog as? BottomSheetDialog)
                    ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.peekHeight = 0
                    behavior.skipCollapsed = true
                }
            }

            logEvent(
                underscore(AnalyticsEvent.CONVERT_TO_PDF, AnalyticsEvent.SHOWN),
                1,
                FlowCategory.APPS_FLOW
            )

            // updateViews must run first: it sets file, which Finish later renames, and it
            // installs the seekbar listener.
            binding?.let {
                updateViews(it)
                bindListeners(it)
            }

            // Started after the views are filled, so its placeholders and results overwrite the
            // labels set during the seekbar setup.
            calculateEstimatedSizes()

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        // The focus request is posted to the field's queue, so it runs after onStart returns and
        // only while isAlive allows.
        isAlive {
            binding?.etTypePassword?.let { editText ->
                editText.post {
                    editText.requestFocus()
                    editText.isFocusable = true
                    editText.isFocusableInTouchMode = true
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isAlive { activity ->
            activity.window.hideKeyboard()
            binding?.etTypePassword?.hideKeyboard()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the references the fragment holds; job is not cancelled here, but it runs in
        // lifecycleScope, which ends with the fragment's lifecycle.
        try {
            sizeCalculationJob?.cancel()
            sizeCalculationJob = null
            isProcessing = false
            isSubscriptionDialogShowing = false
            imagesListReceived?.clear()
            imagesListReceived = null
            imageUris?.clear()
            imageUris = null
            estimatedSizes = null
            file = null
            binding = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The key is the list size plus the hash of the paths joined with "|"; e.g. [a.jpg, b.jpg]
    // gives "2_" followed by the hash of "a.jpg|b.jpg". Order matters, so the same images in
    // another order get a new entry.
    private fun buildEstimateCacheKey(images: List<String>) =
        "${images.size}_${images.joinToString("|").hashCode()}"

    // Fills estimatedSizes for the current image list, first from the shared cache and otherwise
    // from a background estimate, then redraws the labels through updateQualityFromSeekbar.
    private fun calculateEstimatedSizes() {
        // With no images there is nothing to estimate, so estimatedSizes keeps its value and the
        // labels keep their "..." placeholders.
        val images = imagesListReceived?.takeIf { it.isNotEmpty() } ?: run {
            Log.d("PromoteToolsBottomSheetNew", "calculateEstimatedSizes: No source images provided")
            return
        }
        val cacheKey = buildEstimateCacheKey(images)

        // The cache lives in the companion object and is shared by every instance, so each read
        // and write locks on it.
        synchronized(estimateSizesCache) {
            val cached = estimateSizesCache[cacheKey]
            if (cached != null) {
                estimatedSizes = cached
                binding?.let {
                    // Cached sizes are applied at once without starting a coroutine; the refresh
                    // is not forced, so the current position goes through the premium check again.
                    updateQualityFromSeekbar(it, it.qualitySeekBar?.progress ?: 1, forceUpdate = false)
                }
                return
            }
        }

        sizeCalculationJob?.cancel()

        // Runs on IO but switches to Main for every view change; each switch checks isAdded and
        // binding, because the sheet may be gone by then.
        sizeCalculationJob = lifecycleScope.launch(Dispatchers.IO) {
            try {
                withContext(Dispatchers.Main) {
                    if (!isAdded || binding == null) return@withContext

                    binding?.let {
                        it.tvLabelLow.text = getString(StringResources.quality_low) + "\n..."
                        it.tvLabelStandard.text = getString(StringResources.quality_standard) + "\n..."
                        it.tvLabelEnhanced.text = getString(StringResources.quality_enhanced) + "\n..."
                        it.tvLabelMax.text = getString(StringResources.quality_max) + "\n..."
                    }
                }

                // requireContext throws if the fragment has detached by now; the catch below logs
                // that case.
                val newEstimatedSizes = images.estimateCompressedSizes(requireContext())

                withContext(Dispatchers.Main) {
                    if (!isAdded || binding == null) return@withContext

                    estimatedSizes = newEstimatedSizes
                    synchronized(estimateSizesCache) {
                        estimateSizesCache[cacheKey] = newEstimatedSizes
                    }

                    estimatedSizes?.let { sizes ->
                        Log.d("PromoteToolsBottomSheetNew", "Estimated sizes:")
                        sizes.forEach { (quality, size) ->
                            Log.d("PromoteToolsBottomSheetNew", "  $quality: ${formatEstimatedSize(size)}")
                        }
                    }

                    binding?.let { updateQualityFromSeekbar(it, it.qualitySeekBar?.progress ?: 1, forceUpdate = false) }
                }
            } catch (err: Exception) {
                // Cancellation must propagate, so that a newer estimate or the end of the
                // lifecycle stops this coroutine instead of it being logged as an error.
                if (err is kotlinx.coroutines.CancellationException) throw err

                Log.e("PromoteToolsBottomSheetNew", "Error calculating estimated sizes", err)
            }
        }
    }

    // The value is read as kilobytes: below 1024 it prints as "N KB", otherwise it is divided by
    // 1024 and shown with two decimals. For example, 800 gives "800 KB" and 2560 gives "2.50 MB".
    // Locale.US keeps the dot as the decimal separator.
    private fun formatEstimatedSize(sizeBytes: Long): String {
        return if (sizeBytes < 1024) {
            "$sizeBytes KB"
        } else {
            "%.2f MB".format(Locale.US, sizeBytes / 1024.0)
        }
    }

    // dotMax starts with the pro badge only for a non-premium user while maximum quality is a
    // premium feature. The forced update at position 1 skips the premium check, so setup never
    // opens the paywall.
    private fun setupQualitySeekbar(binding: ExportFileDialogBinding) {

        val isPremium = sharedPreferencesManager.readPremiumStatus()
        binding.dotMax.background = ContextCompat.getDrawable(
            binding.dotMax.context,
            if (!isPremium && isMaxPremiumFeature()) DrawableRes.pro_quality_level
            else DrawableRes.seekbar_dot_inactive
        )

        binding.qualitySeekBar.progress = 1
        updateQualityFromSeekbar(binding, 1, true)

        binding.qualitySeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // A drag by the user is checked for premium. Progress set from code (fromUser
                // false) is forced, and this covers the thumb reset inside
                // updateQualityFromSeekbar.
                updateQualityFromSeekbar(binding, progress, !fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    // Maps a position from 0 to 3 to a quality and applies it, unless a non-premium user lands on
    // maximum without forceUpdate. It then redraws every label and dot from selectedQuality,
    // progress and estimatedSizes. Called from the seekbar listener, the dot clicks, the estimate
    // code and the claim listener.
    internal fun updateQualityFromSeekbar(
        binding: ExportFileDialogBinding,
        progress: Int,
        forceUpdate: Boolean = false
    ) {
        val quality = CompressionQuality.fromProgress(progress)
        val isPremium = sharedPreferencesManager.readPremiumStatus()

        // A rejected maximum opens the paywall and moves the thumb back. The reset is a
        // programmatic progress change, so the listener calls back here with forceUpdate true;
        // e.g. a free user dragging from 2 to 3 ends on 2, with ENHANCED still selected.
        if (quality == CompressionQuality.MAXIMUM && !isPremium && !forceUpdate) {
            showPremiumRequiredForMaximumQuality()
            binding.qualitySeekBar.progress = when (selectedQuality) {
                CompressionQuality.MAXIMUM -> 2
                CompressionQuality.ENHANCED -> 2
                CompressionQuality.STANDARD -> 1
                CompressionQuality.COMPACT -> 0
            }
            return
        }

        selectedQuality = quality

        val qualityString = when (quality) {
            CompressionQuality.MAXIMUM -> getString(StringResources.quality_max)
            CompressionQuality.ENHANCED -> getString(StringResources.quality_enhanced)
            CompressionQuality.STANDARD -> getString(StringResources.quality_standard)
            CompressionQuality.COMPACT -> getString(StringResources.quality_low)
        }
        binding.tvSelectedQuality.text = "$qualityString ${getString(StringResources.quality)}:"

        val secondaryColor = ContextCompat.getColor(requireActivity(), ColorResources.color_beta)
        val textSecondaryColor =
            ContextCompat.getColor(requireActivity(), ColorResources.desc_text_dark)

        // The selected quality's label gets color_beta and bold type, the other three get
        // desc_text_dark and normal type.
        binding.tvLabelLow.setTextColor(if (selectedQuality == CompressionQuality.COMPACT) secondaryColor else textSecondaryColor)
        binding.tvLabelStandard.setTextColor(if (selectedQuality == CompressionQuality.STANDARD) secondaryColor else textSecondaryColor)
        binding.tvLabelEnhanced.setTextColor(if (selectedQuality == CompressionQuality.ENHANCED) secondaryColor else textSecondaryColor)
        binding.tvLabelMax.setTextColor(if (selectedQuality == CompressionQuality.MAXIMUM) secondaryColor else textSecondaryColor)

        binding.tvLabelLow.setTypeface(
            null,
            if (selectedQuality == CompressionQuality.COMPACT) Typeface.BOLD else Typeface.NORMAL
        )
        binding.tvLabelStandard.setTypeface(
            null,
            if (selectedQuality == CompressionQuality.STANDARD) Typeface.BOLD else Typeface.NORMAL
        )
        binding.tvLabelEnhanced.setTypeface(
            null,
            if (selectedQuality == CompressionQuality.ENHANCED) Typeface.BOLD else Typeface.NORMAL
        )
        binding.tvLabelMax.setTypeface(
            null,
            if (selectedQuality == CompressionQuality.MAXIMUM) Typeface.BOLD else Typeface.NORMAL
        )

        // A missing or non-positive estimate shows the "..." placeholder; otherwise the label gets
        // "~" and the formatted size, e.g. a COMPACT estimate of 800 shows the low-quality text, a
        // line break and "~800 KB".
        val sizes = estimatedSizes
        val lowMB = sizes?.get(CompressionQuality.COMPACT)
        val standardMB = sizes?.get(CompressionQuality.STANDARD)
        val enhancedMB = sizes?.get(CompressionQuality.ENHANCED)
        val maxMB = sizes?.get(CompressionQuality.MAXIMUM)

        binding.tvLabelLow.text = if (lowMB != null && lowMB > 0) {
            getString(StringResources.quality_low) + "\n~" + formatEstimatedSize(lowMB)
        } else {
            getString(StringResources.quality_low) + "\n..."
        }

        binding.tvLabelStandard.text = if (standardMB != null && standardMB > 0) {
            getString(StringResources.quality_standard) + "\n~" + formatEstimatedSize(standardMB)
        } else {
            getString(StringResources.quality_standard) + "\n..."
        }

        binding.tvLabelEnhanced.text = if (enhancedMB != null && enhancedMB > 0) {
            getString(StringResources.quality_enhanced) + "\n~" + formatEstimatedSize(enhancedMB)
        } else {
            getString(StringResources.quality_enhanced) + "\n..."
        }

        binding.tvLabelMax.text = if (maxMB != null && maxMB > 0) {
            getString(StringResources.quality_max) + "\n~" + formatEstimatedSize(maxMB)
        } else {
            getString(StringResources.quality_max) + "\n..."
        }

        // Each of the first three dots is active only at its exact position: 0, 1 or 2.
        binding.dotCompact.setBackgroundResource(
            if (progress == 0) DrawableRes.seekbar_dot_active
            else DrawableRes.seekbar_dot_inactive
        )
        binding.dotStandard.setBackgroundResource(
            if (progress == 1) DrawableRes.seekbar_dot_active
            else DrawableRes.seekbar_dot_inactive
        )
        binding.dotEnhanced.setBackgroundResource(
            if (progress == 2) DrawableRes.seekbar_dot_active
            else DrawableRes.seekbar_dot_inactive
        )

        // Position 3 makes dotMax active for every user. At any other position it shows the pro
        // badge whenever isMaxPremiumFeature() is true, whatever the premium status; otherwise it
        // shows the inactive dot.
        val defaultDrawable = when {
            progress == 3 && isPremium -> DrawableRes.seekbar_dot_active
            progress == 3 && !isPremium -> DrawableRes.seekbar_dot_active
            isMaxPremiumFeature() -> DrawableRes.pro_quality_level
            !isPremium && isMaxPremiumFeature() -> DrawableRes.pro_quality_level
            else -> DrawableRes.seekbar_dot_inactive
        }

        binding.dotMax.setBackgroundResource(defaultDrawable)
    }

    // Needs a live fragment and an internet connection; offline it only shows the no_internet
    // toast.
    private fun showPremiumRequiredForMaximumQuality() {
        isAlive {
            val context = context
            if (context != null && context.isInternetConnected()) {
                PremiumDialog.getInstance(
                    plan = repository.getNewIAPPayWallPlan().convertPdf,
                    from = "MaximumQuality"
                ).onListenerAttached {
                    isSubscriptionDialogShowing = false
                    binding?.let { updateViews(it) }
                }.show(
                    (activity as AppCompatActivity).supportFragmentManager,
                    "SubscriptionDialog2024_MaxQuality"
                )
            } else {
                context?.toast(StringResources.no_internet)
            }
        }
    }

    // The repository decides whether maximum quality is gated.
    fun isMaxPremiumFeature(): Boolean {
        return repository.isMaxPremiumFeature()
    }

    // Runs only while isAlive allows. Fills the name field with the name from getOutputFile and
    // selects it so typing replaces it, then sets up the seekbar.
    private fun updateViews(binding: ExportFileDialogBinding) {
        isAlive { activity ->
            file = activity.getOutputFile()
            binding.etTypeName.apply {
                hint = resources.getString(StringResources.text_enter_filename)
                setText(file?.name)
                requestFocus()
                selectAll()
                // Drop characters that are not allowed in file names
                filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
                    val blocked = "'\"<>:;\\|#%@!/?*"
                    // Returning null accepts the input unchanged; otherwise only the blocked
                    // characters are removed, e.g. typing or pasting "a/b?c" inserts "abc".
                    if (source != null && source.any { blocked.contains(it) }) {
                        source.filterNot { blocked.contains(it) }
                    } else {
                        null
                    }
                })
            }
            setupQualitySeekbar(binding)
        }
    }

    // Wires every control; it uses viewLifecycleOwner and the dialog, so it must run from
    // onViewCreated or later.
    fun bindListeners(binding: ExportFileDialogBinding) {

        // While the view exists, the system back action also goes through Cancel.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            context?.toast("onBackPressedDispatcher")
            binding.tvCancel.performClick()
        }

        binding.ivClear.setSmartClickListener {
            binding.etTypeName.text?.clear()
            // Focus and the keyboard return to the name field 300 ms after it is cleared.
            delay(300) { activateInput(binding.etTypeName) }
        }

        binding.tvDescription.setSmartClickListener {
            binding.cbShowPassword.performClick()
        }

        // Checking the box moves focus and the keyboard to the password field, which is cleared
        // first; unchecking hides the group and returns them to the name field. The focus work is
        // posted so it runs after the group's visibility changes.
        binding.cbShowPassword.setOnCheckedChangeListener { _, isChecked ->
            val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            logEvent(
                underscore(
                    underscore(
                        underscore(AnalyticsEvent.SCAN, AnalyticsEvent.IMG),
                        AnalyticsEvent.LOCK_FILE
                    ),
                    AnalyticsEvent.CLICKED
                ),
                1,
                FlowCategory.APPS_FLOW
            )
            if (isChecked) {
                manager.hideSoftInputFromWindow(binding.etTypeName.windowToken, 0)
                binding.groupPassword.show()
                binding.etTypePassword.post {
                    binding.etTypePassword.text?.clear()
                    binding.etTypePassword.requestFocus()
                    manager.showSoftInput(binding.etTypePassword, InputMethodManager.SHOW_IMPLICIT)
                }
            } else {
                manager.hideSoftInputFromWindow(binding.etTypePassword.windowToken, 0)
                binding.groupPassword.hide()
                binding.etTypeName.post {
                    binding.etTypeName.requestFocus()
                    manager.showSoftInput(binding.etTypeName, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }

        binding.ivShowPassword.setOnClickListener {
            // The tag records the current mode; any tag other than "hidden", including none, makes
            // the next tap mask the text.
            if (binding.ivShowPassword.tag == "hidden") {
                binding.etTypePassword.transformationMethod = null
                binding.ivShowPassword.tag = "visible"
                binding.ivShowPassword.setImageResource(DrawableRes.ic_password_visibility_off)
            } else {
                binding.etTypePassword.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.ivShowPassword.tag = "hidden"
                binding.ivShowPassword.setImageResource(DrawableRes.ic_password_visibility)
            }
            // Keeps the caret at the end of the password after the mode changes.
            binding.etTypePassword.setSelection(binding.etTypePassword.text?.length ?: 0)
        }

        binding.tvFinish.setSmartClickListener {
            // Ignored while an export runs or the paywall is up, so only one export starts at a
            // time.
            if (isProcessing || isSubscriptionDialogShowing) {
                Log.w("PromoteToolsBottomSheetNew", "Already processing or showing subscription dialog, ignoring click")
                return@setSmartClickListener
            }
            val eventName = underscore(
                underscore(
                    underscore(
                        underscore(AnalyticsEvent.SCAN, AnalyticsEvent.IMG),
                        AnalyticsEvent.FINISH
                    ),
                    AnalyticsEvent.CLICKED
                ),
                AnalyticsEvent.SIZE
            )
            // The last part of the event name is the seekbar position as text, e.g. "2", or "null"
            // when the binding is already gone.
            logEvent(
                underscore(eventName, this.binding?.qualitySeekBar?.progress.toString()),
                1,
                FlowCategory.APPS_FLOW
            )
            isAlive { activity ->
                launchMain {
                    // A validation failure returns before any state changes, so the buttons stay
                    // enabled.
                    if (!validateInputs(binding)) return@launchMain

                    // The typed name names the PDF. The suffix check is case-sensitive, so
                    // "scan.PDF" becomes "scan.PDF.pdf".
                    if (!binding.etTypeName.textString().endsWith(".pdf")) binding.etTypeName.setText(
                        binding.etTypeName.textString() + ".pdf"
                    )
                    // Builds the new path by replacing the old file name inside the absolute path
                    // with the typed name; it is null when no file was set, and in that case file
                    // stays unchanged and the export continues.
                    val newFile = file?.let { File(it.absolutePath.replace(it.name, binding.etTypeName.textString())) }
                    // An existing target aborts the export and clears the name; the sheet's file is
                    // only replaced when the new path is free.
                    if (newFile?.exists() == true) {
                        context?.toast(StringResources.filename_already_exists)
                        binding.etTypeName.text?.clear()
                        binding.etTypeName.shakeAnimation()
                        resetProcessingState()
                        return@launchMain
                    } else if (newFile != null) {
                        file = newFile
                    }

                    // From here the buttons stay disabled until resetProcessingState runs or the
                    // sheet closes.
                    isProcessing = true
                    binding.tvFinish.isEnabled = false
                    binding.tvFinish.alpha = 0.6f
                    binding.tvCancel.isEnabled = false
                    binding.tvCancel.alpha = 0.6f
                    // Suspends until the caller's hook returns, so the hook finishes before any ad
                    // is shown.
                    processStarted()

                    // The conversion starts whether or not an ad was shown; the Boolean is
                    // ignored.
                    showInterstitialAd(activity as AppCompatActivity) {
                        convertImagesToFile()
                    }
                }
            }
        }

        // Stops a running conversion, then notifies the caller and dismisses without checking
        // saved state.
        binding.tvCancel.setSmartClickListener {
            if (isProcessing) {
                job?.cancel()
            }
            onDismissDialog.invoke()
            dismissAllowingStateLoss()
        }

        binding.etTypeName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The clear icon is shown only while the name field has text.
                binding.ivClear.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })

        // Replaces the listener the DialogFragment installs, so it forwards to super.onDismiss to
        // keep the fragment's own dismissal handling. Every dismissal, including Cancel's, also
        // runs onDismissDialog here.
        dialog?.setOnDismissListener {
            PremiumDialog.setShowing1(false)
            onDismissDialog.invoke()
            super.onDismiss(it)
        }

        // Tapping a dot sets the progress, whose listener reports the change as not from the user,
        // and then updates again directly; both paths pass forceUpdate true.
        binding.dotCompact.setSmartClickListener {
            this.binding?.qualitySeekBar?.progress = 0
            updateQualityFromSeekbar(binding, 0, true)
        }
        binding.dotStandard.setSmartClickListener {
            this.binding?.qualitySeekBar?.progress = 1
            updateQualityFromSeekbar(binding, 1, true)
        }
        binding.dotEnhanced.setSmartClickListener {
            this.binding?.qualitySeekBar?.progress = 2
            updateQualityFromSeekbar(binding, 2, true)
        }
        binding.dotMax.setSmartClickListener {
            this.binding?.qualitySeekBar?.progress = 3
            updateQualityFromSeekbar(binding, 3, true)
        }
    }

    // Checks the name, then checks the password only when the checkbox is on. The password must be
    // 4 to 30 characters, so "abc" fails, 30 characters pass and 31 fail. The first failing rule
    // shows its toast, shakes its field and returns false.
    fun validateInputs(binding: ExportFileDialogBinding): Boolean {
        when {
            binding.etTypeName.textString().isBlank() -> {
                context?.toast(StringResources.error_empty_file_name)
                binding.etTypeName.shakeAnimation()
                return false
            }

            binding.cbShowPassword.isChecked -> {
                when {
                    binding.etTypePassword.textString().isBlank() -> {
                        context?.toast(StringResources.error_password_empty)
                        binding.etTypePassword.shakeAnimation()
                        return false
                    }

                    binding.etTypePassword.textString().length < 4 || binding.etTypePassword.textString().length >= 31 -> {
                        context?.toast(StringResources.password_should_be_min_4_char)
                        binding.etTypePassword.shakeAnimation()
                        return false
                    }
                }
            }
        }
        return true
    }

    // Calls callback(true) after an interstitial when an ad is stored and the rate limit is not
    // reached; otherwise calls callback(false) right away.
    internal fun showInterstitialAd(
        activity: AppCompatActivity,
        callback: (Boolean) -> Unit
    ) {

        // A premium user's stored ad is dropped, which forces the no-ad branch.
        if (sharedPreferencesManager.readPremiumStatus()) {
            repository.convertToPdfInterstitial = null
        }

        val interstitialAd = repository.convertToPdfInterstitial

        if (interstitialAd != null && !repository.isConvertToPDfCompleteCounterRateReached()) {

            logEvent(
                underscore(AnalyticsEvent.CONVERT_TO_PDF, AnalyticsEvent.INTERSTITIAL_SHOWN),
                "",
                FlowCategory.APPS_FLOW
            )

            // The counter grows before the ad is shown, so every shown ad counts toward the rate
            // limit.
            repository.incrementInterstitialAdCounter()

            // Start time for the elapsed seconds logged by the workers and by the click event.
            val startTime = System.currentTimeMillis()

            activity.showInterstitialAd(
                repository.convertToPdfInterstitial,
                {
                    // The export continues only once the activity is resumed.
                    activity.launchOnResume {
                        callback(true)
                    }
                    UserRetainedLoggingWorker.startWorker(
                        activity,
                        tag = "CONVERT_TO_PDF",
                        message = startTime.toCalculateSeconds(),
                        timer = repository.convertToPdfLogTimer
                    )
                },
                {
                    // The second callback only logs the click and starts the click retention
                    // worker; it does not continue the export.
                    logEvent(
                        underscore(AnalyticsEvent.CONVERT_TO_PDF, AnalyticsEvent.INTERSTITIAL_CLICKED),
                        startTime.toCalculateSeconds(),
                        FlowCategory.APPS_FLOW
                    )
                    UserRetainedLoggingWorker.startWorker(
                        activity,
                        tag = "CONVERT_TO_PDF",
                        message = startTime.toCalculateSeconds(),
                        timer = repository.convertToPdfLogTimerClicked,
                        clicked = true
                    )
                }
            )

        } else {

            callback(false)
        }
    }

    // Undoes the lock set on Finish: clears isProcessing and, if the view still exists, restores
    // the buttons.
    internal fun resetProcessingState() {
        isProcessing = false
        binding?.let {
            it.tvFinish.isEnabled = true
            it.tvFinish.alpha = 1f
            it.tvCancel.isEnabled = true
            it.tvCancel.alpha = 1f
        }
    }

    // Runs once the fragment is resumed. It logs completion with toolType, deletes the sheet's
    // file when a password was set, counts the conversion, resolves next into a FileMeta and opens
    // it, then notifies the caller and dismisses. A missing activity or an unresolved path stops
    // before the dismissal.
    internal fun openNextActivity(next: String, password: String?) {
        val path = File(next)
        Log.i("PromoteToolsBottomSheetNew", "openNextActivity: $next")

        launchOnResume {
            logEvent(
                underscore(
                    AnalyticsEvent.CONVERT_TO_PDF,
                    AnalyticsEvent.COMPLETED
                ), toolType, FlowCategory.APPS_FLOW
            )

            logEvent(
                underscore(
                    AnalyticsEvent.CORE_FEATURE2,
                    AnalyticsEvent.STD
                ), toolType, FlowCategory.APPS_FLOW
            )

            binding?.cbShowPassword?.let {
                if (it.isChecked) {
                    file?.delete()
                }
            }

            val activityRequired = activity as? AppCompatActivity ?: return@launchOnResume
            repository.incrementConvertToPDfCounter()

            val realPath = activityRequired.findRealPath(Uri.fromFile(path)) ?: return@launchOnResume
            withContext(Dispatchers.Main) {
                activityRequired.openNextActivity(realPath, activityRequired, path, password ?: "")

                onDismissDialog.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    // Makes the field editable and focused, then requests the keyboard in a posted runnable so the
    // request follows the focus change.
    fun activateInput(text: EditText) {
        text.isCursorVisible = true
        text.isFocusable = true
        text.isFocusableInTouchMode = true
        text.requestFocus()

        text.post {
            val imm = text.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    // Sends an Intent carrying only the given action through LocalBroadcastManager; does nothing
    // without a context.
    fun sendBroadcast(action: String) {
        val context = context ?: return
        LocalBroadcastManager.getInstance(context).let { localBroadcastManager ->
            localBroadcastManager.sendBroadcast(Intent(action))
        }
    }

    // Logs the conversion event, cancels any earlier conversion and runs
    // ConvertImagesToPdfCoroutine on the IO dispatcher in lifecycleScope, so the fragment's
    // lifecycle also bounds it.
    fun convertImagesToFile() {
        logEvent(
            underscore(
                underscore(
                    AnalyticsEvent.SCAN_TO_PDF,
                    AnalyticsEvent.CONVERTED
                ),
                AnalyticsEvent.FILES
            ), 1, FlowCategory.APPS_FLOW
        )
        job?.cancel()
        job = lifecycleScope.launch(Dispatchers.IO) {
            ConvertImagesToPdfCoroutine()
        }
    }

    // Replaces the source list only; the estimated sizes are not recalculated.
    fun updateList(imagesListReceived: ArrayList<String>) {
        this.imagesListReceived = imagesListReceived
    }

    companion object {
        /**
         * Puts the lists and flags into arguments under the keys onCreate reads; isFromEditor and
         * imageUris are stored only when non-null.
         */
        @JvmStatic
        fun newInstance(
            imagesListReceived: ArrayList<String>,
            fromPdfView: Boolean = false,
            toolType: String = "FROM_CAMERA_SCAN",
            processStarted: suspend () -> Unit = {},
            isFromEditor: Boolean? = null,
            onDismissDialog: () -> Unit = {},
            imageUris: ArrayList<Uri>? = null
        ): PromoteToolsBottomSheet {
            val bottomSheet = PromoteToolsBottomSheet(processStarted, onDismissDialog)

            Log.i("PromoteToolsBottomSheetNew", "newInstance: $imagesListReceived")

            val args = Bundle().apply {
                putStringArrayList("imagesListReceived", imagesListReceived)
                putBoolean("fromPdfView", fromPdfView)
                putString("toolType", toolType)
                isFromEditor?.let {
                    putBoolean("isFromEditor", it)
                }
                if (imageUris != null) {
                    val list = imageUris
                    putParcelableArrayList("imageUris", list)
                }
            }

            bottomSheet.arguments = args
            return bottomSheet
        }

        private const val ESTIMATE_CACHE_MAX_ENTRIES = 10

        // Keeps at most ESTIMATE_CACHE_MAX_ENTRIES estimates, dropping the oldest
        val estimateSizesCache = object : LinkedHashMap<String, Map<CompressionQuality, Long>>() {
            // Called after each put; returning true evicts the earliest insertion, e.g. storing an
            // 11th distinct key drops the first one. Insertion order is kept, so a cache hit does
            // not make an entry newer.
            override fun removeEldestEntry(
                eldest: MutableMap.MutableEntry<String, Map<CompressionQuality, Long>>?
            ): Boolean = size > ESTIMATE_CACHE_MAX_ENTRIES
        }
    }

    // Resolved by Koin on first access.
    val repository: FilesRepository by inject()

    // Only SUBSCRIBED acts: it broadcasts "premium_listener" and selects maximum with a forced
    // update. Any other value, including one that is not a SubscriptionStatus, is ignored.
    inner class PremiumClaimListener : ClaimClickCallback {
        override fun onClaimClick(callback: Any) {
            when (callback as? SubscriptionStatus) {
                SubscriptionStatus.SUBSCRIBED -> {
                    sendBroadcast("premium_listener")
                    binding?.qualitySeekBar?.setProgress(3)
                    binding?.let { updateQualityFromSeekbar(it, 3, true) }
                }
                else -> {
                }
            }
        }
    }

    // Logs the close with the seconds since retentionTimer, clears the stored ad and the failure
    // flag in the repository, then calls callback(true).
    private fun AppCompatActivity.onInterstitialClose(retentionTimer: Long, callback: (Boolean) -> Unit) {
        AdsUtils.logEvent(
            AdsUtils.underscore(AnalyticsEvent.CONVERT_TO_PDF, AnalyticsEvent.INTERSTITIAL_CLOSED),
            retentionTimer.toCalculateSeconds(),
            FlowCategory.APPS_FLOW,
        )
        repository.convertToPdfInterstitial = null
        repository.onInterstitialAdFailed = false
        callback.invoke(true)
    }

    // Builds a PdfModel from the resolved meta and the file on disk: the size in bytes plus
    // readable text, and the modified time in seconds, e.g. 5250 ms becomes 5. fileType is set in
    // the getFileTypeByPath callback.
    private fun AppCompatActivity.openNextActivity(
        fileMeta: FileMeta,
        activity: AppCompatActivity,
        path: File,
        password: String,
    ) {
        Log.i("PromoteToolsBottomSheetNew", "openNextActivity: fileMeta : $fileMeta")
        val pdfModel = PdfModel().apply {
            mFile_name = fileMeta.fileName
            mAbsolute_path = fileMeta.filePath
            sizeInDigit = path.length()
            mFile_size = path.length().getReadableSize()
            dateInDigit = path.lastModified() / 1000
            mFileDate = (path.lastModified() / 1000).getReadableDate()
            filePassword = password
            mParent_file = path.parent ?: ""
            activity.getFileTypeByPath(filePath = fileMeta.filePath) { fileType = it.name }
        }
        Log.i(
            "PromoteToolsBottomSheetNew",
            "openNextActivity: ${pdfModel.mFileDate}: ${pdfModel.dateInDigit}"
        )

        // The model goes to AddPdfToListCoroutine through launchIO and to
        // OpenReadPdfActivityCoroutine through launchMain, both launched on the activity.
        activity.launchIO {
            this@PromoteToolsBottomSheet.AddPdfToListCoroutine(pdfModel)
        }
        activity.launchMain {
            this@PromoteToolsBottomSheet.OpenReadPdfActivityCoroutine(activity, pdfModel)
        }
    }
}

