package app.observer

import android.util.Log

/**
 * Logs a message at error level under the "PdfReader: " tag.
 * @param message Message to be logged.
 */
fun log(message: String) {
    // Every message goes out at error level under one fixed tag.
    Log.e("PdfReader: ", message)
}

/**
 * Logs a message at warning level under the given tag.
 * @param tag TAG that shows which file called the logger.
 * @param message Message to be logged.
 */
fun log(tag: String, message: String) {
    // The caller supplies the tag; the level is always warning.
    Log.w(tag, message)
}

/**
 * The same two loggers, as the object the screens call them through.
 */
object Logger {
    fun log(message: String) = app.observer.log(message)

    fun log(tag: String, message: String) = app.observer.log(tag, message)
}
