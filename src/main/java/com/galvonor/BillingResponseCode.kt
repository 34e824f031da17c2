/*
 * Maps integer billing result codes to named constants, and fromCode turns any code not listed
 * here into UNKNOWN.
 */
package com.galvonor

enum class BillingResponseCode(val code: Int) {
    SERVICE_TIMEOUT(-3),
    FEATURE_NOT_SUPPORTED(-2),
    SERVICE_DISCONNECTED(-1),
    OK(0),
    USER_CANCELED(1),
    SERVICE_UNAVAILABLE(2),
    BILLING_UNAVAILABLE(3),
    ITEM_UNAVAILABLE(4),
    DEVELOPER_ERROR(5),
    ERROR(6),
    ITEM_ALREADY_OWNED(7),
    ITEM_NOT_OWNED(8),
    NETWORK_ERROR(12),
    UNKNOWN(Integer.MAX_VALUE);

    companion object {
        fun fromCode(code: Int): BillingResponseCode {
            // Scans the entries in order, so for example 12 gives NETWORK_ERROR and 9 gives
            // UNKNOWN.
            return entries.firstOrNull { it.code == code } ?: UNKNOWN
        }
    }
}
