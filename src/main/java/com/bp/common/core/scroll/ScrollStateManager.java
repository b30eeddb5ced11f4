/*
 * A single shared instance. Scrolling pauses Glide requests made through the application context
 * and idling resumes them, so the two calls must come in pairs or those loads stay paused.
 */
package com.bp.common.core.scroll;

import com.bp.common.core.app.AppContext;
import com.bumptech.glide.Glide;

/** Pauses image loading while a list scrolls. */
public class ScrollStateManager {

    private static final ScrollStateManager INSTANCE = new ScrollStateManager();

    public static ScrollStateManager getInstance() {
        return INSTANCE;
    }

    public void onScrolling() {
        Glide.with(AppContext.getContext()).pauseRequests();
    }

    public void onScrollIdle() {
        Glide.with(AppContext.getContext()).resumeRequests();
    }
}
