/*
 * Copies the stored response count from shared preferences into the activity's responseCount
 * field.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

class ResponseCountCoroutine(
    private val activity: ChooseFileActivity
) {
    operator fun invoke() {
        activity.responseCount = activity.sharedPreferencesManager.responseCount
    }
}
