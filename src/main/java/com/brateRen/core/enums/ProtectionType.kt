/*
 * Three file states: open, password-protected or corrupted.
 */
package com.brateRen.core.enums

import androidx.annotation.Keep

@Keep
enum class ProtectionType { NOT_PROTECTED, PASSWORD_PROTECTED, CORRUPTED }
