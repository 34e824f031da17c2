/*
 * Maps the chat endpoint's JSON text to a QueryResponse; only answer is required, an absent
 * question becomes empty and absent flags false.
 */
package com.network

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Reads a chat reply from its raw JSON text; null when the text is no object holding an answer.
 */
class CSMConvertor {
    fun parseQueryResponse(rawResponse: String): QueryResponse? {
        // Unparsable text turns into null here, so it fails the object check below.
        val json = runCatching { JsonParser.parseString(rawResponse) }.getOrNull()
        if (json !is JsonObject || !json.has("answer")) return null
        return QueryResponse(
            question = json.get("question")?.asString ?: "",
            answer = json.get("answer").asString,
            exists = json.get("exists")?.asBoolean ?: false,
            is_relevant = json.get("is_relevant")?.asBoolean ?: false
        )
    }
}
