/*
 * Package helpers that use the application context from AppUtils, or the caller's context for
 * starting the store.
 */
package com.bp.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bp.common.base.app.AppUtils;

public class PackageUtils {

    /**
     * True when the package manager knows the package; its NameNotFoundException gives false.
     */
    public static boolean isAppInstalled(String pkgName) {
        try {
            AppUtils.getContext().getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the store page of the package; source tags the visit with where it started. */
    public static void openStore(Context context, String pkgName, String source) {
        // The = after utm_source is written as %3D, so it stays inside the referrer value rather
        // than starting a new query parameter.
        Uri page = Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName
                + "&referrer=utm_source%3D" + source);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the store page.
        context.startActivity(new Intent(Intent.ACTION_VIEW, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
