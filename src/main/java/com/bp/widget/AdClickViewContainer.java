/*
 * Routes taps on chosen child views to the container's own click.
 */
package com.bp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The body of a native ad: a tap on any view added with addClickView counts as a tap on this
 * container, which the ad view takes as its call to action.
 */
public class AdClickViewContainer extends LinearLayout {

    public AdClickViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addClickView(View view) {
        // Replaces any listener the view had. performClick runs this container's listener, so a
        // tap does nothing until one is set.
        view.setOnClickListener(v -> performClick());
    }
}
