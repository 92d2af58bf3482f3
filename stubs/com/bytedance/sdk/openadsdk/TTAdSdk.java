// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): init answers on the main looper,
// a failure for an empty app id; the ad manager makes the ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public class TTAdSdk {

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    /**
     * Here the context is unused, and only the app id is checked before success is reported.
     */
    public static void init(Context context, final TTAdConfig adConfig, final InitCallback callback) {
        StandIn.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (adConfig == null || TextUtils.isEmpty(adConfig.getAppId())) {
                    callback.fail(4000, "app id is empty");
                    return;
                }
                config = adConfig;
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** The config of the last successful init, null before. */
    public static TTAdConfig getConfig() {
        return config;
    }
}
