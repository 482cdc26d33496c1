package com.android.billingclient.api;

/** Stand-in for Play Billing's ConsumeResponseListener (BillingClient.consumeAsync). */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
