package com.bp.common.core.app;

import android.content.Context;
import android.content.res.Resources;

/**
 * The application context, for code that has no context of its own.
 */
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
