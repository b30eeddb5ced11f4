/*
 * Stand-in for the Google Mobile Ads SDK's native ad: an ad service is not rebuilt here. It holds
 * a test ad's assets under the obfuscated member names that the app calls.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class UnifiedNativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;

    public UnifiedNativeAd(String headline, String body, String callToAction, Image icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
    }

    /** Releases the ad; this stand-in holds nothing to free. */
    public void destroy() {
    }

    /** icon */
    public Image f() {
        return icon;
    }

    /** headline */
    public String e() {
        return headline;
    }

    /** body */
    public String c() {
        return body;
    }

    /** call to action */
    public String d() {
        return callToAction;
    }

    public static class Image {

        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable a() {
            return drawable;
        }
    }
}
