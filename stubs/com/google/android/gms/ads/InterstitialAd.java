/*
 * Stand-in for the Google Mobile Ads SDK's interstitial ad: an ad service is not rebuilt here.
 * Nothing in the app creates one.
 */
package com.google.android.gms.ads;

public class InterstitialAd {

    /** Whether an ad is loaded: this stand-in never loads one. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad. */
    public void show() {
    }
}
