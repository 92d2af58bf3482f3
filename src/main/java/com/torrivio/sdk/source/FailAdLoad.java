/*
 * Loader that never contacts a platform. requestAd only posts a -1 failure to the main thread,
 * skipping init and limit checks, and destroy has nothing to release.
 */
package com.torrivio.sdk.source;

import android.app.Activity;

/**
 * 已有缓存广告时代替其他广告源：不请求，直接上报失败
 */
public class FailAdLoad extends BaseSourceAdLoad {

    @Override
    public void requestAd(Activity activity) {
        post(new Runnable() {
            @Override
            public void run() {
                mBaseOnAdRequestListener.onAdLoadFail(-1, "已有缓存广告，模拟请求失败");
            }
        });
    }

    @Override
    public void destroy() {
    }
}
