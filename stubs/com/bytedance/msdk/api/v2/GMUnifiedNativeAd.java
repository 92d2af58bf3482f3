package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.Collections;

/**
 * Stand-in for the GroMore SDK: loads one native express ad.
 */
public class GMUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotNative adSlot, final GMNativeAdLoadCallback callback) {
        final GMNativeAd ad = new GMNativeAd(context, adUnitId, adSlot);
        ad.load(new GMStandInAd.LoadResult() {
            @Override
            public void onResult(AdError error) {
                if (error != null) {
                    callback.onAdLoadedFail(error);
                } else {
                    // Always one ad here, whereas the GroMore SDK can return several per load.
                    callback.onAdLoaded(Collections.singletonList(ad));
                }
            }
        });
    }
}
