/*
 * Shows a fullscreen dialog that cannot be cancelled at first, reports a cancel result to an
 * attached listener and then closes itself. While its view exists, the FilesRepository flag
 * showingWelcomeBackDialog is true, and onDestroyView clears it again. onListenerAttached must be
 * called before the delayed block runs, or the callback is skipped. A separate repeating chain
 * calls dismissAllowingStateLoss every 3000 ms and makes the dialog cancelable.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.dialogs.welcome_back_dialog

import androidx.fragment.app.Fragment
import com.galvonor.utils.goFullScreen
import com.brateRen.core.utils.isAlive
import org.koin.android.ext.android.inject
import pdfreader.pdfviewer.officetool.pdfscanner.bases.BaseBindingDialogFragment
import app.ui.binding.FullscreenDialogBinding as LayoutDialogFullscreenBinding
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.DialogCallback
import com.brateRen.core.utils.delay
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchOnResume
import pdfreader.pdfviewer.officetool.pdfscanner.repositories.FilesRepository

class WelcomeBackDialog : BaseBindingDialogFragment<LayoutDialogFullscreenBinding>(LayoutDialogFullscreenBinding::inflate) {

    private val repository: FilesRepository by inject()
    private var listener: DialogCallback? = null


    override fun onDestroyView() {
        super.onDestroyView()
        repository.showingWelcomeBackDialog = false
    }

    override fun LayoutDialogFullscreenBinding.bindViews() {
        // Paired with the reset in onDestroyView, so the flag tracks the view's lifetime.
        repository.showingWelcomeBackDialog = true
        dialog?.goFullScreen()
        isCancelable = false
        // Nested timing: 400 ms, then on resume send CancelResult, then 200 ms more before
        // dismissing, so about 600 ms plus any wait for resume.
        delay(400) {
            launchOnResume {
                listener?.onDialogCallback(DialogResult.CancelResult)
                delay(200) {
                    isAlive {
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
        // Started at bind next to the chain above and runs apart from it.
        dismissRecursive()
    }

    // Keeps dismissing every 3 seconds while the host activity is alive
    private fun dismissRecursive() {
        delay(3000) {
            isAlive {
                dismissAllowingStateLoss()
                isCancelable = true
                dismissRecursive()
            }
        }
    }

    fun onListenerAttached(listener: DialogCallback): WelcomeBackDialog {
        this.listener = listener
        return this
    }

    companion object {
        @JvmStatic
        fun getInstance(): WelcomeBackDialog {
            return WelcomeBackDialog()
        }
    }

    override fun getTheme(): Int {
        return android.R.style.Theme_Material_NoActionBar_Fullscreen
    }
}
