package com.galvonor.view

/**
 * Outcome of a paywall flow.
 */
sealed class PaywallOutcome {
    /**
     * Covers both subscribed and cancelled; there is no error outcome.
     */
    data object Subscribed : PaywallOutcome()

    data object Cancel : PaywallOutcome()
}
