package com.adjust.sdk

/** Stand-in for Adjust's AdjustEvent: one event token with its revenue and parameters. */
class AdjustEvent(val eventToken: String) {
    private var revenue: Double? = null
    private var currency: String? = null
    private var orderId: String? = null
    private val partnerParameters = LinkedHashMap<String, String>()

    fun setRevenue(revenue: Double, currency: String) {
        this.revenue = revenue
        this.currency = currency
    }

    fun setOrderId(orderId: String) {
        this.orderId = orderId
    }

    fun addPartnerParameter(key: String, value: String) {
        partnerParameters[key] = value
    }
}
