/*
 * Share targets, with NONE meaning no target; retained by @Keep.
 */
package com.brateRen.core.enums

import androidx.annotation.Keep

@Keep
enum class ShareType {
    NONE, WHATSAPP, MESSENGER, GMAIL, SKYPE
}
