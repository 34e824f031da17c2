/*
 * Shows a bottom sheet of PDF tool tiles and turns a tap into an operation string sent to the
 * listener, after which the sheet closes. When the view is created, two remote-config flags
 * (scanner, signature) decide which tiles are visible and how the tiles are ordered across four
 * ConstraintLayout Flow rows. Each tap logs an analytics event, calls `onBottomSheetCallback` and
 * then `dismiss()`. Per-tile "clicked" flags in shared preferences outlive the sheet and decide
 * whether the `newImage*` views are hidden the next time it opens.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.tools

import app.model2.AnalyticsEvent.CHAT_WITH_PDF
import app.model2.AnalyticsEvent.CLOSED
import app.model2.AnalyticsEvent.IMG2PDF
import app.model2.AnalyticsEvent.IMPORT_PDF
import app.model2.AnalyticsEvent.LOCK_PDF
import app.model2.AnalyticsEvent.MERGE_PDF
import app.model2.AnalyticsEvent.PRINT_PDF
import app.model2.AnalyticsEvent.SCANNER
import app.model2.AnalyticsEvent.SHOWN
import app.model2.AnalyticsEvent.SIGNATURE
import app.model2.AnalyticsEvent.SPLIT_PDF
import app.model2.AnalyticsEvent.SUMMARIZE
import app.model2.AnalyticsEvent.TEXT2PDF
import app.model2.AnalyticsEvent.TOOLS_BS
import app.model2.AnalyticsEvent.UNLOCK_PDF
import app.model2.FlowCategory
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.helper.widget.Flow
import androidx.core.view.isVisible
import app.ui.binding.ToolsBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brateRen.core.base.BaseBottomSheetFragment
import com.brateRen.core.utils.isInternetConnected
import com.brateRen.core.utils.logEvent
import com.brateRen.core.utils.underscore
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.brateRen.core.SharedPreferencesManager
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.tools.ToolOperation.Operation as OperationAction
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.hideIf
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.setSmartClickListener
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeViewModel

class ToolsBottomSheet : BaseBottomSheetFragment<ToolsBottomSheetBinding>(ToolsBottomSheetBinding::inflate) {

    companion object {
        @JvmStatic
        fun newInstance() = ToolsBottomSheet()
    }

    /**
     * Koin supplies this view model; its `remoteConfig` provides the scanner and sign `show` flags
     * that drive the tile layout.
     */
    private val toolsViewModel by viewModel<HomeViewModel>()
    /**
     * Holds the persistent clicked flags for the scanner, AI and chat tiles, read on creation and
     * written by the click handlers.
     */
    private val sharedPreferences: SharedPreferencesManager by inject()

    /**
     * This runs whenever the view is torn down, whether from a tile's `dismiss()` or from any
     * other close, so the closed event is logged once per view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        logEvent(TOOLS_BS.underscore(CLOSED), 1, eventType = FlowCategory.APPS_FLOW)
    }

    override fun onStart() {
        super.onStart()
        // Show the sheet collapsed, peeking at half the screen height
        dialog?.findViewById<FrameLayout?>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            val behaviour = BottomSheetBehavior.from(it)
            behaviour.apply {
                behaviour.isDraggable = true
                behaviour.state = BottomSheetBehavior.STATE_COLLAPSED
                val layoutParams = it.layoutParams
                // These are the full display metrics, not the window's, so on a 2400 px tall
                // screen the peek height below becomes 1200 px.
                val height = Resources.getSystem().displayMetrics.heightPixels
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.layoutParams = layoutParams // need to re-set layout params
                behaviour.peekHeight = ((height * 0.5).toInt())
            }
        }
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        logEvent(TOOLS_BS.underscore(SHOWN), 1, eventType = FlowCategory.APPS_FLOW)
        showScannerSignOrNot()
        binding?.apply {
            newImage2.hideIf(sharedPreferences.getToolBsScannerClicked())
            newImage1.hideIf(sharedPreferences.getToolBsAiClicked())
            newImagee.hideIf(sharedPreferences.getToolBsChatClicked())
        }
    }

    // Arranges the tool tiles into the four flow rows depending on which tools are shown
    private fun showScannerSignOrNot() {
        binding?.apply {
            // `smm` is the scanner flag and `show` is the signature flag; hidden tiles are left
            // out of every row, and the rows are refilled so each still gets three ids.
            val smm = toolsViewModel.remoteConfig.scanner.show
            val show = toolsViewModel.remoteConfig.sign.show
            scannerItem.isVisible = smm
            signatureItem.isVisible = show
            // for flow 1st
            val list = ArrayList<Int>()
            // Without the scanner, summarize moves up into the first slot, and each later row
            // pulls its first tile up from the row below.
            list.add(if (smm) scannerItem.id else summarizeItem.id)
            list.add(imgToPdfItem.id)
            list.add(txtToPdfItem.id)
            updateLayoutFlow(flow1, list.toIntArray())
            // for flow 2nd
            val list1 = ArrayList<Int>()
            list1.add(if (smm) summarizeItem.id else lockPdfItem.id)
            list1.add(chatPdf.id)
            list1.add(if (show) signatureItem.id else mergePdfItem.id)
            updateLayoutFlow(flow2, list1.toIntArray())
            // for flow 3rd
            val list2 = java.util.ArrayList<Int>()
            list2.add(if (smm) lockPdfItem.id else importFilesItem.id)
            list2.add(unlockItem.id)
            list2.add(printItem.id)
            updateLayoutFlow(flow3, list2.toIntArray())
            // for flow 4th
            val list3 = java.util.ArrayList<Int>()
            // With the scanner shown, `importFilesItem` lands here and merge or `emptyItem` fills
            // the last slot. Without it, import already sits in row three, so up to two padding
            // items are needed. For example, with `smm=false` and `show=false` this row is split,
            // `emptyItem`, `emptyItem2`.
            if (smm) {
                list3.add(splitPdfItem.id)
                list3.add(importFilesItem.id)
                list3.add(if (show) mergePdfItem.id else emptyItem.id)
            } else {
                list3.add(splitPdfItem.id)
                list3.add(if (show) mergePdfItem.id else emptyItem.id)
                list3.add(if (show) emptyItem.id else emptyItem2.id)
            }
            updateLayoutFlow(flow4, list3.toIntArray())
        }
    }

    /**
     * `setReferencedIds` replaces which views the Flow arranges and in what order; `requestLayout`
     * makes the new order take effect on screen.
     */
    private fun updateLayoutFlow(flow: Flow, array: IntArray) {
        flow.setReferencedIds(array)
        flow.requestLayout()
    }

    /**
     * Every tile uses `setSmartClickListener`; the handlers ignore the View they receive.
     */
    override fun ToolsBottomSheetBinding.bindListeners() {
        summarizeItem.setSmartClickListener(onClick = { onSummarizeClick(it) })
        signatureItem.setSmartClickListener(onClick = { onSignatureClick(it) })
        chatPdf.setSmartClickListener(onClick = { onChatClick(it) })
        scannerItem.setSmartClickListener(onClick = { onScannerClick(it) })
        imgToPdfItem.setSmartClickListener(onClick = { onImgToPdfClick(it) })
        txtToPdfItem.setSmartClickListener(onClick = { onTextClick(it) })
        splitPdfItem.setSmartClickListener(onClick = { onSplitClick(it) })
        mergePdfItem.setSmartClickListener(onClick = { onMergeClick(it) })
        printItem.setSmartClickListener(onClick = { onPrintClick(it) })
        lockPdfItem.setSmartClickListener(onClick = { onLockClick(it) })
        importFilesItem.setSmartClickListener(onClick = { onImportClick(it) })
        unlockItem.setSmartClickListener(onClick = { onUnlockClick(it) })
    }

    /**
     * The AI clicked flag is set only when online, so the badge stays after an offline tap, while
     * the operation is still sent and the sheet still closes.
     */
    fun onSummarizeClick(it: View) {
        logEvent(TOOLS_BS.underscore(SUMMARIZE), 1, eventType = FlowCategory.APPS_FLOW)
        if (activity?.isInternetConnected() == true)
            sharedPreferences.setToolBsAiClicked(true)
        listener?.onBottomSheetCallback(OperationAction("SUMMARIZE"))
        dismiss()
    }

    /**
     * The signature tile is only reachable when the remote flag shows it; the callback runs before
     * `dismiss()`, so the listener is still set when the call is made.
     */
    fun onSignatureClick(it: View) {
        logEvent(TOOLS_BS.underscore(SIGNATURE), 1, eventType = FlowCategory.APPS_FLOW)
        listener?.onBottomSheetCallback(OperationAction("SIGN_PDF"))
        dismiss()
    }

    /**
     * Like summarize, the chat clicked flag is saved only with a connection, but "CHAT_WITH_PDF"
     * is sent either way.
     */
    fun onChatClick(it: View) {
        logEvent(TOOLS_BS.underscore(CHAT_WITH_PDF), 1, eventType = FlowCategory.APPS_FLOW)
        if (activity?.isInternetConnected() == true)
            sharedPreferences.setToolBsChatClicked(true)
        listener?.onBottomSheetCallback(OperationAction("CHAT_WITH_PDF"))
        dismiss()
    }

    /**
     * Unlike the AI and chat tiles, the scanner flag is saved on every tap, whatever the
     * connection.
     */
    fun onScannerClick(it: View) {
        logEvent(TOOLS_BS.underscore(SCANNER), 1, eventType = FlowCategory.APPS_FLOW)
        sharedPreferences.setToolBsScannerClicked(true)
        listener?.onBottomSheetCallback(OperationAction("SCANNER"))
        dismiss()
    }

    /**
     * The string given to `OperationAction` is the only thing the listener gets about the chosen
     * tool; the analytics constant is logged separately.
     */
    fun onImgToPdfClick(it: View) {
        logEvent(TOOLS_BS.underscore(IMG2PDF), 1, eventType = FlowCategory.APPS_FLOW)
        listener?.onBottomSheetCallback(OperationAction("IMG2PDF"))
        dismiss()
    }

    /**
     * The operation string here is "TEXT" while the analytics event uses `TEXT2PDF`, so the two
     * names do not have to match.
     */
    fun onTextClick(it: View) {
        logEvent(TOOLS_BS.underscore(TEXT2PDF), 1, eventType = FlowCategory.APPS_FLOW)
        listener?.onBottomSheetCallback(OperationAction("TEXT"))
        dismiss()
    }

    /**
     * Split has a fixed slot as the first tile of row four in every flag combination.
     */
    fun onSplitClick(it: View) {
        logEvent(TOOLS_BS.underscore(SPLIT_PDF), 1, eventType = FlowCategory.APPS_FLOW)
        listener?.onBottomSheetCallback(OperationAction("SPLIT"))
        dismiss()
    }

    /**
     * Merge ends up in row two or row four depending on the flags, but this handler is the same in
     * every case.
     */
    fun onMergeClick(it: View) {
        logEvent(TOOLS_BS.underscore(MERGE_PDF), 1, eventType = FlowCategory.APPS_FLOW)
        listener?.onBottomSheetCallback(OperationAction("MERGE"))
        dismiss()
    }

    /**
     * Print always sits in the third slot of row three.
     */
    fun onPrintClick(it: View) {
        logEvent(TOOLS_BS.underscore(PRINT_PDF), 1, eventType = FlowCategory.APPS_FLOW)
        listener?.onBottomSheetCallback(OperationAction("PRINT"))
        dismiss()
    }

    /**
     * Lock moves between row two and row three with the scanner flag; it sends "LOCK".
     */
    fun onLockClick(it: View) {
        logEvent(TOOLS_BS.underscore(LOCK_PDF), 1, eventType = FlowCategory.APPS_FLOW)
        listener?.onBottomSheetCallback(OperationAction("LOCK"))
        dismiss()
    }

    /**
     * Import sends "IMPORT_FILES" while the analytics name is `IMPORT_PDF`.
     */
    fun onImportClick(it: View) {
        logEvent(TOOLS_BS.underscore(IMPORT_PDF), 1, eventType = FlowCategory.APPS_FLOW)
        listener?.onBottomSheetCallback(OperationAction("IMPORT_FILES"))
        dismiss()
    }

    /**
     * Unlock follows the same pattern as the other handlers: log, then notify the listener with
     * "UNLOCK", then dismiss, which also triggers the closed event.
     */
    fun onUnlockClick(it: View) {
        logEvent(TOOLS_BS.underscore(UNLOCK_PDF), 1, eventType = FlowCategory.APPS_FLOW)
        listener?.onBottomSheetCallback(OperationAction("UNLOCK"))
        dismiss()
    }
}
