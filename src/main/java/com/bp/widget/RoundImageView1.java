/*
 * Clips the image to a rounded rectangle with an 8 dp radius, worked out once at construction; at
 * density 2 that is 16 px.
 */
package com.bp.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bp.util.DimenUtils;

public class RoundImageView1 extends ImageView {

    public RoundImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        int radius = DimenUtils.dp2px(context, 8);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's size at the time of each call, so the rounding follows any
                // resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipping, the outline would only shape the shadow, not the drawn image.
        setClipToOutline(true);
    }
}
