/*
 * Builds and sends survey feedback as an application/x-www-form-urlencoded POST to a Google Forms
 * formResponse endpoint. A caller fills an AiFeedbackPayload, and submitFormResponseBlocking
 * normalizes its option strings to the form's exact labels. buildFormBody then turns it into
 * "entry.<id>=<value>" pairs, and submitUrlEncodedFormBlocking posts them over an instrumented
 * HttpURLConnection and wraps the outcome in a SubmitResult. Separately, FormUrlBuilder
 * accumulates query parameters into a URL string, which postRequest sends as a bodiless POST and
 * reports through a callback.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.repositories

import android.util.Log
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets

/**
 * Submits AI feedback to Google Forms.
 *
 * **Entry IDs (1–5):**
 * 1. NPS (0–10) → `1452375697`
 * 2. Primary goal → `1567427946`
 * 3. Expected tasks → `1761198326`
 * 4. Helpfulness → `1301507458`
 * 5. Other experience → `2084881498`
 *
 * Update [FORM_ID] and entry IDs if your Google Form changes.
 *
 * Example:
 * ```
 * val requester = AiFeedbackApiRequester()
 * val payload = AiFeedbackPayload(
 *     nps = 9,
 *     goal = AiFeedbackApiRequester.GOAL_SUMMARIZE_LONG_DOCUMENT,
 *     expectedTasks = listOf(AiFeedbackApiRequester.TASK_UNDERSTAND_SPECIFIC_SECTION),
 *     helpfulness = AiFeedbackApiRequester.HELPFULNESS_MOSTLY_HELPFUL,
 *     experienceText = "Felt efficient & smart"
 * )
 * requester.submitFormResponseBlocking(payload) // on a background thread
 * ```
 */
class AiFeedbackApiRequester {

    /**
     * The URL templates hold a single %s, which String.format fills with a form id.
     */
    companion object {
        private const val TAG = "AiFeedbackApiRequester"

        /**
         * formResponseUrl and submitFormResponseBlocking substitute this id, while
         * submitUrlEncodedFormBlocking and FormUrlBuilder take their id as a parameter.
         */
        const val FORM_ID =
            "YOUR_GOOGLE_FORM_ID"

        private const val VIEW_BASE_URL = "https://docs.google.com/forms/d/e/%s/viewform"
        private const val RESPONSE_BASE_URL =
            "https://docs.google.com/forms/d/e/%s/formResponse"

        // Google Form entry IDs — must match the live form.
        const val ENTRY_NPS: String = "1452375697"
        const val ENTRY_GOAL: String = "1567427946"
        const val ENTRY_EXPECTED_TASKS: String = "1761198326"
        const val ENTRY_HELPFULNESS: String = "1301507458"
        const val ENTRY_EXPERIENCE_TEXT: String = "2084881498"

        // Goal checkbox options (exact strings from Google Form).
        const val GOAL_SUMMARIZE_LONG_DOCUMENT = "Summarize a long document"
        const val GOAL_UNDERSTAND_SPECIFIC_SECTION = "Understand a specific section"
        const val GOAL_OTHER = "Other (Please specify below)"

        // Expected tasks checkbox options (exact strings from Google Form).
        const val TASK_SUMMARIZE_LONG_DOCUMENT = "Summarize a long document"
        const val TASK_UNDERSTAND_SPECIFIC_SECTION = "Understand a specific section"
        const val TASK_OTHER = "Other (Please describe)"

        // Helpfulness radio options (exact strings from Google Form).
        const val HELPFULNESS_EXACTLY_NEEDED = "Yes, exactly what I needed"
        const val HELPFULNESS_MOSTLY_HELPFUL = "Mostly helpful"
        const val HELPFULNESS_SOMEWHAT_HELPFUL = "Somewhat helpful"
        const val HELPFULNESS_NOT_HELPFUL = "Not helpful"
        const val HELPFULNESS_OTHER = "Other (Please specify)"

        /**
         * Goal and task share this text, and both normalizers also map the variant "Extract key
         * points pro quickly" onto it.
         */
        const val GOAL_EXTRACT_KEY_POINTS = "Extract key points quickly"
        const val TASK_EXTRACT_KEY_POINTS = "Extract key points quickly"

        /**
         * Prefix placed before every question id in formField, and in FormUrlBuilder.addUrl for
         * any key except "usp".
         */
        private const val ENTRY = "entry."
    }

