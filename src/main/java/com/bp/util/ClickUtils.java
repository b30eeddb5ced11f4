/*
 * Debounces taps with one timestamp shared by every caller.
 */
package com.bp.util;

import android.os.SystemClock;

public class ClickUtils {

    private static final long MIN_CLICK_INTERVAL_MS = 500;
    private static long lastClickTime;

    /** True for a click that comes less than half a second after the one before. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_CLICK_INTERVAL_MS;
        // Updated on every call, fast or not, so taps arriving steadily 400 ms apart all count as
        // fast.
        lastClickTime = now;
        return fast;
    }
}
