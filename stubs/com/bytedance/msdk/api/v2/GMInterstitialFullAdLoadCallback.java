package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: interstitial load result.
 */
public interface GMInterstitialFullAdLoadCallback {
    void onInterstitialFullLoadFail(AdError adError);

    void onInterstitialFullAdLoad();
}
