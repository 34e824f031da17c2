/*
 * Holds one FAQ entry: a question, its answer and a numeric id.
 */
package com.network

data class FaqsModel(
    val question: String,
    val answer: String,
    val id: Long
)
