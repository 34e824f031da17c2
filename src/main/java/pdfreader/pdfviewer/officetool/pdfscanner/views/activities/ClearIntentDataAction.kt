package pdfreader.pdfviewer.officetool.pdfscanner.views.activities

import android.content.Intent

class ClearIntentDataAction(
    private val intent: Intent,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() = clearIntentData()

    /**
     * Both the passed intent and the activity's current intent are cleared, so neither can
     * re-trigger handling of the same file.
     */
    private fun clearIntentData() {
        // Remove the set_as_default extra from the intents
        intent.removeExtra("set_as_default")
        activity.intent.removeExtra("set_as_default")

        // Remove the data from the intent
        intent.setData(null)
        activity.intent.setData(null)
    }
}
