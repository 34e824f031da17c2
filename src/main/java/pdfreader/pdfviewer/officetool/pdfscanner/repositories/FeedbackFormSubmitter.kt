/*
 * Turns survey answers, keyed by question number, into a URL-encoded form body and submits it
 * synchronously through a single shared `AiFeedbackApiRequester` under `FORM_ID`. Each question
 * number is translated to its form entry name through `ENTRY_BY_QUESTION_ID` before being encoded
 * with `api.formField`.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.repositories

import android.util.Log

object FeedbackFormSubmitter {
    private const val TAG = "AiChatSurveyFeedback"
    const val FORM_ID = "YOUR_FORM_ID"
    private val api = AiFeedbackApiRequester()
    /**
     * This question's answer is a comma-separated list, and each item becomes its own form field.
     */
    private const val MULTI_SELECT_QUESTION_ID = 9

    private val ENTRY_BY_QUESTION_ID: Map<Int, String> = mapOf(
        1 to "2144358375",
        2 to "1419746456",
        3 to "1248709217",
        4 to "852282051",
        5 to "1467574123",
        6 to "1773590942",
        7 to "763577774",
        8 to "1077559353",
        9 to "1247820384",
        10 to "1070082042",
        11 to "1384852157",
        12 to "872637478",
        13 to "59503532",
        14 to "1125470979",
        15 to "1080117354",
    )

    /**
     * For example, {9: "a, b,,", 2: " x "} yields two fields for question 9's entry, holding "a"
     * and "b", plus one for question 2's entry holding "x", all joined with "&". Unmapped ids are
     * logged and skipped, blank answers are dropped, and an empty map gives "". Field order
     * follows the map's iteration order.
     */
    fun buildFormBody(answers: Map<Int, String>): String {
        val parts = mutableListOf<String>()
        for ((questionId, rawValue) in answers) {
            val entryName = ENTRY_BY_QUESTION_ID[questionId]
            if (entryName == null) {
                Log.w(TAG, "buildFormBody: no entry mapping for questionId=$questionId")
                continue
            }
            val value = rawValue.trim()
            if (value.isEmpty()) continue
            if (questionId == MULTI_SELECT_QUESTION_ID) {
                value.split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { v ->
                    parts.add(
                        api.formField(entryName, v)
                    )
                }
            } else {
                parts.add(
                    api.formField(entryName, value)
                )
            }
        }
        return parts.joinToString("&")
    }

        fun submitBlocking(answers: Map<Int, String>): AiFeedbackApiRequester.SubmitResult {
        val body = buildFormBody(answers)
        // Reports the number of answers received, which can differ from the number of fields
        // encoded in the body.
        Log.d(TAG, "submitBlocking: fields=${answers.size} bodyLength=${body.length}")
        return api.submitUrlEncodedFormBlocking(FORM_ID, body)
    }
}
