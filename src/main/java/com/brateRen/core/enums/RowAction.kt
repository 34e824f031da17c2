/*
 * Fourteen row action constants, NONE among them, carrying no data; @Keep retains them through
 * shrinking.
 */
package com.brateRen.core.enums

import androidx.annotation.Keep

@Keep
enum class RowAction {
    NONE,
    MULTI_SELECTION,
    VIEW_FILE,
    LOCK_UNLOCK_FILE,
    SHARE_FILE,
    DELETE_FILE,
    REMOVE_FROM_RECENT,
    RENAME_FILE,
    DUPLICATE_FILE,
    CREATE_SHORTCUT,
    FILE_INFO,
    CHANGE_BOOKMARK_STATUS,
    PRINT,
    SPLIT

}
