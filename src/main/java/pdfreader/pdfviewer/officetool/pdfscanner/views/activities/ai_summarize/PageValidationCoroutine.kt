/*
 * Decides whether the chosen document can be used by the tool and reports the answer through
 * callBack, after hiding the progress overlay. The page count in pair.second is checked first;
 * only if it is within the limit does the protection type in pair.first pick the outcome: a true
 * callback, a password prompt, or a corrupt-file dialog. isValidPages is a shared reference, so
 * the caller can see a page-limit rejection.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import com.galvonor.utils.format
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.hide
import app.res.StringResources
import kotlin.jvm.internal.Ref
import pdfreader.pdfviewer.officetool.pdfscanner.bottom_sheets.password_dialog.PasswordDialog
import pdfreader.pdfviewer.officetool.pdfscanner.dialogs.corrupt_file_dialog.CorruptFileDialog
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast

class PageValidationCoroutine(
    private val activity: ChatAiActivity,
    private val pair: Pair<ProtectionType, Int>,
    private val isValidPages: Ref.BooleanRef,
    private val callBack: (isValid: Boolean) -> Unit,
    private val isValidSize: Boolean,
) {

    operator fun invoke() {
        activity.binding.includedProgressLayout.progressParent.hide()
        // A count equal to MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC passes; only a count above it is
        // rejected.
        if (pair.second > MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC) {
            val message =
                activity.getString(StringResources.err_file_pages) + " %d " + activity.getString(StringResources.pages)
            // The limit is put into the %d between the two strings.
            val formattedStr = format(message, MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC)
            isValidPages.element = false
            callBack(false)
            // File is not valid for the selected tool
            customErrorToast(activity, formattedStr)
            return
        } else {
            when (pair.first) {
                ProtectionType.NOT_PROTECTED -> {
                    // If the size or the page flag is false, no callback fires at all in this
                    // branch.
                    if (isValidSize && isValidPages.element) {
                        // File is valid for the selected tool
                        callBack(true)
                    }
                }

                ProtectionType.PASSWORD_PROTECTED -> {
                    // File is password protected
                    callBack(false)
                    val passwordDialog = PasswordDialog.getInstance(activity.mIntentData.toolType)
                    passwordDialog.show(activity.supportFragmentManager, "PasswordDialog")
                }

                ProtectionType.CORRUPTED -> {
                    callBack(false)
                    val fileCorruptoR =
                        CorruptFileDialog.getInstance(activity.mIntentData.filePath)
                    fileCorruptoR.show(activity.supportFragmentManager, null)
                }
            }
        }
    }
}
