/*
 * Static shortcuts over AppContext for the application context and string resources; both work
 * only after App has started.
 */
package com.bp.common.base.app;

import android.content.Context;

import com.bp.common.core.app.AppContext;

public class AppUtils {

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }
}
