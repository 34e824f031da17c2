/*
 * Strips the "set_as_default" extra and the data URI from both the given intent and the home
 * activity's current intent, so neither carries them afterwards.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.latest.home

import android.content.Intent
import pdfreader.pdfviewer.officetool.pdfscanner.views.activities.home.HomeActivity

class ClearDefaultIntentAction(
    private val intent: Intent,
    private val homeActivity: HomeActivity
) :
    () -> Unit {
    override fun invoke() {
        intent.removeExtra("set_as_default")
        homeActivity.intent.removeExtra("set_as_default")
        intent.data = null
        homeActivity.intent.data = null
    }
}