    /**
     * Values are stored exactly as given, and clamping and label normalization only happen when a
     * body is built or submitted.
     */
    data class AiFeedbackPayload(
        val nps: Int,
        val goal: String,
        val expectedTasks: List<String>,
        val helpfulness: String,
        val experienceText: String
    )

    /**
     * The id is inserted unencoded and only the value goes through URLEncoder, so ("42", "Felt
     * efficient & smart") yields "entry.42=Felt+efficient+%26+smart".
     */
    fun formField(entryId: String, value: String): String =
        ENTRY + entryId + "=" + value.toEncodedString()

    /** Builds `application/x-www-form-urlencoded` body like the browser does. */
    fun buildFormBody(payload: AiFeedbackPayload): String {
        /**
         * Out-of-range scores are clamped rather than rejected, so 12 is sent as 10 and -3 as 0.
         */
        val nps = payload.nps.coerceIn(0, 10)
        val goal = normalizeGoal(payload.goal)
        val tasks = payload.expectedTasks.map { normalizeTask(it) }
        val helpfulness = normalizeHelpfulness(payload.helpfulness)

        val fields = mutableListOf<String>()
        fields.add(formField(ENTRY_NPS, nps.toString()))
        fields.add(formField(ENTRY_GOAL, goal))
        /**
         * Each task repeats the same entry key, which is how checkbox answers are sent, and an
         * empty list contributes no task field at all.
         */
        tasks.forEach { task ->
            fields.add(formField(ENTRY_EXPECTED_TASKS, task))
        }
        fields.add(formField(ENTRY_HELPFULNESS, helpfulness))
        fields.add(formField(ENTRY_EXPERIENCE_TEXT, payload.experienceText))

        /**
         * Fields join in a fixed order of NPS, goal, tasks, helpfulness and experience text, and
         * the experience text is sent even when empty.
         */
        return fields.joinToString("&")
    }

    /**
     * Comparison is trimmed and case-insensitive, so " other " becomes GOAL_OTHER. The task label
     * "Other (Please describe)" also becomes GOAL_OTHER, and any unrecognized text passes through
     * trimmed but otherwise unchanged.
     */
    private fun normalizeGoal(goal: String): String {
        val trimmed = goal.trim()
        return when {
            trimmed.equals(GOAL_SUMMARIZE_LONG_DOCUMENT, ignoreCase = true) ->
                GOAL_SUMMARIZE_LONG_DOCUMENT
            trimmed.equals(GOAL_UNDERSTAND_SPECIFIC_SECTION, ignoreCase = true) ->
                GOAL_UNDERSTAND_SPECIFIC_SECTION
            trimmed.equals(GOAL_EXTRACT_KEY_POINTS, ignoreCase = true) ->
                GOAL_EXTRACT_KEY_POINTS
            trimmed.equals("Extract key points pro quickly", ignoreCase = true) ->
                GOAL_EXTRACT_KEY_POINTS
            trimmed.equals("Other", ignoreCase = true) ||
                trimmed.equals("Other (Please describe)", ignoreCase = true) ->
                GOAL_OTHER
            else -> trimmed
        }
    }

    /**
     * This mirrors normalizeGoal, so the goal label "Other (Please specify below)" or plain
     * "other" becomes TASK_OTHER.
     */
    private fun normalizeTask(task: String): String {
        val trimmed = task.trim()
        return when {
            trimmed.equals(TASK_SUMMARIZE_LONG_DOCUMENT, ignoreCase = true) ->
                TASK_SUMMARIZE_LONG_DOCUMENT
            trimmed.equals(TASK_UNDERSTAND_SPECIFIC_SECTION, ignoreCase = true) ->
                TASK_UNDERSTAND_SPECIFIC_SECTION
            trimmed.equals(TASK_EXTRACT_KEY_POINTS, ignoreCase = true) ->
                TASK_EXTRACT_KEY_POINTS
            trimmed.equals("Extract key points pro quickly", ignoreCase = true) ->
                TASK_EXTRACT_KEY_POINTS
            trimmed.equals("Other", ignoreCase = true) ||
                trimmed.equals("Other (Please specify below)", ignoreCase = true) ->
                TASK_OTHER
            else -> trimmed
        }
    }

