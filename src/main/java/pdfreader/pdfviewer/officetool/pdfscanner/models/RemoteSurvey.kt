/*
 * Gson-mapped survey config; only sessionCount uses a custom JSON key, session_count, and all
 * fields are nullable with defaults.
 */
package pdfreader.pdfviewer.officetool.pdfscanner.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteSurvey(
    val surveyName: String? = null,
    val surveyId: Int? = null,
    val isSurveyEnabled: Boolean? = false,

    @SerializedName("session_count")
    val sessionCount: Int? = 6,
    val questions: List<RemoteSurveyQuestion>? = null,
)
