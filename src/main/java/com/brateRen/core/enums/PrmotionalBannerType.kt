/*
 * Banner kinds, each carrying an int type equal to its ordinal (0 to 5); the value is a var, so it
 * can be reassigned.
 */
package com.brateRen.core.enums

import androidx.annotation.Keep

@Keep
enum class PrmotionalBannerType(var type: Int) {
    IMG_TO_PDF(0),
    TXT_TO_PDF(1),
    SPLIT_PDF(2),
    MERGE_PDF(3),
    SECURE_PDF(4),
    EDIT_PDF(5)


}
