package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdError. The stand-ins never fail, so none is made. */
public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
