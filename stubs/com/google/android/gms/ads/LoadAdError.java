package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' LoadAdError. The stand-ins never fail, so none is made. */
public class LoadAdError extends AdError {

    LoadAdError(String message) {
        super(message);
    }
}
