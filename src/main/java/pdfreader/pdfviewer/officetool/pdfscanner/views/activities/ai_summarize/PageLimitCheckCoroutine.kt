/*
 * Acts on the result of a protection lookup, whose pair holds the protection type and the page
 * count. It hides the progress layout, then rejects files over the page limit. Otherwise it
 * branches on the protection type: only unprotected files can be accepted, while
 * password-protected and corrupted files are refused and a dialog is shown.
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

class PageLimitCheckCoroutine(
    private val activity:AiAssistantActivity,
    private val pair: Pair<ProtectionType,Int>,private val
isValidPages:Ref.BooleanRef,private val callBack: (Boolean) -> Unit,private val isValidSize:Boolean
) {
    operator fun invoke() {
        activity.binding.includedProgressLayout.progressParent.hide()
        // Pages are checked before protection, so an oversized locked file gets the page error and
        // no password dialog. A count equal to the limit passes.
        if (pair.second.toInt() > MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC) {
            val format: String = format(
                activity.getString(StringResources.err_file_pages) + " %d " + activity.getString(
                    StringResources.pages
                ), MAX_PAGE_LIMIT_TO_SUMMARIZE_DOC
            )
            isValidPages.element = false
            callBack.invoke(false)
            customErrorToast(activity, format)
            return
        }
        when (pair.first) {
            ProtectionType.NOT_PROTECTED -> {
                // Both flags must hold for acceptance; otherwise no callback is made in this
                // branch.
                if (isValidSize && isValidPages.element) {
                    callBack.invoke( true)
                }
            }

            ProtectionType.PASSWORD_PROTECTED -> {
                // The caller first receives false, then the dialog asks for the password.
                callBack.invoke(false)
                PasswordDialog
                    .getInstance( activity.mIntentData.toolType, activity.mIntentData.filePath)
                    .show(activity.supportFragmentManager, "PasswordDialog")
            }

            ProtectionType.CORRUPTED -> {
                callBack.invoke( false)
                CorruptFileDialog.getInstance( activity.mIntentData.filePath)
                    .show(activity.supportFragmentManager, null)
            }
        }
    }

}
