package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingClientStateListener (BillingClient.startConnection). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
