/*
 * Shows an AI-summary prompt bar over the PDF reader. Tapping it either loads a summary already
 * stored for the file or asks the view model to check, upload and summarize the file, and the
 * result appears in a top sheet the user can drag. Collectors on the view model's upload-progress,
 * summarizing, summary-state and error flows move the bar between uploading, loading and completed
 * states. Sheet heights come from screen size, orientation and full-screen mode, and drags and
 * animations snap to one of three heights. Errors, the close button and an offensive-content
 * report hide the activity's prompt container and remove the fragment. fileInfo must be set in
 * onCreate before any click handler runs.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.summary_bar

import app.model2.AnalyticsEvent
import app.model2.FlowCategory
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.BulletSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.github.barteksc.pdfviewer.PDFView
import com.network.ResponseStatus
import com.network.SummaryResponse
import com.brateRen.core.enums.ToolType
import com.brateRen.core.utils.BottomSheetListener
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import app.ui.binding.GenerateSummaryBinding
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import pdfreader.pdfviewer.officetool.pdfscanner.AnimResIds
import pdfreader.pdfviewer.officetool.pdfscanner.ColorResources
import pdfreader.pdfviewer.officetool.pdfscanner.RawResources
import pdfreader.pdfviewer.officetool.pdfscanner.ViewIds
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchIO
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize.AiAssistantIntentHandler
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.FullScreenListener
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity
import app.report.ChatReportBottomSheet
import app.report.ReportIcon
import app.res.StringResources

/**
 * Implements FullScreenListener so ReadPdfFileActivity can push full-screen changes into the sheet
 * sizing, and BottomSheetListener so onBottomSheetCallback can react to ReportIcon values.
 */
class GenerateSummaryFragment : Fragment(), FullScreenListener, BottomSheetListener {

    /**
     * _binding is set in onCreateView and cleared in onDestroyView. The binding getter throws
     * outside that window, so code that can run late (the animator, snapToNearest, setSheetHeight)
     * reads _binding and returns early on null.
     */
    private var _binding: GenerateSummaryBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned only in onCreate, when the argument bundle holds a PdfFileInfo. If it does not, the
     * property stays uninitialized and any later read throws.
     */
    private lateinit var fileInfo: PdfFileInfo

    /**
     * Pixel values. collapsedHeight, halfHeight and expandedHeight are the three snap targets that
     * updateSheetHeights and onFullScreenChanged recompute. startHeight holds the sheet height
     * captured at ACTION_DOWN.
     */
    private var screenHeight = 0
    private var collapsedHeight = 0
    var halfHeight = 0
    private var expandedHeight = 0
    private var startHeight = 0

    private var isDragging = false
    /**
     * Set by hideSummaryContainer and cleared by showSummaryContainer. While it is set,
     * setSheetHeight keeps tryAssistantText hidden whatever height it is given.
     */
    private var isSheetHidden = false

    /**
     * Raw (screen) Y at touch down. It is screen-relative, so the drag offset stays consistent
     * while the resized sheet moves the handle under the finger.
     */
    private var startY = 0f

    /**
     * At most one animator is kept. cancelHeightAnimation clears it before a new one starts and
     * again in onDestroyView.
     */
    private var heightAnimator: ValueAnimator? = null
    /**
     * Set in onAttach only when the context implements SummaryPromptClosedListener, otherwise
     * null, and cleared in onDetach.
     */
    private var host: SummaryPromptClosedListener? = null

    private val summaryViewModel by viewModel<SummaryViewModel>()

