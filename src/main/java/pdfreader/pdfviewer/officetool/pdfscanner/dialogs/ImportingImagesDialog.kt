/*
 * Puts up a non-cancellable full-screen progress dialog for an image import, showing the
 * text_image label followed by "N of M (P%)". The size and title live in companion fields set by
 * newInstance and read in bindViews, so they apply to whichever dialog binds next. The companion
 * show and dismiss pair tracks one dialog in shown. The back key goes to a screen-supplied onBack
 * instead of closing the dialog. Callers push progress through updateImagesProcessingDialog, which
 * sets the text inside launchMain.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

import com.galvonor.utils.goFullScreen
import com.brateRen.core.utils.isAlive
import com.brateRen.core.utils.log

import app.ui.binding.ImportingImagesDialogBinding
import app.res.StringResources

import java.util.Locale

import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseBindingDialogFragment
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.divideToPercent
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.textString

class ImportingImagesDialog(
    private val onDismiss: () -> Unit = { },
) : BaseBindingDialogFragment<ImportingImagesDialogBinding>(ImportingImagesDialogBinding::inflate) {
    override fun ImportingImagesDialogBinding.bindViews() {
        dialog?.goFullScreen()
        // title and size are read from the companion, not from this instance, so a newInstance
        // call made before this dialog binds changes what it shows.
        tvTitle.text = title
        Log.i(TAG, "bindViews: $size")
        // Starts the text at 0 of size, for example 0 of 5, before any image has been counted.
        updateImagesProcessingDialog(0, size)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = super.onCreateView(inflater, container, savedInstanceState).also {
        // Being non-cancellable stops outside touches and default back handling from closing the
        // dialog, so the key listener below is the only back path.
        isCancelable = false
        // The back key hands over to the screen's own back action, when the screen gave one.
        dialog?.setOnKeyListener { _, keyCode, event ->
            val back = onBack.takeIf { keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP }
            back?.invoke()
            // Returns true to consume the key only for a back release with onBack set; any other
            // key event falls through unhandled.
            back != null
        }
    }

    // Only the companion show sets this. Dialogs made through newInstance alone leave it null, so
    // the back key is not consumed and the dialog stays up.
    private var onBack: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs the constructor callback after every dismissal, including the one triggered by the
        // companion dismiss.
        onDismiss.invoke()
    }

    override fun getTheme(): Int = android.R.style.Theme_Material_NoActionBar_Fullscreen

    fun updateImagesProcessingDialog(
        item: Int = 1, size: Int = 1
    ) {
        // Does nothing when the fragment is not alive or the binding is gone. Locale.getDefault
        // formats the three numbers, and divideToPercent supplies the percentage.
        isAlive {
            binding?.run {
                try {
                    launchMain {
                        tvDescription.text = String.format(
                            Locale.getDefault(), tvDescription.context.getString(
                                StringResources.text_image
                            ) + " %d of %d (%d%%)", item, size, item.divideToPercent(
                                size
                            )
                        )
                        log("ImportingImagesDialog", "updateImagesProcessingDialog ${tvDescription.textString()}")
                    }
                } catch (e: Exception) {
                    // Failures are logged and not rethrown, so a failed progress update does not
                    // interrupt the caller.
                    log("ImportingImagesDialog", "updateImagesProcessingDialog exception: ${e.message}")
                }
            }
        }
    }

    companion object {
        const val TAG = "ImportingImagesDialog"
        /**
         * Shared by every instance: the last newInstance call decides the size and title each
         * dialog binds with.
         */
        private var size: Int = 1
        private var title: String = "Importing Images"

        @JvmStatic
        fun newInstance(
            size: Int = 1,
            title: String = "Importing Images",
            onDismiss: () -> Unit = { }
        ): ImportingImagesDialog {
            this.size = size
            this.title = title
            return ImportingImagesDialog(onDismiss)
        }

        /** The dialog [show] put up, until [dismiss] takes it down. */
        private var shown: ImportingImagesDialog? = null

        /** Shows the import dialog over [activity]; the back key then calls [onBack] with it. */
        fun show(activity: AppCompatActivity, onBack: (AppCompatActivity) -> Unit) {
            // Calls newInstance() with its defaults, so size resets to 1 and the title to its
            // default text.
            shown = newInstance().also {
                it.onBack = { onBack(activity) }
                it.show(activity.supportFragmentManager, TAG)
            }
        }

        /** Takes down the dialog [show] put up, then runs [then]. */
        fun dismiss(then: () -> Unit) {
            // dismissAllowingStateLoss still works after the activity has saved its state.
            // Clearing shown makes a repeated call a no-op for the dialog, and then still runs
            // even when nothing was shown.
            shown?.dismissAllowingStateLoss()
            shown = null
            then()
        }
    }
}
