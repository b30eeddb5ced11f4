/*
 * Shows short toasts through the context held by AppContext, so callers need no context of their
 * own; AppContext must be set first.
 */
package com.bp.util;

import android.widget.Toast;

import com.bp.common.core.app.AppContext;

public class ToastUtils {

    public static void show(int resId) {
        show(AppContext.getContext().getString(resId));
    }

    public static void show(String text) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
