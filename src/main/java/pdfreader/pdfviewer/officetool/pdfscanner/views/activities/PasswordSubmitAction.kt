/*
 * Acts on a submitted password. If it has any non-whitespace character, it flags the dialog, saves
 * the password to the view model and reloads the file; otherwise it exits.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

internal class PasswordSubmitAction(private val activity: ViewPDFActivity) : Function1<String, Unit> {
    override fun invoke(password: String) {
        with(activity) {
            if (password.isNotBlank()) {
                isPasswordDialogDisplayed = true
                fileActivitiesViewModel.setFilePassword(password)
                loadPdfFile()
            } else {
                exitActivity()
            }
        }
    }
}
