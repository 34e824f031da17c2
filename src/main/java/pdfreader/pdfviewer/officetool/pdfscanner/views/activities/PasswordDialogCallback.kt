/*
 * Handles a password from the dialog. A non-blank password is stored on the view model and the PDF
 * is loaded again, while a blank or whitespace-only entry closes the viewer.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

internal class PasswordDialogCallback(private val activity: ViewPDFActivity) : Function1<String, Unit> {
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
