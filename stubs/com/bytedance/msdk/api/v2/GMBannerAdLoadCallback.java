package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: banner load result.
 */
public interface GMBannerAdLoadCallback {
    void onAdFailedToLoad(AdError adError);

    void onAdLoaded();
}
