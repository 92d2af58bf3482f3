/*
 * Initialises the GroMore mediation SDK once per process, guarded by a static flag. The config is
 * built from the app id, the app name, the debug-log flag and the privacy and segment settings
 * taken from TorriVioSDK.
 */
package com.torrivio.sdk.source.mediation;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.utils.LogUtils;
import com.torrivio.sdk.utils.SessionIdUtils;

/**
 * GroMore（穿山甲聚合，平台 csjm）初始化，进程内只初始化一次。
 * 隐私配置和用户分组取自 TorriVioSDK 的设置。
 */
public class AdSdkInitializer {

    /**
     * Set only after initialize returns, so if initialize throws, the next doInit tries again.
     */
    private static boolean sInit;

    public static void doInit(Context context, String appId) {
        LogUtils.showLogD("TorriVioSDK", "csjm doInit----> sInit: " + sInit + " appId: " + appId);
        if (sInit) {
            return;
        }
        GMMediationAdSdk.initialize(context.getApplicationContext(), buildV2Config(context, appId));
        sInit = true;
    }

    private static GMAdConfig buildV2Config(Context context, String appId) {
        // Debug mode follows LogUtils.isShowDebugLog.
        return new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(SessionIdUtils.getAppName(context))
                .setDebug(LogUtils.isShowDebugLog)
                .setPrivacyConfig(TorriVioSDK.getTtPrivacyConfig())
                .setConfigUserInfoForSegment(TorriVioSDK.getConfigUserInfoForSegment())
                .build();
    }
}
