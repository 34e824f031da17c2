/*
 * Passes a caller-built Intent through unchanged and wraps the returned result code and data
 * Intent in an ActivityResult, so the input needs no mapping.
 */
package app.activityresult

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

class IntentPassThroughContract : ActivityResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)

    companion object {
        const val EXTRA_ACTIVITY_OPTIONS_BUNDLE: String =
            "androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE"
    }
}
