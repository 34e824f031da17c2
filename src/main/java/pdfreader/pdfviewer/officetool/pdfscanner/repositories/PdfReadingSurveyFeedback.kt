/*
 * Turns numbered survey answers into a form body and submits it under FORM_ID through
 * AiFeedbackApiRequester, blocking the caller until a SubmitResult comes back.
 * ENTRY_BY_QUESTION_ID covers question ids 1 to 13.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.repositories

import android.util.Log

object PdfReadingSurveyFeedback {

    private const val TAG = "PdfReadingSurveyFeedback"

    const val FORM_ID = "YOUR_GOOGLE_FORM_ID"

    private val ENTRY_BY_QUESTION_ID = mapOf(
        1 to "427780474", 2 to "887430371", 3 to "2129260272", 4 to "990565139",
        5 to "1987483222", 6 to "1097584968", 7 to "495635884", 8 to "68736051",
        9 to "988609245", 10 to "840104484", 11 to "533850090", 12 to "601775006",
        13 to "428061126"
    )

    private val api = AiFeedbackApiRequester()

    fun buildFormBody(answers: Map<Int, String>): String {
        // Unmapped ids are logged and skipped, and blank answers are skipped silently: {1: " yes
        // ", 99: "x", 2: ""} yields only question 1's field, with the value "yes".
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
        // fields counts every answer passed in, including any that were dropped.
        Log.d(TAG, "submitBlocking: fields=${answers.size} bodyLength=${body.length}")
        return api.submitUrlEncodedFormBlocking(FORM_ID, body)
    }
}
