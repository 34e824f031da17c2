/*
 * Declares the contract for objects that build a launch Intent from a weakly held Activity, along
 * with the result-code, animation, finish, clear-top and new-task settings that describe the
 * launch.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.views.activities.intents

import android.app.Activity
import android.content.Intent

import androidx.annotation.Keep

import java.lang.ref.WeakReference

import exceptions.ActivityGoneException

@Keep
interface IntentFactory {

    @Throws(ActivityGoneException::class)
    fun getIntent(): Intent
    val activity: WeakReference<Activity>
    val hasResultCode: Boolean
    val resultCode: Int
    val animate: Boolean
    val finish: Boolean
    val clearTop: Boolean
    val newTask: Boolean
}
