/*
 * Decides whether the file in the activity's intent data may be sent for AI work, and reports the
 * answer through callBack. The checks run in a fixed order: internet, then file size, then, only
 * when no password is stored, an asynchronous protection lookup. That lookup's result is passed on
 * the main thread to PageLimitCheckCoroutine, which checks the page count and protection type.
 * Each rejection here calls callBack with false before showing its message.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.ai_summarize

import com.galvonor.utils.format
import com.brateRen.core.enums.ProtectionType
import com.brateRen.core.utils.isInternetConnected
import app.res.StringResources
import java.io.File
import kotlin.jvm.internal.Ref
import pdfreader.pdfviewer.officetool.pdfscanner.other.file_utils.isProtectedFile
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.FILE_SIZE_LIMIT
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.isFileSizeValid
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.launchMain
import com.brateRen.core.utils.toast

class FileValidationCoroutine(private val activity: AiAssistantActivity, private val callBack: (Boolean) -> Unit)  {
    operator fun invoke() {
        val isValidSize: Boolean
        // This is held in a Ref so PageLimitCheckCoroutine can mark the page count invalid; it
        // starts as true.
        val isValidPages = Ref.BooleanRef()
        isValidPages.element = true


        // File size
        isValidSize = isFileSizeValid(File(activity.mIntentData.filePath).length(), FILE_SIZE_LIMIT)

        if (!activity.isInternetConnected()) {
            callBack.invoke( false)
            activity.toast(StringResources.nointernet)
            return
        } else if (!isValidSize) {
            // The message is the error text, then the size limit in place of %d, then the unit
            // text.
            val format = format(
                activity.getString(StringResources.err_file_size) + " %d " + activity.getString(
                    StringResources.size
                ),
                FILE_SIZE_LIMIT
            )
            callBack.invoke(false )
            customErrorToast(activity, format)
            return
        }


        // With a stored password, the file is accepted at once, with no page or protection check.
        if (activity.mIntentData.password.isNullOrEmpty() || activity.mIntentData.password?.length!!<=0) {
            activity.isProtectedFile(activity.mIntentData.filePath) { pair ->
                launchPageCheck(pair, isValidSize,callBack,isValidPages)
            }
        } else {
            callBack.invoke( true)
        }

    }

    private fun launchPageCheck(
        pair: Pair<ProtectionType, Int>,
        isValidSize: Boolean,
        callBack: (Boolean) -> Unit,
        isValidPages: Ref.BooleanRef
    ) {
        activity.launchMain {
            PageLimitCheckCoroutine( activity,pair,isValidPages,callBack,isValidSize).invoke()

        }
    }

}
