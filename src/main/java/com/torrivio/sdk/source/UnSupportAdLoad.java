/*
 * Loader that posts a -1 failure naming the source's platform, or null when no source is set, to
 * the main thread. Nothing is loaded or released.
 */
package com.torrivio.sdk.source;

import android.app.Activity;

/**
 * 不支持的平台或样式：不请求，直接上报失败
 */
public class UnSupportAdLoad extends BaseSourceAdLoad {

    @Override
    public void requestAd(Activity activity) {
        post(new Runnable() {
            @Override
            public void run() {
                mBaseOnAdRequestListener.onAdLoadFail(-1, "不支持的广告平台: " + getAdPlatform());
            }
        });
    }

    @Override
    public void destroy() {
    }
}
