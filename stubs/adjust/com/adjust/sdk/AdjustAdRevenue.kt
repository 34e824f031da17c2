package com.adjust.sdk

/** Stand-in for Adjust's AdjustAdRevenue: the revenue of one paid ad impression. */
class AdjustAdRevenue(val source: String) {
    private var revenue: Double? = null
    private var currency: String? = null
    private var adRevenueNetwork: String? = null
    private var adRevenuePlacement: String? = null

    fun setRevenue(revenue: Double?, currency: String?) {
        this.revenue = revenue
        this.currency = currency
    }

    fun setAdRevenueNetwork(adRevenueNetwork: String?) {
        this.adRevenueNetwork = adRevenueNetwork
    }

    fun setAdRevenuePlacement(adRevenuePlacement: String?) {
        this.adRevenuePlacement = adRevenuePlacement
    }
}
