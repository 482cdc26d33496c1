package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener (AdView.setAdListener). Only the members the app uses. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    /** Never called by the stand-in AdView, whose ads always load. */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
