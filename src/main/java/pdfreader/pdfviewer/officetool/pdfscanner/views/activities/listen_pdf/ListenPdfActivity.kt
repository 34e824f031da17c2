/*
 * Extends the PDF reader screen with listen-mode behaviour. It hides the AI and summarize
 * animations, loads bookmarks by file path, and flips the favourite flag with a toast. It also
 * turns a PDF into bitmaps before opening the image editor. Favourites run as a callback chain:
 * status check, then the view model's change call, then a launchMain block that updates the model.
 * A nested inflater factory swaps RichEditor views for hidden placeholders, and the companion runs
 * the snackbar timeout and decides whether the summarize button returns.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.listen_pdf

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.res.StringResources
import app.ui.binding.ActivityReadPdfFileBinding
import kotlin.jvm.internal.Ref
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.readerOption.EditPdf
import pdfreader.pdfviewer.officetool.pdfscanner.database.entities.PdfModel
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.dismissSnackbarWithAnimation
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.pdfModelToBitmapList
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.showIf
import com.brateRen.core.utils.hide
import com.brateRen.core.utils.toast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.weakReference
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.image_editor.ImageEditorLauncher
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfViewModel
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.readpdf.ReadPdfFileActivity

/**
 * The listen-mode variant of the PDF reader: the reader's screen (same binding, view model, sheets
 * and PDF view), whose body it takes from ReadPdfFileActivity.
 */
class ListenPdfActivity : ReadPdfFileActivity() {

    /** Log tag of the page checks behind the back-to-listening button. */
    internal val BACK_TO_LISTENING_TAG = "BackToListening"

    /** Listening takes the place of the reader's AI prompts, so both stay hidden once the file loads. */
    fun applyListenPdfFocusedChrome(binding: ActivityReadPdfFileBinding) {
        binding.lottieAi.hide()
        binding.summarizeLottie.hide()
    }

    /**
     * A null path is passed on as an empty string rather than skipped, so multipleBookmark always
     * runs.
     */
    private fun loadMultipleBookmark(getHolder: PdfModel) {
        multipleBookmark(
            binding,
            getHolder.mAbsolute_path ?: ""
        )
    }

    /**
     * Runs only when the sheet holds a PDF; the first callback backs out of the screen and the
     * second opens the image editor in edit mode, tagged as coming from the reader.
     */
    private suspend fun exportPdfBitmaps(it: EditPdf){
        it.pdfFile?.let { pdfFile ->
            pdfModelToBitmapList(pdfFile, {
                onBackPress()
            }, {
                val editorLauncher = ImageEditorLauncher(
                    weakReference(this),
                    editEnabled = true,
                    fromScreen = "PDF_READER"
                )
                editorLauncher.startActivity()
            })
        }
    }

    /**
     * The current favourite state goes straight to changeBookmark, so calling this toggles the
     * favourite rather than only reading it.
     */
    private fun loadFavouriteStatus() {
        readPdfViewModel.checkFavouriteStatus(pdfModel) {
            changeBookmark(readPdfViewModel, this, it)
        }
    }

    private fun changeBookmark(bind: ReadPdfViewModel, activity: ListenPdfActivity, isBookmark: Boolean) {
        // The changed result becomes 1L or 0L for launchFavouriteToggle, but the flip itself is
        // driven by isBookmark, the state read before the change.
        bind.changeBookmarkStatus(pdfModel) { changed ->
            launchFavouriteToggle(bind, activity, isBookmark, if (changed) 1L else 0L)
        }
    }

    private fun launchFavouriteToggle(bind: ReadPdfViewModel,activity: ListenPdfActivity,isBookmark: Boolean,godown: Long) {
        bind.launchMain {
            // Example: isBookmark false sets bookmarked to true and shows the added toast; true
            // clears it and shows the removed toast.
            pdfModel.bookmarked = !isBookmark
            if (!isBookmark) {
                activity.toast(StringResources.text_added_favourite)

            } else {
                activity.toast(StringResources.text_removed_favourite)
            }
        }
    }

    /**
     * Tries three steps in order: a placeholder for RichEditor names, then the wrapped factory,
     * then createView with no prefix; a null result leaves the view to LayoutInflater's own
     * creation.
     */
    class RichEditorViewFactory(
        private val originalFactory: LayoutInflater.Factory2?,
        private val activity: ListenPdfActivity
    ) : LayoutInflater.Factory2 {

        override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
            // The contains check also covers the exact name, so any class whose name contains
            // RichEditor, in any package, is replaced; the placeholder is built from the XML
            // attributes, so its id still applies.
            if (name == "jp.wasabeef.richeditor.RichEditor" ||
                name.contains("RichEditor")
            ) {
                // Return a hidden placeholder view in place of the RichEditor
                return View(context, attrs).apply {
                    visibility = View.GONE
                }
            }

            var view: View? = null
            if (originalFactory != null) {
                view = originalFactory.onCreateView(parent, name, context, attrs)
                if (view != null) return view
            }

            try {
                // With a null prefix the name must be fully qualified; a bare name such as
                // TextView throws here, the trace is printed and null is returned.
                view = activity.layoutInflater.createView(
                    name,
                    null,
                    attrs
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return view
        }

        // Delegates to the four-argument variant without a parent view
        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
            return onCreateView(null, name, context, attrs)
        }
    }

    companion object {
        /**
         * The snackbar's auto-timeout, posted closeTimer seconds after it shows: [ref] holds the
         * timeout action; the snackbar is dismissed first, as in the reader.
         */
        @Suppress("UNCHECKED_CAST")
        fun showSnackBarFor(ref: Ref.ObjectRef<*>, activity: ListenPdfActivity) {
            // Order matters: the shown snackbar is dismissed first, then the action in ref runs (a
            // non-function element throws ClassCastException), then the reference is cleared; the
            // summarize button returns only when allowed, not fullscreen and read mode off, so in
            // fullscreen it stays hidden.
            activity.dismissSnackbarWithAnimation(activity.currentSnackBar)
            (ref.element as () -> Unit)()
            activity.currentSnackBar = null
            activity.binding.summarizeLottie.showIf(
                activity.shouldShowSummarizeButton() && !activity.isFullscreen() && !activity.binding.ivReadMode.isChecked
            )
        }
    }
}
