/*
 * Collects the base addresses, relative paths, request field names and error message strings
 * shared by the network code, plus three helpers. The token helpers share one private preferences
 * file and key, both named after the Authorization constant, so saveAuthToken writes what
 * getAuthToken reads back. getMimeType maps a path's extension to a content type string and
 * returns an empty string for anything it does not recognise.
 */
package com.network

import android.content.Context
import java.util.Locale

object NetworkConfig {

    //base url
    var SUMMARY_BASE_URL = "https://summarizer.example/"
    const val READER_MODE_BASE_URL = "http://172.16.10.109:8050/api/"

    const val BASE_PDF_URL = "https://pdfco-test-files.s3.us-west-2.amazonaws.com/"


    //urls
    const val REGISTER = "register"
    const val LOGIN = "login"
    const val PARSE = "parse-pdf"
    const val CHAT = "chat"
    const val CHAT_FILE = "chat_file"
    const val CHAT_HISTORY = "chat_history"
    const val REGENERATE_SUMMARY = "regenerate_summary"
    const val SUMMARY = "summary/"
    const val QA = "qa"

    //pdf utils urls
    const val PDF_TO_WORD = "pdf-to-word"
    const val WORD_TO_PDF = "word-to-pdf"
    const val TEXT_TO_PDF = "text-to-pdf"
    const val PDF_TO_HTML = "pdf-to-html"
    const val HTML_TO_PDF = "html-to-pdf"
    const val PDF_TO_TEXT = "pdf-to-text"
    const val EXCEL_TO_CSV = "excel-to-csv"

    //network related details
    const val FIELD_UPLOAD = "upload"
    const val FIELD_AUTHORIZATION = "Authorization"
    const val FIELD_UPLOAD_FILE = "file"
    const val FIELD_IS_QUERY_ENABLED = "is_query_enabled"
    const val FIELD_PASSWORD = "password"
    const val FIELD_DEVICE_ID = "device_id"
    const val FIELD_QUESTION = "question"
    const val FIELD_ = "isToGenerateFAQs"
    const val FIELD_IS_TO_GENERATE_FAQS = "isToGenerateFAQs"

    const val SUMMARIZER = "summarizer"
    const val ANNONYMOUS_USER_ID = "annonymous_user_id"
    const val QUESTION = "question"
    const val USER_ID = "user_id"
    const val SESSION_ID = "session_id"
    const val MODEL_TYPE = "model_type"

    //error messages
    const val SOCKET_TIMEOUT_EXCEPTION = "Socket time out"
    const val UNKNOWN_HOST_EXCEPTION = "unknown host"
    const val CONNECTION_ERROR = "Connection interrupted"
    const val SOCKET_EXCEPTION = "Socket exception"
    const val ERROR = "Error in file"
    const val CONVERSION_ERROR = "Error in summarizing file"




    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getAuthToken call right after already sees the new token.
     */
    fun saveAuthToken(context: Context, authToken: String) {
        val sharedPreferences = context.getSharedPreferences(FIELD_AUTHORIZATION, Context.MODE_PRIVATE)
        sharedPreferences.edit().putString(FIELD_AUTHORIZATION, authToken).apply()
    }

    fun getAuthToken(context: Context): String {
        val sharedPreferences = context.getSharedPreferences(FIELD_AUTHORIZATION, Context.MODE_PRIVATE)
        // Falls back to an empty string when no token has been stored, so callers never receive
        // null.
        return sharedPreferences.getString(FIELD_AUTHORIZATION, "") ?: ""
    }

    fun getMimeType(filePath: String): String {
        if (filePath.isEmpty()) {
            return ""
        }
        val extensionIndex = filePath.lastIndexOf(".")
        // A path with no dot, or one ending in a dot such as "notes.", has no extension and yields
        // an empty result.
        if (extensionIndex == -1 || extensionIndex == filePath.length - 1) {
            return ""
        }
        val extension = filePath.substring(extensionIndex)
        // Lowercasing with Locale.ROOT makes the match case-insensitive whatever the device
        // locale, e.g. "Report.PDF" gives ".PDF", then ".pdf", then "application/pdf".
        return when (extension.lowercase(Locale.ROOT)) {
            ".pdf" -> "application/pdf"
            ".doc" -> "application/msword"
            ".docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            ".txt" -> "text/plain"
            ".html" -> "text/html"
            else -> ""
        }
    }

}
