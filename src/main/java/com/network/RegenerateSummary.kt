/*
 * Holds a summary text together with a flag named exists.
 */
package com.network

data class RegenerateSummary(
    val summary: String,
    val exists: Boolean
)
