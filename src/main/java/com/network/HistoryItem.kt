/*
 * Pairs a question string with its answer string, with no identifier.
 */
package com.network

data class HistoryItem(
    val question: String,
    val answer: String
)
