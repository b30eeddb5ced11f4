/*
 * Each event becomes one info line, its four fields joined by spaces, for example "store click
 * apply 1".
 */
package com.bp.util;

import android.util.Log;

/** Usage events. There is no analytics service here: they go to the log. */
public class EventTracker {

    public static void logEvent(String category, String action, String label, long value) {
        Log.i("EventTracker", category + " " + action + " " + label + " " + value);
    }
}
