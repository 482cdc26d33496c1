package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's SkuDetails: one product of the stand-in store's catalogue
 * (catalogue.tsv). Only the members the app calls.
 */
public class SkuDetails {
    private final String sku;
    final String type;
    private final String price;

    SkuDetails(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
