/*
 * Twenty-three tool constants without fields; close names such as CHAT_WITH_PDF and CHAT_PDF are
 * still distinct values that compare unequal.
 */
package com.brateRen.core.enums

import androidx.annotation.Keep

@Keep
enum class ToolType {
    TEXT,
    JSON,
    XML,
    HTML,
    SPLIT,
    MERGE,
    MERGE_FILE_MANAGER_FILES,
    LOCK,
    UNLOCK,
    PRINT,
    PDF,
    CHAT_WITH_PDF,
    SUMMARIZE,
    EDIT,
    IMPORT_FILES,
    SCANNER,
    SIGN_PDF,
    ADD_TEXT_TO_PDF,
    CHAT_PDF,
    ADD_TEXT_PDF,
    LISTEN_PDF,
    NONE,
    IMG2PDF
}
