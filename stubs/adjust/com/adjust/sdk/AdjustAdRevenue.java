package com.adjust.sdk;

/** Stand-in for Adjust's AdjustAdRevenue: the revenue of one paid ad impression. */
public final class AdjustAdRevenue {
    private final String source;
    private Double revenue;
    private String currency;
    private String adRevenueNetwork;
    private String adRevenuePlacement;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setAdRevenueNetwork(String adRevenueNetwork) {
        this.adRevenueNetwork = adRevenueNetwork;
    }

    public void setAdRevenuePlacement(String adRevenuePlacement) {
        this.adRevenuePlacement = adRevenuePlacement;
    }
}
