package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * Stand-in for Play Billing's Purchase: a product bought in the stand-in store (only when a test
 * let the flow succeed). Only the members the app calls.
 */
public class Purchase {

    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final ArrayList<String> skus = new ArrayList<>();
    private final String purchaseToken;
    final String type;
    boolean acknowledged;

    Purchase(SkuDetails skuDetails, String purchaseToken) {
        this.skus.add(skuDetails.getSku());
        this.type = skuDetails.type;
        this.purchaseToken = purchaseToken;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** A purchase of the stand-in store is always complete, never pending. */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
