/*
 * Twenty-two plain constants with no fields or behaviour, named for response, query, speech and
 * feedback actions; @Keep retains them through shrinking.
 */
package com.brateRen.core.enums

import androidx.annotation.Keep

@Keep
enum class DocSummary {
    DEVICE_ID,
    LOADING_RESPONSE,
    RESPONSE,
    ERROR_IN_RESPONSE,
    QUERY,
    QUERY_COUNT,
    COPY_RESPONSE,
    REGENERATE_RESPONSE,
    SHARE_RESPONSE,
    SPEAK,
    STOP_SPEAK,
    RESPONSE_COUNT,
    COPY_QUERY,
    EDIT_QUERY,
    GET_PRO,
    GET_RESPONSE,
    AI_VIEW_COUNT,
    IS_AI_ENABLED,
    LIKE,
    DISLIKE,
    REPORT,
    DONE
}
