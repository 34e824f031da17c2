/*
 * Joins message and value with no separator, so log("count=", 3, tag) writes "count=3" and a null
 * value prints as "null".
 */
package logging

/**
 * Logs a message followed by its value under the given tag, through the app's observer logger.
 */
object StringFormatter {
    fun log(message: String, value: Any?, tag: String) = app.observer.log(tag, "$message$value")
}
