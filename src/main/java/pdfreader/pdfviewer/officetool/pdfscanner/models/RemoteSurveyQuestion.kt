package pdfreader.pdfviewer.officetool.pdfscanner.models

import androidx.annotation.Keep

/**
 * One question of a remote survey. [questionType] is MULTIPLE_CHOICE_SINGLE_SELECT,
 * MULTIPLE_CHOICE_MULTI_SELECT or RATING_1_TO_10; [answers] are the choices offered; only questions
 * marked [isShow] are asked, in [questionOrder].
 */
@Keep
data class RemoteSurveyQuestion(
    val questionId: Int? = null,
    val question: String? = null,
    val questionType: String? = null,
    val answers: List<String>? = null,
    val isShow: Boolean? = false,
    val questionOrder: Int? = null,
)
