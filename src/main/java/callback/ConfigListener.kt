/*
 * A fun interface, so callers can register a plain lambda.
 */
package callback

/** Told when the ad limits of app.config.AdConfig have been loaded anew. */
fun interface ConfigListener {
    fun onConfigUpdated()
}
