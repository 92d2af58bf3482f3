package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: banner events.
 */
public interface GMBannerAdListener {
    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