    /**
     * collectLatest drops work on an older emission when a newer one arrives. Any status other
     * than SUCCESS, including a null response, hides the sheet and its drag handle.
     */
    private fun observeSummaryState() {
        lifecycleScope.launch {
            summaryViewModel.summaryState.collectLatest { response ->
                when (response?.status) {
                    ResponseStatus.SUCCESS -> {
                        logEvent(
                            underscore(
                                underscore(AnalyticsEvent.IMMERSIVE_AI, AnalyticsEvent.SUMMARIZE),
                                AnalyticsEvent.SHOWN
                            ), AnalyticsEvent.READ_PDF, FlowCategory.APPS_FLOW
                        )
                        // The bar goes to the completed state first. setSummarySheet then resets
                        // the sheet to collapsedHeight, and the animation below grows it to
                        // halfHeight.
                        setCompletedState()

                        setSummarySheet()
                        // Null data or a null summary becomes an empty string, and formatText
                        // turns that into a single empty line.
                        val summary = (response?.data as SummaryResponse?)?.summary.orEmpty()
                        val color = requireContext().getColor(ColorResources.colorTxt)

                        val formattedText = formatText(summary, color)
                        binding.paragraphText.setText(formattedText)
                        animateHeightTo(halfHeight)
                    }

                    else -> {
                        binding.topSheetRoot.isVisible = false
                        binding.dragContainer.isVisible = false

                    }
                }
            }
        }
    }

    /**
     * Any non-null error value shows the same fixed text and tears the fragment down through
     * handleError.
     */
    private fun observeErrorMessage() {
        lifecycleScope.launch {
            summaryViewModel.errorMessage.collectLatest { errorMessage ->
                errorMessage?.let {
                    handleError("Cannot generate summary")
                }
            }
        }
    }

    /**
     * A progress of 0 is ignored. Each other value first switches the bar to the determinate ring,
     * and 100 then replaces the ring with the spinning loader, so 100 passes briefly through the
     * uploading state.
     */
    private fun observeUploadProgress() {
        lifecycleScope.launch {
            summaryViewModel.uploadProgress.collectLatest { progress ->
                if(progress != 0) {
                    setUploadingProgressBar()
                    binding.circularProgress.setProgress(progress)

                    if (progress == 100) {
                        setLoadingProgressBar()

                    }
                }
            }
        }
    }

    /**
     * Only true emissions act. A false value does not reset the bar; the completed state comes
     * from summaryState.
     */
    private fun observeLoading() {
        lifecycleScope.launch {
            summaryViewModel.isSummarizing.collectLatest { isLoading ->
                if (isLoading) {
                    setLoadingProgressBar()
                }
            }
        }
    }

