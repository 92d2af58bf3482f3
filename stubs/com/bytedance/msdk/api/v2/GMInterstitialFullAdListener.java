package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: interstitial events.
 */
public interface GMInterstitialFullAdListener {
    void onInterstitialFullShow();

    void onInterstitialFullClick();

    void onInterstitialFullClosed();
}
