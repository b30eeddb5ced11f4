/*
 * Stand-in for the Google Mobile Ads SDK's media view: an ad service is not rebuilt here. The
 * test ads have no media, so the view shows its background.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How the ad's image would be scaled: there is no image to scale. */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }
}
