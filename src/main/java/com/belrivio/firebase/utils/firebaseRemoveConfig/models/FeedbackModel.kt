/*
 * Holds a mutable show flag and session count, defaulting to true and 1.
 */
package com.belrivio.firebase.utils.firebaseRemoveConfig.models

import androidx.annotation.Keep

@Keep
data class FeedbackModel(
    var show: Boolean = true,
    var sessionCount: Int = 1
)
