/*
 * Stand-in for ConvenientBanner's screen helper (no registry here serves that library), under
 * the obfuscated names that the app calls: a(context, dp) turns dp into px.
 */
package com.bigkoo.convenientbanner.f;

import android.content.Context;

public class a_2 {

    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
