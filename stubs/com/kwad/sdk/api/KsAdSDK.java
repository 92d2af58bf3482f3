// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement, not the real SDK.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

/**
 * Entry point: a load manager is handed out only after an init with an app id.
 */
public class KsAdSDK {
    private static KsLoadManager sLoadManager;
    private static SdkConfig sConfig;

    public static void init(Context context, SdkConfig config) {
        if (config == null || TextUtils.isEmpty(config.appId)) {
            return;
        }
        sConfig = config;
        sLoadManager = new KsLoadManager();
    }

    public static SdkConfig getConfig() {
        return sConfig;
    }

    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
