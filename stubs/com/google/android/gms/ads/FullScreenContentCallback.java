package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' FullScreenContentCallback (InterstitialAd.show). Only the
 * members the app uses.
 */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    /** Never called by the stand-in InterstitialAd, whose ads always show. */
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
