/*
 * Writes debug lines under the single tag ThemeStore for the whole app.
 */
package com.bp.util;

import android.util.Log;

public class LogUtils {

    public static void d(String msg) {
        Log.d("ThemeStore", msg);
    }
}
