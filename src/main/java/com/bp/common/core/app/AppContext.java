/*
 * Holds the application context in a static field. init is package-private, so only this package,
 * through App, sets it; before that getContext returns null and getResources throws.
 */
package com.bp.common.core.app;

import android.content.Context;
import android.content.res.Resources;

public class AppContext {

    private static Context context;

    static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return context.getResources();
    }
}
