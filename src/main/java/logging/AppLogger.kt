/*
 * Gives Java and Kotlin callers static logging and connectivity helpers that only forward to the
 * app's observer logger and to the isInternetConnected extension.
 */
package logging

import android.content.Context

import com.brateRen.core.utils.isInternetConnected

/**
 * The screens' logger object: its log calls go to the app's observer loggers (app.observer.log), and
 * its network checks to com.brateRen.core.utils.isInternetConnected.
 */
object AppLogger {
    @JvmStatic
    fun log(tag: String, message: String) = app.observer.log(tag, message)

    @JvmStatic
    fun log(message: String) = app.observer.log(message)

    /**
     * message is another name for the untagged log; both reach the same call.
     */
    @JvmStatic
    fun message(message: String) = app.observer.log(message)

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean = context.isInternetConnected()

    /**
     * Gives the same answer as isNetworkConnected, since both ask isInternetConnected.
     */
    @JvmStatic
    fun isInternetAvailable(context: Context): Boolean = context.isInternetConnected()
}

/** The tagged observer logger under the name the list screen calls it by. */
fun logDebug(tag: String, message: String) = app.observer.log(tag, message)
