/*
 * Holds a question, its answer and the exists and is_relevant flags.
 */
package com.network

data class QueryResponse(
    val question: String,
    val answer: String,
    val exists: Boolean,
    val is_relevant: Boolean
)
