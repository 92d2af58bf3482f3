/*
 * Reuses CsjNativeAdLoad's flow with the style "draw" for the event and log lines, loading through
 * loadExpressDrawFeedAd instead of loadNativeExpressAd.
 */
package com.torrivio.sdk.source.pangle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Pangle draw express source (full-screen vertical feed ads) for the express format.
 */
public class CsjExpressAdLoad extends CsjNativeAdLoad {

    @Override
    protected String getStyle() {
        return "draw";
    }

    @Override
    protected void loadExpressAd(AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        adNative.loadExpressDrawFeedAd(adSlot, listener);
    }
}
