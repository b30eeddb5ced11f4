/*
 * Stand-in for the Google Mobile Ads SDK's native ad view: an ad service is not rebuilt here. A
 * tap on the call-to-action view counts as a click on the ad, which goes to the log.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    private View callToActionView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the media view, which the SDK registers so the ad's media can play in it.
     */
    public void setMediaView(MediaView mediaView) {
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        if (callToActionView != null) {
            callToActionView.setOnClickListener(v -> Log.i("Ads", "clicked: " + ad.getHeadline()));
        }
    }
}
