/*
 * Suspend function object that simply forwards to the splash activity's checkAdAndProceed.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.splash

internal class AdCheckLambda(private val activity: SplashLatestActivity) {

    suspend operator fun invoke() {
        activity.checkAdAndProceed()
    }
}
