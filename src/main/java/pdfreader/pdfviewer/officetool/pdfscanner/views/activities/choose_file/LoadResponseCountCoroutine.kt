/*
 * Copies the stored response count from the shared preferences manager into the activity's
 * responseCount field.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.choose_file

class LoadResponseCountCoroutine(private val activity: ChooseFileActivity) {
    suspend operator fun invoke() {
        activity.responseCount =
            activity.sharedPreferencesManager.responseCount
    }
}
