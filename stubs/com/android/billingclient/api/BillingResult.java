package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingResult: a response code (BillingClient.BillingResponseCode)
 * from the stand-in store. Only the members the app calls.
 */
public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /** The stand-in store gives no messages. */
    public String getDebugMessage() {
        return "";
    }
}