    /**
     * Only "Other" and "Other (Please describe)" map to HELPFULNESS_OTHER, and other unknown text
     * is returned trimmed.
     */
    private fun normalizeHelpfulness(helpfulness: String): String {
        val trimmed = helpfulness.trim()
        return when {
            trimmed.equals(HELPFULNESS_EXACTLY_NEEDED, ignoreCase = true) ->
                HELPFULNESS_EXACTLY_NEEDED
            trimmed.equals(HELPFULNESS_MOSTLY_HELPFUL, ignoreCase = true) ->
                HELPFULNESS_MOSTLY_HELPFUL
            trimmed.equals(HELPFULNESS_SOMEWHAT_HELPFUL, ignoreCase = true) ->
                HELPFULNESS_SOMEWHAT_HELPFUL
            trimmed.equals(HELPFULNESS_NOT_HELPFUL, ignoreCase = true) ->
                HELPFULNESS_NOT_HELPFUL
            trimmed.equals("Other", ignoreCase = true) ||
                trimmed.equals("Other (Please describe)", ignoreCase = true) ->
                HELPFULNESS_OTHER
            else -> trimmed
        }
    }

    /**
     * Posts the feedback to the AI evaluation form.
     * Call from a background thread.
     */
    fun submitFormResponseBlocking(payload: AiFeedbackPayload): SubmitResult {
        // Every normalizer output maps to itself, so buildFormBody normalizing these values a
        // second time leaves them unchanged. The logged nps is the unclamped value, because
        // clamping happens inside buildFormBody.
        val normalizedPayload = payload.copy(
            goal = normalizeGoal(payload.goal),
            expectedTasks = payload.expectedTasks.map { normalizeTask(it) },
            helpfulness = normalizeHelpfulness(payload.helpfulness)
        )
        val body = buildFormBody(normalizedPayload)
        Log.d(TAG, "submit: start endpoint=${formResponseUrl()}")
        Log.d(
            TAG,
            "submit: body (decoded preview) nps=${normalizedPayload.nps} goal=${normalizedPayload.goal} tasks=${normalizedPayload.expectedTasks} helpfulness=${normalizedPayload.helpfulness}"
        )
        return submitUrlEncodedFormBlocking(
            formId = FORM_ID,
            urlEncodedBody = body
        )
    }

    /**
     * This gives the same endpoint that submitFormResponseBlocking posts to, because both format
     * RESPONSE_BASE_URL with FORM_ID.
     */
    fun formResponseUrl(): String = String.format(RESPONSE_BASE_URL, FORM_ID)

