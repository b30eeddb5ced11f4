/*
 * Stand-in for the Google Mobile Ads SDK's interstitial ad, under its obfuscated name k: an ad
 * service is not rebuilt here. Nothing in the app creates one.
 */
package com.google.android.gms.ads;

public class k {

    /** Whether an ad is loaded: this stand-in never loads one. */
    public boolean d() {
        return false;
    }

    /** Shows the loaded ad. */
    public void l() {
    }
}
