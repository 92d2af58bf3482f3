package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the GroMore SDK: the mediation init. Ads load only after an init with an app id;
 * the config it was given is kept for the whole process.
 */
public class GMMediationAdSdk {
    private static GMAdConfig sConfig;

    /**
     * The context is ignored here, unlike the GroMore SDK, which needs it for init.
     */
    public static void initialize(Context context, GMAdConfig config) {
        sConfig = config;
        if (config != null && config.debug) {
            Log.d("GMMediationAdSdk", "initialize appId: " + config.appId + " appName: " + config.appName);
        }
    }

    /** The config of the last init, null before any. */
    public static GMAdConfig getGMAdConfig() {
        return sConfig;
    }

    static boolean isInitialized() {
        return sConfig != null && !TextUtils.isEmpty(sConfig.appId);
    }
}
