/*
 * Reuses the CsjNativeAdLoad express flow and overrides only three hooks: the reported style is
 * banner, dislike binding is turned on, and loading goes through loadBannerExpressAd.
 */
package com.torrivio.sdk.source.pangle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Pangle banner express source for the banner managers. Its close button always removes the banner.
 */
public class NativeSourceAdLoad extends CsjNativeAdLoad {

    @Override
    protected String getStyle() {
        return "banner";
    }

    @Override
    protected boolean isBindDislike() {
        return true;
    }

    @Override
    protected void loadExpressAd(AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        // The slot and listener the caller built are passed through unchanged; only the loader
        // call differs.
        adNative.loadBannerExpressAd(adSlot, listener);
    }
}
