/*
 * Holds a question, its answer, an is_relevant flag and a session_id string.
 */
package com.network

data class ReQueryResponse(
    val question: String,
    val answer: String,
    val is_relevant: Boolean,
    val session_id: String
)
