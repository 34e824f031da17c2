/*
 * Shows the wrong-password error as a custom error toast on the choose-file activity.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

import app.res.StringResources
import pdfreader.pdfviewer.officetool.pdfscanner.other.utils.customErrorToast

class WrongPasswordToastCoroutine(
    private val activity: ChooseFileActivity
) {
    operator fun invoke() {
        activity.customErrorToast(StringResources.text_error_password)
    }
}
