/*
 * Turns survey answers keyed by question number into a URL-encoded form body and submits it
 * through AiFeedbackApiRequester. Each question number maps to a fixed form entry id, and answers
 * without a mapping, or blank after trimming, are left out.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.repositories

import android.util.Log

/** Submits survey answers to a Google Form. */
object SurveyFeedbackSubmitter {

    const val FORM_ID =
        "YOUR_GOOGLE_FORM_ID"

    private const val TAG = "DocScannerSurveyFeedback"

    private val api = AiFeedbackApiRequester()

    /**
     * Google Form entry id for each question id (1–13).
     */
    private val ENTRY_BY_QUESTION_ID = mapOf(
	        1 to "110098062",
	        2 to "1975434678",
	        3 to "2079163367",
	        4 to "99366368",
	        5 to "1183514269",
	        6 to "1454206640",
	        7 to "780660399",
	        8 to "1261130521",
	        9 to "1492222149",
	        10 to "852701928",
	        11 to "298846700",
	        12 to "565539209",
	        13 to "990495561",
    )

    fun buildFormBody(answers: Map<Int, String>): String {
        // For example, {1 to " yes ", 2 to " ", 99 to "x"} gives one field for question 1 with
        // value "yes". Question 99 has no mapping and is logged, and question 2 is blank. Fields
        // follow the map's iteration order, and an empty map gives "".
        return answers.mapNotNull { (questionId, rawValue) ->
            val entryKey = ENTRY_BY_QUESTION_ID[questionId] ?: run {
                Log.w(TAG, "buildFormBody: no entry mapping for questionId=$questionId")
                return@mapNotNull null
            }
            val value = rawValue.trim()
            if (value.isEmpty()) return@mapNotNull null
            api.formField(entryKey, value)
        }.joinToString("&")
    }

    fun submitBlocking(answers: Map<Int, String>): AiFeedbackApiRequester.SubmitResult {
        val body = buildFormBody(answers)
        // fields counts the answers passed in, including any that buildFormBody dropped.
        Log.d(TAG, "submitBlocking: fields=${answers.size} bodyLength=${body.length}")
        return api.submitUrlEncodedFormBlocking(FORM_ID, body)
    }
}
