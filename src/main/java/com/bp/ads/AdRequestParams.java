/*
 * Immutable pair of an ad unit id and how many ads to ask for; built only through of and read by
 * NativeAdLoader.
 */
package com.bp.ads;

public class AdRequestParams {

    public final String adUnitId;
    public final int count;

    private AdRequestParams(String adUnitId, int count) {
        this.adUnitId = adUnitId;
        this.count = count;
    }

    public static AdRequestParams of(String adUnitId, int count) {
        return new AdRequestParams(adUnitId, count);
    }
}
