/*
 * Requests one runtime permission. The name is wrapped in a one-element array for the
 * multiple-permission Intent. A permission that is already granted yields true at once; otherwise
 * the returned grant array decides the Boolean.
 */
package app.activityresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions

class RequestPermissionContract : ActivityResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent = RequestMultiplePermissions().createIntent(
        context, arrayOf(input)
    )

    override fun getSynchronousResult(context: Context, input: String): SynchronousResult<Boolean>? =
        if (ContextCompat.checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED) {
            SynchronousResult(true)
        } else {
            null
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A cancelled request or a missing data Intent counts as denied.
        if (intent == null || resultCode != Activity.RESULT_OK) return false

        val grantResults: IntArray? = intent.getIntArrayExtra(
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
        )

        // Only one permission was requested, so any grant means that one was granted; an absent
        // array gives false.
        return grantResults?.any { it == PackageManager.PERMISSION_GRANTED } ?: false
    }
}
