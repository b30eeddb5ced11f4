/*
 * Stand-in for the Google Mobile Ads SDK's ad loader: an ad service is not rebuilt here. With no
 * network, it hands over test ads made from the request, on the main thread as the SDK does.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public interface Listener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);

        void onAdFailedToLoad(int errorCode);
    }

    private final Context context;
    private final String adUnitId;
    private final Listener listener;

    public AdLoader(Context context, String adUnitId, Listener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAds(int count) {
        new Handler(context.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId) || count < 1) {
                listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                return;
            }
            // Delivers count ads titled "Test ad 1" upward, each with the ad unit id as its body,
            // where the SDK fetches assets over the network.
            for (int i = 1; i <= count; i++) {
                listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Test ad " + i, adUnitId, "Open", null));
            }
        });
    }
}
