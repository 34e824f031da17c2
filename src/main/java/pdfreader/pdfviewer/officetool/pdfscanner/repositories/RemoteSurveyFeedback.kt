/*
 * Builds a form body from survey answers keyed by question id and submits it under FORM_ID,
 * blocking until AiFeedbackApiRequester returns a SubmitResult. ENTRY_BY_QUESTION_ID covers
 * question ids 1 to 14.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.repositories

import android.util.Log

object RemoteSurveyFeedback {

    private const val TAG = "RemoteSurveyFeedbackApi"

    const val FORM_ID = "YOUR_GOOGLE_FORM_ID"

    private val ENTRY_BY_QUESTION_ID = mapOf(
        1 to "783693492", 2 to "581704367", 3 to "2013878287", 4 to "1773349310",
        5 to "1540006876", 6 to "1993899717", 7 to "741305393", 8 to "1672358788",
        9 to "1349828697", 10 to "1264100192", 11 to "1286442128", 12 to "1434621378",
        13 to "767808906", 14 to "1158794589"
    )

    private val api = AiFeedbackApiRequester()

    fun buildFormBody(answers: Map<Int, String>): String {
        // Each answer is trimmed. Answers whose id has no entry, or whose value is blank, are left
        // out, and the remaining fields are joined with "&"; no usable answers gives an empty
        // body.
        return answers.entries.mapNotNull { (questionId, value) ->
            val entryId = ENTRY_BY_QUESTION_ID[questionId] ?: run {
                Log.w(TAG, "buildFormBody: no entry mapping for questionId=$questionId")
                return@mapNotNull null
            }
            val trimmed = value.trim()
            if (trimmed.isEmpty()) null else api.formField(entryId, trimmed)
        }.joinToString("&")
    }

    fun submitBlocking(answers: Map<Int, String>): AiFeedbackApiRequester.SubmitResult {
        val body = buildFormBody(answers)
        // The body is built before the call, so a skipped answer never reaches the request.
        Log.d(TAG, "submitBlocking: fields=${answers.size} bodyLength=${body.length}")
        return api.submitUrlEncodedFormBlocking(FORM_ID, body)
    }
}