    /**
     * Joins the two parts with a space and colors the first occurrence of tryText. Example: "Any
     * questions?" plus "Ask AI" gives "Any questions? Ask AI", colored from 15 to 21.
     */
    private fun setText(prompt: String, tryText: String): SpannableString {
        val fullText = "$prompt $tryText"
        val spannable = SpannableString(fullText)
        val start = fullText.indexOf(tryText)
        val end = start + tryText.length
        val color =
            ContextCompat.getColor(requireContext(), ColorResources.try_generative_summary)
        spannable.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    /**
     * Picks the Lottie animation from the night-mode bits of the current configuration, so the
     * icon follows the system dark theme.
     */
    private fun loadThemeLottie() {
        val isDarkTheme =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val animationRes =
            if (isDarkTheme) RawResources.ai_dark_icon else RawResources.ai_light_icon

        binding.ivSummaryIcon.setAnimation(animationRes)
    }

    /**
     * Sets halfHeight directly, without animation, after scrolling to the top. setSheetHeight then
     * re-checks tryAssistantText against expandedHeight.
     */
    private fun showSummaryContainer() {
        isSheetHidden = false
        binding.topSheetRoot.isVisible = true
        binding.dragContainer.isVisible = true
        binding.hideSummary.isVisible = true
        binding.tryAssistantText.isVisible = false
        binding.showSummary.isVisible = false
        binding.scrollView.scrollTo(0, 0)
        setSheetHeight(halfHeight)
    }

    /**
     * Opens the AI assistant through chatWithPdf with ToolType.SUMMARIZE. Before launching it
     * records in shared preferences that the AI tools were clicked and logs the event. With no
     * context or no connection it only shows a toast.
     */
    private fun triggerSummarize() {

        val safeContext = context

        if (safeContext != null && safeContext.isInternetConnected()) {
            summaryViewModel.getSharedPreferenceManager().setToolsAiClicked(true)
            logEvent(
                underscore(AnalyticsEvent.IMMERSIVE_AI, AnalyticsEvent.CHAT_WITH_PDF),
                summaryViewModel.getScreenCounter("TOOLS"),
                FlowCategory.APPS_FLOW
            )
            chatWithPdf(ToolType.SUMMARIZE)
        } else {
            requireContext().toast(StringResources.no_internet)
        }

    }

    /**
     * Only a ReadPdfFileActivity host is told; any other activity is ignored. onDestroyView calls
     * this with false.
     */
    private fun setAiPrompterSpacerVisible(show: Boolean) {
        when (val act = activity) {
            is ReadPdfFileActivity -> act.showingAIPrompter(show)
        }

    }

    /**
     * Passes the file path, password, tool name and event source to AiAssistantIntentHandler. The
     * activity is held through a weak reference, and the page count is read from the reader's
     * PDFView.
     */
    private fun chatWithPdf(toolType: ToolType) {
        // The pageCount lookup below uses a safe cast and may give null.
        val activityWeakRef = requireActivity().weakReference<Activity>()
        val filePath = fileInfo.filePath
        val password = fileInfo.password
        val eventSource = underscore("IMMERSIVE_AI", toolType.name)

        val totalPages =
            (activity as? ReadPdfFileActivity)?.findViewById<PDFView>(ViewIds.pdfView)?.pageCount

        AiAssistantIntentHandler(
            activity = activityWeakRef,
            filePath = filePath
        ).apply {
            this.toolType = toolType.name
            this.password = password
            pages = totalPages
            from = eventSource
        }.startActivity()
    }


    /**
     * Wires every button on the bar and sheet. The handlers read fileInfo, so this must run only
     * after onCreate has set it.
     */
    private fun setClickListeners() = with(binding) {
        // The stored-summary lookup and the analytics call run in a background coroutine, while
        // the host callback, hiding and removal happen at once. The event type is "CROSS" when no
        // summary is stored for the file.
        btnCloseSummary.setOnClickListener {
            launchIO {
                val isSummaryAvailable = summaryViewModel.getSummary(fileInfo.filePath)
                val type =
                    if (isSummaryAvailable == null) "CROSS" else underscore(AnalyticsEvent.SUMMARIZE, AnalyticsEvent.CROSS)
                logEvent(underscore(AnalyticsEvent.IMMERSIVE_AI, type), AnalyticsEvent.READ_PDF, FlowCategory.APPS_FLOW)

            }
            host?.onSummaryPromptClosed()
            hideSummaryPromptContainer()
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            parentFragmentManager.beginTransaction().remove(this@GenerateSummaryFragment).commitAllowingStateLoss()
        }
        // summaryButtonsContainer becomes visible only in setCompletedState. Once a summary is
        // shown, a tap toggles the sheet; before that, it starts loading or generating one.
        summaryPromptBar.setOnClickListener {
            if (binding.summaryButtonsContainer.isVisible) {
                if (binding.topSheetRoot.isVisible) {
                    // Summary is fully visible
                    logEvent(
                        underscore(underscore(AnalyticsEvent.IMMERSIVE_AI, AnalyticsEvent.COLLAPSE), AnalyticsEvent.TAP),
                        AnalyticsEvent.READ_PDF,
                        FlowCategory.APPS_FLOW
                    )

                    hideSummaryContainer()
                } else {
                    // Summary is hidden

                    logEvent(
                        underscore(underscore(AnalyticsEvent.IMMERSIVE_AI, AnalyticsEvent.EXPAND), AnalyticsEvent.TAP),
                        AnalyticsEvent.READ_PDF,
                        FlowCategory.APPS_FLOW
                    )

                    showSummaryContainer()
                }
            } else {
                // No summary shown yet: reuse a stored one or generate a new one
                binding.circularProgress.setProgress(0)
                lifecycleScope.launch {
                    // The lookup runs on the IO dispatcher and resumes on the main thread inside
                    // lifecycleScope, so the view updates below are on the UI thread.
                    val entity = withContext(Dispatchers.IO) {
                        summaryViewModel.getSummary(fileInfo.filePath)
                    }
                    // A stored summary takes the same display steps as the SUCCESS branch of
                    // observeSummaryState, without any upload, and also sets the hide/show buttons
                    // explicitly.
                    if (entity != null) {
                        logEvent(
                            underscore(
                                underscore(AnalyticsEvent.IMMERSIVE_AI, AnalyticsEvent.PRE_GENERATED),
                                AnalyticsEvent.TAP
                            ), "already_generated:true", FlowCategory.APPS_FLOW
                        )
                        setCompletedState()
                        setSummarySheet()
                        val formattedText =
                            formatText(entity.summaryDoc, requireContext().getColor(ColorResources.colorTxt))
                        binding.paragraphText.setText(formattedText)
                        binding.hideSummary.isVisible = true
                        binding.showSummary.isVisible = false
                        animateHeightTo(halfHeight)
                        Log.i("TAG", "setClickListeners: ${fileInfo.filePath}")
                    } else {
                        logEvent(
                            underscore(AnalyticsEvent.IMMERSIVE_AI, AnalyticsEvent.TAP),
                            "already_generated:false",
                            FlowCategory.APPS_FLOW
                        )
                        Log.i("TAG", "setClickListeners: $fileInfo ")
                        // Only a valid file starts generateSummary. Its progress, result and
                        // errors come back through the collected flows, not through this callback.
                        // An invalid file closes the fragment with the given error or a fallback
                        // message.
                        summaryViewModel.checkFileValidity(fileInfo) { isValid, error ->
                            if (isValid) {
                                summaryViewModel.generateSummary(fileInfo)
                            } else {
                                handleError(error ?: "Unable to generate summary for this file.")
                            }
                        }
                    }
                }
            }
        }
        hideSummary.setOnClickListener {
            logEvent(
                underscore(AnalyticsEvent.IMMERSIVE_AI, AnalyticsEvent.COLLAPSE),
                AnalyticsEvent.READ_PDF,
                FlowCategory.APPS_FLOW
            )

            hideSummaryContainer()
        }
        showSummary.setOnClickListener {
            logEvent(
                underscore(AnalyticsEvent.IMMERSIVE_AI, AnalyticsEvent.EXPAND),
                AnalyticsEvent.READ_PDF,
                FlowCategory.APPS_FLOW
            )
            showSummaryContainer()

        }
        // Despite its label, this opens the AI assistant chat through triggerSummarize, which also
        // checks connectivity.
        tryAssistantText.setOnClickListener {
            // launch AI assistant chat
            logEvent(
                underscore(underscore(AnalyticsEvent.IMMERSIVE_AI, AnalyticsEvent.AI_ASSISTANT), AnalyticsEvent.TAP),
                AnalyticsEvent.READ_PDF,
                FlowCategory.APPS_FLOW
            )

            triggerSummarize()
        }
        reportAi.setOnClickListener {
            logEvent(
                underscore(underscore(AnalyticsEvent.IMMERSIVE_AI, AnalyticsEvent.REPORT), AnalyticsEvent.TAP),
                AnalyticsEvent.READ_PDF,
                FlowCategory.APPS_FLOW
            )
            // Shown on childFragmentManager, so the sheet belongs to this fragment.
            ChatReportBottomSheet.newInstance("pdf_reader")
                .show(childFragmentManager,"ChatReportBottomSheet")
        }
    }

    /**
     * Recomputes the snap heights, which leaves the sheet at collapsedHeight, then installs the
     * drag listener. Returning true on DOWN is what lets the handle receive the MOVE and UP events
     * that follow.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setSummarySheet() {
        binding.topSheetRoot.isVisible = true
        binding.dragContainer.isVisible = true
        updateSheetHeights()

        binding.dragContainer.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    isDragging = true
                    startY = event.rawY
                    startHeight = binding.topSheetRoot.height
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    val dy = (event.rawY - startY).toInt()
                    // The new height is clamped to the collapsed–expanded range, and coerceIn
                    // needs collapsedHeight ≤ expandedHeight. Example with collapsed 360, half 840
                    // and expanded 1240: starting at 840 and dragging down 500 px gives 1340,
                    // clamped to 1240.
                    val target = (startHeight + dy).coerceIn(collapsedHeight, expandedHeight)
                    setSheetHeight(target)
                    true
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    isDragging = false
                    // On release or cancel the free drag height is replaced by the nearest snap
                    // height.
                    snapToNearest()
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Example in portrait at density 3 with a 2400 px screen: collapsed 360, half 1200−360=840,
     * expanded 1600−360=1240. In landscape at 1080 px, not full screen: 162, 183, 183. In full
     * screen: 216, 324, 486. The sheet always ends at collapsedHeight.
     */
    private fun updateSheetHeights() {
        val display = requireActivity().windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        screenHeight = size.y

        // Portrait and landscape use the same scaling as onFullScreenChanged.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            collapsedHeight = dpToPx(120)
            halfHeight = screenHeight / 2 - dpToPx(120)
            expandedHeight = (screenHeight * 2 / 3) - dpToPx(120)
        } else {
            val isFullScreen = (activity as? ReadPdfFileActivity)?.isFullscreen() ?: false
            collapsedHeight = (screenHeight * if (isFullScreen) 0.20 else 0.15).toInt()
            halfHeight = (screenHeight * if (isFullScreen) 0.3 else 0.17).toInt()
            expandedHeight = (screenHeight * if (isFullScreen) 0.45 else 0.17).toInt()
        }

        setSheetHeight(collapsedHeight)
    }

