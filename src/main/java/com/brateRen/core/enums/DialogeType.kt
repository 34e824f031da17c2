/*
 * Dialog kinds as plain constants; @Keep leaves them in place when code is shrunk.
 */
package com.brateRen.core.enums

import androidx.annotation.Keep

@Keep
enum class DialogeType {
    SUMMARY,
    MERGE,
    SPLIT,
    IMAGEPDF,
    TEXTPDF,
    JSON,
    XML,
    HTML,
    READ_PDF,
    PROMOTE_SHORTCUT,
    CHOOSE_DEFAULT_APP,
    SCANNER,
    FROM_GALLERY,
    SIGN,
    ADD_TEXT
}
