/*
 * Holds two plan SKU id strings, each with its own default.
 */
package com.brateRen.core

import androidx.annotation.Keep

@Keep
data class DiscountPlanIds(
    val discountPlanSKUId: String = "-1",
    val percentPlanSKUId: String = "-2"
)
