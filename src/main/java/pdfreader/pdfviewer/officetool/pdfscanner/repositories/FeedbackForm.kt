/*
 * Builds a form-submission URL with all answers in its query string and sends it as a POST,
 * reporting success to a callback. FormUrlBuilder works only in call order: setUrl writes the base
 * with "?", each addUrl appends an encoded "entry.key=value&", and getUrl drops the last "&".
 * postRequest reads that URL once to connect and again to log it.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.repositories

import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class FeedbackForm {
    companion object {
        /** The form service's address; the local setting `feedback.baseUrl` / FEEDBACK_BASE_URL points it elsewhere (stubs/feedbackform). */
        private val BASE_URL get() = (System.getProperty("feedback.baseUrl") ?: System.getenv("FEEDBACK_BASE_URL")).orEmpty()
            .ifEmpty { "https://docs.google.com/forms/d/e/" }.trimEnd('/') + "/%s/formResponse"
        const val FILE_CANNOT_BE_OPENED = "File can't be opened"
        const val LARGE_FILE_SIZES = "Large file issues"
        const val SLOW_APP_RESPONSE = "Slow app response"
        const val TIPS_TUTORIALS = "Tips & Tutorials"
        const val ADD_MORE_FEATURES = "Add more features"
        const val CRASHES_BUGS = "Crashes & Bugs"
        const val IMPROVE_UI = "Improve UI"
        const val OTHER_SUGGESTIONS = "Other Suggestions"
        const val ENTRY = "entry."
    }

    class FormUrlBuilder {
        private var url = ""

        fun addUrl(key: String, value: String) {
            // For example, addUrl("123", "a b") appends "entry.123=a+b&", because URLEncoder turns
            // spaces into "+".
            url += ENTRY + key + "=" + value.toEncodedString() + "&"
        }

        private fun String.toEncodedString(): String {
            try {
                return URLEncoder.encode(this, "UTF-8")
            } catch (_: UnsupportedEncodingException) { }
            // UTF-8 is always available on the JVM, so the unencoded fallback is not expected to
            // be used.
            return this
        }

        fun setUrl(formId: String) {
            url += BASE_URL.format(formId) + "?"
        }

        fun getUrl(): String {
            return url.removeSuffix("&")
        }
    }

    /**
     * The call runs on the caller's thread, and Android rejects network access on the main thread.
     * Only HTTP 200 counts as success; other codes and any exception report false.
     */
    fun <T> postRequest(
        buildUrl: FormUrlBuilder,
        responseParser: (Boolean) -> Unit,
    ) {
        try {
            val url = URL(buildUrl.getUrl())
            val connection = url.openConnection() as HttpURLConnection
            connection.run {
                doOutput = true
                requestMethod = "POST"
            }
            // Reading responseCode is what sends the request; no body is written, so the form data
            // travels only in the query string.
            val responseCode = connection.responseCode

            println("ApiResponse: url: ${buildUrl.getUrl()}")
            println("ApiResponse: responseCode: $responseCode")

            try {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    responseParser.invoke(true)
                } else {
                    responseParser.invoke(false)
                }
            } finally {
                connection.disconnect()
            }
        } catch (ex: Exception) {
            println("ApiResponse: ex: ${ex.message}")
            responseParser.invoke(false)
        }
    }
}