    /**
     * Generic URL-encoded submission.
     */
    fun submitUrlEncodedFormBlocking(
        formId: String,
        urlEncodedBody: String
    ): SubmitResult {
        val endpoint = String.format(RESPONSE_BASE_URL, formId)
        Log.d(TAG, "submitUrlEncoded: endpoint=$endpoint")
        val charset = StandardCharsets.UTF_8
        // The connection is held outside the try so that finally can disconnect it, and it stays
        // null if building the URL or opening the connection throws.
        var connection: HttpURLConnection? = null

        return try {
            val url = URL(endpoint)
            // Firebase Performance instrumentation wraps the connection so that the request timing
            // is recorded, and the result is cast back to HttpURLConnection.
            val conn = (FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection).apply {
                requestMethod = "POST"
                doOutput = true
                // With redirects disabled, a 3xx reply is returned as the response code instead of
                // being followed.
                instanceFollowRedirects = false
                setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
            }
            connection = conn

            val bodyBytes = urlEncodedBody.toByteArray(charset)
            // The declared length counts UTF-8 bytes rather than characters, so an "é" in the body
            // counts as 2.
            conn.setFixedLengthStreamingMode(bodyBytes.size)
            conn.outputStream.use { it.write(bodyBytes) }

            // Reading responseCode completes the exchange and blocks until the server answers or
            // the call throws.
            val code = conn.responseCode
            // A redirect such as 302 therefore counts as success, alongside every 2xx code.
            val success = code in 200..399
            // errorStream can be null, in which case the snippet becomes null and nothing further
            // is logged.
            val stream = if (success) conn.inputStream else conn.errorStream
            // The whole body is read before it is cut to its first 500 characters for the log.
            val responseSnippet = stream
                ?.bufferedReader(charset)
                ?.use { it.readText() }
                ?.take(500)

            Log.d(TAG, "submitUrlEncoded: responseCode=$code success=$success")
            if (!responseSnippet.isNullOrEmpty()) {
                Log.d(TAG, "submitUrlEncoded: response snippet=$responseSnippet")
            }

            SubmitResult(success, code, null)
        } catch (t: Throwable) {
            Log.e(TAG, "submitUrlEncoded: error", t)
            SubmitResult(false, -1, t)
        } finally {
            connection?.disconnect()
        }
    }

    private fun String.toEncodedString(): String = try {
        java.net.URLEncoder.encode(this, "UTF-8")
    } catch (_: UnsupportedEncodingException) {
        this
    }

    /**
     * error is non-null only when an exception was caught, and in that case httpCode is -1.
     */
    data class SubmitResult(
        val success: Boolean,
        val httpCode: Int,
        val error: Throwable?
    )

    /**
     * One of the two set methods must be called first, because they overwrite rawUrl and so
     * discard any parameters added earlier.
     */
    class FormUrlBuilder {
        private var rawUrl: String = ""

        /**
         * @param key entry ID without "entry." for question fields;
         * use "usp" for the pre-fill parameter
         */
        fun addUrl(key: String, value: String) {
            // For example, addUrl("42", "a b") appends "entry.42=a+b&", and addUrl("usp",
            // "pp_url") appends "usp=pp_url&".
            rawUrl += if (key == "usp") {
                "${key}=${value.toEncodedString()}&"
            } else {
                "$ENTRY$key=${value.toEncodedString()}&"
            }
        }

        fun setFormResponseUrl(formId: String) {
            rawUrl = String.format(RESPONSE_BASE_URL, formId) + "?"
        }

        fun setViewUrl(formId: String) {
            rawUrl = String.format(VIEW_BASE_URL, formId) + "?"
        }

        /**
         * Only the single trailing "&" is removed, so a builder with no parameters yields a URL
         * that ends in "?".
         */
        fun getUrl(): String = rawUrl.removeSuffix("&")

        private fun String.toEncodedString(): String = try {
            java.net.URLEncoder.encode(this, "UTF-8")
        } catch (_: UnsupportedEncodingException) {
            this
        }
    }

    /**
     * Every parameter travels in the URL query and no body is written. The callback receives true
     * only for status 200, and it is never invoked when the connection or request throws.
     */
    fun <T> postRequest(buildUrl: FormUrlBuilder, responseParser: (Boolean) -> Unit) {
        try {
            val url = URL(buildUrl.getUrl())
            val conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            conn.doOutput = true
            conn.requestMethod = "POST"

            // Requesting the code is what actually sends the request.
            val responseCode = conn.responseCode
            println("AiFeedbackApiResponse: url: ${buildUrl.getUrl()}")
            println("AiFeedbackApiResponse: responseCode: $responseCode")
            // The connection is disconnected even if the callback throws, and that exception is
            // then caught and printed by the outer handler.
            try {
                responseParser.invoke(responseCode == HttpURLConnection.HTTP_OK)
            } finally {
                conn.disconnect()
            }
        } catch (ex: Exception) {
            println("AiFeedbackApiResponse: ex: ${ex.message}")
        }
    }
}
