package com.network

/**
 * Body of the summarizer call. The snake_case names are the JSON keys. A cached summary is rebuilt
 * with an empty FAQ list and an empty message.
 */
data class SummaryResponse(
    val status: Boolean,
    val filename: String,
    val summary: String,
    val faqs: List<FaqsModel>,
    val session_id: String,
    val message: String,
    val is_summary_generated: Boolean = true
)
