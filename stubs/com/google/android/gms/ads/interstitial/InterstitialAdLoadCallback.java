package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (InterstitialAd.load). */
public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    /** Never called by the stand-in InterstitialAd, whose ads always load. */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
