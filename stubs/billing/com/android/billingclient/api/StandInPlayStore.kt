package com.android.billingclient.api

/**
 * Part of the Play Billing stand-in (not a library class). The store stand-in answers unpaid:
 * a purchase flow ends cancelled. Only a test's own call here can make the next purchase flow
 * end with a purchase instead.
 */
object StandInPlayStore {
    private var nextPurchase: Purchase? = null

    /** The next purchase flow ends OK with this purchase (once); null restores cancelling. */
    @JvmStatic
    @Synchronized
    fun setNextPurchase(purchase: Purchase?) {
        nextPurchase = purchase
    }

    @Synchronized
    internal fun takeNextPurchase(): Purchase? = nextPurchase.also { nextPurchase = null }
}
