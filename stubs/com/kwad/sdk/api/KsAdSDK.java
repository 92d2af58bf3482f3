// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement, not the real SDK.
package com.kwad.sdk.api;

import android.content.Context;

/**
 * Entry point: init keeps the config, and a load manager is handed out only after init.
 */
public class KsAdSDK {
    private static SdkConfig sConfig;
    private static KsLoadManager sLoadManager;

    public static void init(Context context, SdkConfig config) {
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