    /**
     * The result is truncated to an int. Example: 120 dp at density 2.625 gives 315.
     */
    private fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()

    /**
     * Picks whichever of the three targets is closest to the current height. minByOrNull keeps the
     * first minimum, so ties go to collapsed, then half. Example: 700 against 360/840/1240 gives
     * distances 340/140/540, so the sheet snaps to 840.
     */
    private fun snapToNearest() {
        // Safety check - binding may be null if fragment is detached or animator fires late
        val safeBinding = _binding ?: return
        val currentHeight = safeBinding.topSheetRoot.height

        val distances = listOf(
            abs(currentHeight - collapsedHeight) to collapsedHeight,
            abs(currentHeight - halfHeight) to halfHeight,
            abs(currentHeight - expandedHeight) to expandedHeight
        )

        val target = distances.minByOrNull { it.first }?.second ?: collapsedHeight
        animateHeightTo(target)
    }


    /**
     * Reassigning layoutParams makes the view lay out again at the new height. tryAssistantText
     * shows only when the sheet is not hidden and its height is at or above expandedHeight.
     */
    private fun setSheetHeight(px: Int) {
        val safeBinding = _binding ?: return
        safeBinding.topSheetRoot.layoutParams =
            safeBinding.topSheetRoot.layoutParams.apply { height = px }

        if (isSheetHidden) {
            safeBinding.tryAssistantText.isVisible = false
        } else {
            safeBinding.tryAssistantText.isVisible = px >= expandedHeight
        }
    }


