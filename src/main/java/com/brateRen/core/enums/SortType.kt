/*
 * Sort orders by name, date, size or recents, or NONE.
 */
package com.brateRen.core.enums

import androidx.annotation.Keep

@Keep
enum class SortType {
    NAME,
    DATE,
    SIZE,
    RECENTS,
    NONE
}
