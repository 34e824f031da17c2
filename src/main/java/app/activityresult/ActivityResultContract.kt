/*
 * Typed contract that turns an input into a launch Intent, and a result code plus the returned
 * Intent into an output.
 */
package app.activityresult

import android.content.Context
import android.content.Intent

abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: Context,
        input: I): Intent

    open fun getSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<O>? {
        // By default no synchronous result is offered.
        return null
    }

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    class SynchronousResult<T>(val value: T) {
    }
}
