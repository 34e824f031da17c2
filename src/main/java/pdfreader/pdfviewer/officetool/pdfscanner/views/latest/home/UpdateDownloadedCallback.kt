/*
 * When invoked, shows a long snackbar on the home activity's root view saying an update has
 * downloaded, with a Restart action wired to the activity's appUpdateManager.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.home

import android.app.Activity
import com.google.android.material.snackbar.Snackbar
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

class UpdateDownloadedCallback(
    private val activity: HomeActivity
) :
    (Activity) -> Unit {
    override fun invoke(it: Activity) {
        Snackbar.make(
            activity.binding.root,
            "Update downloaded successfully. Please Restart now to install update.", Snackbar.LENGTH_LONG
        ).apply {
            setAction("Restart") {
                // In the Play in-app update API this installs the downloaded flexible update and
                // restarts the app.
                activity.appUpdateManager.completeUpdate()
            }
            show()
        }
    }
}
