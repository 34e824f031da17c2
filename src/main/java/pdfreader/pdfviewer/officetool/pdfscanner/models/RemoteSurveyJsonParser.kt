package pdfreader.pdfviewer.officetool.pdfscanner.models

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Reads a survey from a remote-config value. The value is either the survey itself or an object that
 * holds it under one of the keys its screen knows it by (the survey may also be given there as a JSON
 * string). Anything that is not such JSON gives null.
 */
object RemoteSurveyJsonParser {
    private val gson = Gson()

    fun parseSurvey(json: String, keys: List<String>): RemoteSurvey? {
        if (json.isBlank()) return null
        return try {
            val root = JsonParser.parseString(json)
            if (!root.isJsonObject) return null
            val survey = keys.firstNotNullOfOrNull { key -> root.asJsonObject.get(key)?.asSurveyObject() }
                ?: root.asJsonObject.takeIf { it.looksLikeSurvey() }
                ?: return null
            gson.fromJson(survey, RemoteSurvey::class.java)
        } catch (e: RuntimeException) {
            null
        }
    }

    private fun JsonElement.asSurveyObject(): JsonObject? = when {
        isJsonObject -> asJsonObject
        isJsonPrimitive && asJsonPrimitive.isString -> JsonParser.parseString(asString).takeIf { it.isJsonObject }?.asJsonObject
        else -> null
    }

    private fun JsonObject.looksLikeSurvey(): Boolean =
        has("questions") || has("isSurveyEnabled") || has("surveyId")
}
