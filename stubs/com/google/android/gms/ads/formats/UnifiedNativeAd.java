/*
 * Stand-in for the Google Mobile Ads SDK's native ad: an ad service is not rebuilt here. It holds
 * a test ad's assets.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class UnifiedNativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;
    private final Image icon;

    /**
     * Public here; in the SDK this class and Image are abstract, and its ads come only from a
     * loader.
     */
    public UnifiedNativeAd(String headline, String body, String callToAction, Image icon) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
    }

    /** Releases the ad; this stand-in holds nothing to free. */
    public void destroy() {
    }

    public Image getIcon() {
        return icon;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public static class Image {

        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
