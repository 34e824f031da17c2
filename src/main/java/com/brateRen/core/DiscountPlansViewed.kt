/*
 * Wraps a list of DiscountPlanIds entries, empty by default.
 */
package com.brateRen.core

import androidx.annotation.Keep

@Keep
data class DiscountPlansViewed(val list: List<DiscountPlanIds> = emptyList())
