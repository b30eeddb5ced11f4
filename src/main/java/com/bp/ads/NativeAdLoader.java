/*
 * Turns one AdRequestParams into a single request to the ads SDK and forwards each loaded ad, or
 * the failure code, to the caller's callback. Nothing is cached, so every call starts a fresh
 * request.
 */
package com.bp.ads;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Loads native ads from the ads SDK; the callback hears of them on the main thread. */
public class NativeAdLoader {

    public interface Callback {
        void onLoaded(UnifiedNativeAd ad);

        void onFailed(int errCode);
    }

    public static void load(Context context, AdRequestParams params, Callback callback) {
        new AdLoader(context, params.adUnitId, new AdLoader.Listener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // Called once for each loaded ad, so a count above 1 can call onLoaded several
                // times.
                callback.onLoaded(ad);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                callback.onFailed(errorCode);
            }
        }).loadAds(params.count);
    }
}