    /**
     * Starts from the sheet's current measured height and reaches target in 240 ms, slowing near
     * the end. Each frame goes through setSheetHeight, so tryAssistantText visibility follows the
     * animation.
     */
    private fun animateHeightTo(target: Int) {
        // Don't animate if binding is already gone
        if (_binding == null) return

        cancelHeightAnimation()

        heightAnimator = ValueAnimator.ofInt(binding.topSheetRoot.height, target).apply {
            duration = 240
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                // Guard inside the listener too, in case it fires after detach
                if (_binding != null) {
                    setSheetHeight(it.animatedValue as Int)
                }
            }
            start()
        }
    }

    private fun cancelHeightAnimation() {
        heightAnimator?.cancel()
        heightAnimator = null
    }


    /**
     * Loads an infinitely rotating animation onto customLoader. stopLoader clears it.
     */
    private fun startLoader() {
        val rotate = AnimationUtils.loadAnimation(requireContext(), AnimResIds.rotate_infinite)
        binding.customLoader.startAnimation(rotate)
    }

    private fun stopLoader() {
        binding.customLoader.clearAnimation()
    }


    /**
     * Uploading state: the determinate ring is shown, and the icon and spinner are hidden.
     */
    fun setUploadingProgressBar() {
            binding.ivSummaryIcon.isVisible = false
            binding.circularProgress.isVisible = true
            binding.customLoader.isVisible = false
            stopLoader()

            binding.tvSummaryText.text = getString(StringResources.generating_summary)
    }

    /**
     * Loading state: the spinning loader replaces the ring once the upload is done or summarizing
     * has started.
     */
    fun setLoadingProgressBar() {
            binding.ivSummaryIcon.isVisible = false
            binding.circularProgress.isVisible = false
            binding.customLoader.isVisible = true
            startLoader()
            binding.tvSummaryText.text = getString(StringResources.generating_summary)


    }

    /**
     * Completed state: it also shows the sheet, the report button and summaryButtonsContainer, the
     * last of which changes what a tap on the prompt bar does.
     */
    fun setCompletedState() {
            stopLoader()
            binding.ivSummaryIcon.isVisible = true
            binding.circularProgress.isVisible = false
            binding.customLoader.isVisible = false
            binding.reportAi.isVisible = true
            binding.tvSummaryText.text = getString(StringResources.summary_ready)
            binding.topSheetRoot.isVisible = true
            binding.dragContainer.isVisible = true
            binding.summaryButtonsContainer.isVisible = true

    }

    /**
     * Converts simple Markdown (`#` headings, `* ` bullets and `*`, `**`, `****` emphasis)
     * into styled text and makes URLs clickable.
     */
    fun formatText(input: String, bulletColor: Int): SpannableStringBuilder {
        // Accumulates the output one input line at a time. Each line is stripped of heading and
        // bullet markers, has its emphasis turned into spans, and is appended with a newline.
        val sb = SpannableStringBuilder()
        // Matches http or https followed by word characters and ./?=&%-. Any other character, such
        // as ')' or ',', ends the link.
        val urlRegex = "(https?://[\\w./?=&%-]+)".toRegex()

        // Every line is trimmed, so indented markers still count.
        input.lines().forEach { rawLine ->
            val trimmed = rawLine.trim()
            val startIdx = sb.length

            // Detect heading level
            val hashes = when {
                trimmed.startsWith("### ") -> 3
                trimmed.startsWith("## ") -> 2
                trimmed.startsWith("# ") -> 1
                else -> 0
            }
            // Example: "## Key points" becomes "Key points".
            val withoutHashes =
                if (hashes > 0) trimmed.drop(hashes + 1) else trimmed // drop #'s and space

            // Detect bullet
            val isBullet = if (withoutHashes.startsWith("* ")) {
                true
            } else false

            val withoutAsterisk = if (isBullet) withoutHashes.drop(2) else withoutHashes

            // Step 2: Apply bold/italic formatting
            fun SpannableStringBuilder.applyFormatting(regex: Regex, style: Int) {
                while (true) {
                    val m = regex.find(this) ?: break
                    val content = m.groupValues[1]
                    val st = m.range.first
                    this.replace(m.range.first, m.range.last + 1, content)
                    this.setSpan(StyleSpan(style), st, st + content.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            val lineSb = SpannableStringBuilder(withoutAsterisk)

            // The four-star pattern runs first so the two- and one-star patterns do not split its
            // markers.
            lineSb.applyFormatting("""\*\*\*\*(.+?)\*\*\*\*""".toRegex(), Typeface.BOLD_ITALIC) // ****bold italic****
            lineSb.applyFormatting("""\*\*(.+?)\*\*""".toRegex(), Typeface.BOLD)              // **bold**
            lineSb.applyFormatting("""\*(.+?)\*""".toRegex(), Typeface.ITALIC)                // *italic*

            // Step 3: Append line
            sb.append(lineSb).append("\n")
            // endIdx includes the newline, so heading and bullet spans cover the whole paragraph.
            val endIdx = sb.length

            // Step 4: Heading styling
            if (hashes > 0) {
                // Heading sizes are relative to the TextView's text size: h1 ×1.8, h2 ×1.5, h3
                // ×1.3, all bold.
                val sizeScale = when (hashes) {
                    1 -> 1.8f // h1
                    2 -> 1.5f // h2
                    else -> 1.3f // h3
                }
                sb.setSpan(RelativeSizeSpan(sizeScale), startIdx, endIdx, SPAN_EXCLUSIVE_EXCLUSIVE)
                sb.setSpan(StyleSpan(Typeface.BOLD), startIdx, endIdx, SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Step 5: Bullet styling
            if (isBullet) {
                // Bullet with a 20 px gap, drawn in the caller's color.
                sb.setSpan(
                    BulletSpan(20, bulletColor),
                    startIdx,
                    endIdx,
                    SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Step 6: Linkify URLs
            if (urlRegex.containsMatchIn(lineSb)) {
                // The line in sb is followed by the appended newline
                val offset = sb.length - 1 - lineSb.length
                urlRegex.findAll(lineSb).forEach { m ->
                    val spanStart = offset + m.range.first
                    val spanEnd = offset + m.range.last + 1

                    val urlSpan = UrlClickSpan(m) // Pass full MatchResult

                    sb.setSpan(urlSpan, spanStart, spanEnd, SPAN_EXCLUSIVE_EXCLUSIVE)
                    sb.setSpan(
                        ForegroundColorSpan(Color.BLUE),
                        spanStart,
                        spanEnd,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        return sb
    }

    /**
     * Only the sheet is hidden; the prompt bar stays, with showSummary offered to reopen it.
     * isSheetHidden keeps later height changes from revealing tryAssistantText.
     */
    private fun hideSummaryContainer() {
        isSheetHidden = true
        binding.topSheetRoot.isVisible = false
        binding.dragContainer.isVisible = false
        binding.hideSummary.isVisible = false
        binding.tryAssistantText.isVisible = false
        binding.showSummary.isVisible = true
    }



    /**
     * Shows the message, then runs the same teardown as the close button: notify the host, hide
     * the container, remove the fragment.
     */
    private fun handleError(error: String) {
        Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
        host?.onSummaryPromptClosed()
        hideSummaryPromptContainer()
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    /**
     * Returns without effect when the fragment has no activity, or when the container view is not
     * found.
     */
    private fun hideSummaryPromptContainer() {
        val act = activity ?: return
        act.findViewById<FrameLayout>(ViewIds.summary_prompt_container)?.hide()
    }

    companion object {
        private const val TAG = "GenerateSummaryFragment"

        /**
         * Stores the PdfFileInfo as a Parcelable under "fileInfo", the key onCreate reads back.
         */
        fun newInstance(fileInfo: PdfFileInfo): GenerateSummaryFragment {
            Log.i(TAG, "newInstance: $fileInfo")
            return GenerateSummaryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("fileInfo", fileInfo)
                }
            }
        }

    }

    /* ---------- Lifecycle ---------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws when no bundle was set. The typed getParcelable overload is used
        // from TIRAMISU onward.
        val bundle = requireArguments()
        val extractedFileInfo =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("fileInfo", PdfFileInfo::class.java)
            } else {
                bundle.getParcelable<PdfFileInfo>("fileInfo")
            }

        // A missing argument returns without assigning fileInfo.
        if (extractedFileInfo == null) {
            return
        }

        fileInfo = extractedFileInfo
        Log.i(TAG, "onCreate: file path : $fileInfo")
        // An empty filePath, toolType or deviceId removes the fragment before any view work.
        if (fileInfo.filePath.isEmpty() || fileInfo.toolType.isEmpty()  || fileInfo.deviceId.isEmpty() ) {
            Log.e("TAG", "Missing required arguments for GenerateSummaryFragment")
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            return
        }
        Log.i("TAG", "showGenerateSummaryFragmentIfOnlineinfrg: ${fileInfo}")



    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs that the prompt was shown, together with the view model's "TOOLS" screen counter.
        logEvent(
            underscore(AnalyticsEvent.IMMERSIVE_AI, AnalyticsEvent.SHOWN),
            summaryViewModel.getScreenCounter("TOOLS"),
            FlowCategory.APPS_FLOW
        )


        // Prompt text comes from remote config, and its secondary part is colored by setText.
        binding.tvSummaryText.text =
            setText(
                summaryViewModel.remoteConfig.readerImmersiveAI.primaryText,
                summaryViewModel.remoteConfig.readerImmersiveAI.secondaryText
            )
        binding.tryAssistantText.text = setText(
            getString(StringResources.any_questions),
            getString(StringResources.ai_assistant_label)
        )
        binding.securityText.text = getString(StringResources.caution)

        loadThemeLottie()

        // The collectors start before the click listeners, so emissions triggered by a tap are
        // already observed.
        observeUploadProgress()
        observeSummaryState()
        observeLoading()
        observeErrorMessage()
        setClickListeners()

    }

    /**
     * The binding created here is the one every binding access reads until onDestroyView clears
     * it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = GenerateSummaryBinding.inflate(inflater, container, false).also { _binding = it }
        .root

    /* ---------- Cleanup ---------- */
    override fun onDestroyView() {
        // The animator is cancelled before the binding is cleared, so no update lands on a
        // released view. The view model's summary generation is also cancelled.
        cancelHeightAnimation()
        super.onDestroyView()
        summaryViewModel.cancelSummaryGeneration()
        setAiPrompterSpacerVisible(false)
        _binding = null
    }

    /**
     * Registers as the full-screen listener only when the host is a ReadPdfFileActivity; onDetach
     * clears the registration.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? SummaryPromptClosedListener
        when (val act = activity) {
            is ReadPdfFileActivity -> act.setFullScreenListener(this)
        }
    }

    override fun onDetach() {
        super.onDetach()
        when (val act = activity) {
            is ReadPdfFileActivity -> act.setFullScreenListener(null)
        }
        host = null
    }

    /**
     * Recomputes the three heights from displayMetrics.heightPixels with the same ratios as
     * updateSheetHeights, then animates to the nearest new target instead of resetting to
     * collapsed. Example in landscape at 1080 px, entering full screen: 216/324/486.
     */
    override fun onFullScreenChanged(isFullScreen: Boolean) {
        _binding ?: return
        if (!isAdded) return // extra safety

        val screenHeight = resources.displayMetrics.heightPixels
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        Log.i(TAG, "onFullScreenChanged: $isFullScreen")

        if (isLandscape) {
            // Adjust sheet heights for landscape orientation
            collapsedHeight = (screenHeight * if (isFullScreen) 0.20 else 0.15).toInt()
            halfHeight = (screenHeight * if (isFullScreen) 0.3 else 0.17).toInt()
            expandedHeight = (screenHeight * if (isFullScreen) 0.45 else 0.17).toInt()
        } else {
            // Portrait mode (default scaling)
            collapsedHeight = dpToPx(120)
            halfHeight = (screenHeight / 2) - dpToPx(120)
            expandedHeight = (screenHeight * 2 / 3) - dpToPx(120)
        }

        // Snap to nearest available height (collapsed, half, expanded)
        snapToNearest()
    }

    /**
     * Resets the scroll, then re-derives the heights for the new orientation using the activity's
     * current full-screen state.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.scrollView.scrollTo(0, 0)
        val activity = activity as? ReadPdfFileActivity
        val isFullScreen = activity?.isFullscreen() ?: false
        onFullScreenChanged(isFullScreen)
    }

    /**
     * HideReportIcon hides only the report button. OffensiveReportIcon hides the prompt container
     * and removes the fragment; host's onSummaryPromptClosed is not called on this path.
     */
    override fun onBottomSheetCallback(click: Any) {
        when (click) {
            is ReportIcon.HideReportIcon -> {
                binding.reportAi.isVisible = false
            }
            is ReportIcon.OffensiveReportIcon -> {

                hideSummaryPromptContainer()
                parentFragmentManager.beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss()
            }
        }
    }

/**
 * Opens the matched URL with an ACTION_VIEW intent from the clicked widget's context. The regex
 * matches only http or https text, so the scheme is always one of those two.
 */
class UrlClickSpan(private val match: MatchResult) : ClickableSpan() {
    override fun onClick(widget: View) {
        val url =  Uri.parse(match.value)
        val intent = Intent(Intent.ACTION_VIEW, url)
        widget.context.startActivity(intent)
    }
}

}
