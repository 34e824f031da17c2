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
