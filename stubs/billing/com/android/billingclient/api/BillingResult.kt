package com.android.billingclient.api

/** Stand-in for Play Billing's BillingResult: a response code (the stand-in gives no debug message). */
class BillingResult private constructor(val responseCode: Int, val debugMessage: String) {

    override fun toString() = "Response Code: $responseCode, Debug Message: $debugMessage"

    class Builder internal constructor() {
        private var responseCode = 0

        fun setResponseCode(responseCode: Int): Builder = apply { this.responseCode = responseCode }

        /**
         * The debug message is always empty here, and this builder has no setDebugMessage.
         */
        fun build() = BillingResult(responseCode, "")
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
