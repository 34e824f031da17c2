/*
 * Checks that parseSurvey finds one survey whether it is nested under any of the given keys,
 * nested as a JSON-encoded string, or is the whole value. It also checks that values holding no
 * survey under those keys come back null.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RemoteSurveyJsonParserTest {

    /**
     * Only these keys are searched, so a survey under any other key is ignored.
     */
    private val keys = listOf("pdfReadingUserFeedback", "pdfReadingSurvey", "surveyPdfReading")

    /**
     * The questions are listed in the order 7 then 8, while their questionOrder values are 2 and
     * 1. The assertions below read index 0 as 7 and index 1 as 8, so the list keeps document order
     * and is not sorted.
     */
    private val survey = """{"surveyId":3,"isSurveyEnabled":true,"session_count":4,"questions":[
        {"questionId":7,"question":"How useful?","questionType":"RATING_1_TO_10","isShow":true,"questionOrder":2},
        {"questionId":8,"question":"Which tool?","questionType":"MULTIPLE_CHOICE_SINGLE_SELECT","answers":["Merge","Split"],"isShow":false,"questionOrder":1}]}"""

    @Test
    fun theSurveyIsFoundUnderAnyOfItsKeysOrAsTheValueItself() {
        val wrapped = RemoteSurveyJsonParser.parseSurvey("""{"pdfReadingSurvey":$survey}""", keys)!!
        // Gson turns the survey object into one JSON string literal, so here the survey sits under
        // its key as escaped text rather than as an object.
        val asString = RemoteSurveyJsonParser.parseSurvey(
            """{"surveyPdfReading":${com.google.gson.Gson().toJson(survey)}}""", keys
        )!!
        val direct = RemoteSurveyJsonParser.parseSurvey(survey, keys)!!

        assertEquals(wrapped, asString)
        assertEquals(wrapped, direct)
        assertTrue(wrapped.isSurveyEnabled == true)
        assertEquals(4, wrapped.sessionCount)
        assertEquals(listOf("Merge", "Split"), wrapped.questions!![1].answers)
        assertEquals(7, wrapped.questions!![0].questionId)
    }

    @Test
    fun valuesThatHoldNoSurveyGiveNull() {
        // Covers an empty value, text that is not JSON, a JSON array, and a survey under a key
        // that is not in the list.
        assertNull(RemoteSurveyJsonParser.parseSurvey("", keys))
        assertNull(RemoteSurveyJsonParser.parseSurvey("not json", keys))
        assertNull(RemoteSurveyJsonParser.parseSurvey("[1,2]", keys))
        assertNull(RemoteSurveyJsonParser.parseSurvey("""{"homeSurvey":$survey}""", keys))
    }
}
