/*
 * Holds process-wide static settings and the entry points for setting up ad networks, loading ad
 * configuration and preloading ads. init must run first with a non-null context: it sets debug
 * logging, keeps the application context for getContext, starts analytics and adapter setup, and
 * clears cached ad configuration. The Ks controller, privacy config and segment info setters only
 * store values for other code to read. setKsCustomController must run before initKs, because the
 * controller is baked into the SDK config when initKs first succeeds in starting.
 */
package com.torrivio.sdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.common.theone.base.TheoneSDKApplication;
import com.torrivio.sdk.callback.OnLoadAdConfigCallback;
import com.torrivio.sdk.data.config.AdInitConfig;
import com.torrivio.sdk.data.config.ConfigOperation;
import com.torrivio.sdk.source.pangle.CsjSdkManager;
import com.torrivio.sdk.source.mediation.AdSdkInitializer;
import com.torrivio.sdk.utils.LogUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;
import com.ixmebex.analytics.TheoneConfigure;

public class TorriVioSDK {
    private static Context mApplicationContext;
    /**
     * Defaults to true until setAllowDirectDownloadAd changes it.
     */
    private static boolean isAllowDirectDownloadAd = true;
    private static KsCustomController ksCustomController;
    private static GMConfigUserInfoForSegment configUserInfoForSegment;
    private static GMPrivacyConfig ttPrivacyConfig;

    public static boolean getAllowDirectDownloadAd() {
        return isAllowDirectDownloadAd;
    }

    public static void setAllowDirectDownloadAd(boolean allowDirectDownloadAd) {
        isAllowDirectDownloadAd = allowDirectDownloadAd;
    }

    public static KsCustomController getKsCustomController() {
        return ksCustomController;
    }

    public static void setKsCustomController(KsCustomController ksCustomController) {
        TorriVioSDK.ksCustomController = ksCustomController;
    }

    public static GMPrivacyConfig getTtPrivacyConfig() {
        return ttPrivacyConfig;
    }

    public static void setPrivacyConfig(GMPrivacyConfig privacyConfig) {
        ttPrivacyConfig = privacyConfig;
    }

    public void setConfigUserInfoForSegment(GMConfigUserInfoForSegment configUserInfoForSegment){
        TorriVioSDK.configUserInfoForSegment = configUserInfoForSegment;
    }

    public static GMConfigUserInfoForSegment getConfigUserInfoForSegment(){
        return configUserInfoForSegment;
    }

    public static void init(Context context) {
        init(context, false);
    }

    public static void init(Context context, boolean isShowLog) {

        // The logging flag is set before the null check, so it takes effect even when init returns
        // early.
        LogUtils.isShowDebugLog = isShowLog;

        if (context == null) {
            LogUtils.showLogE("TorriVioSDK", "===init context is null===");
            return;
        }

        LogUtils.showLogE("TorriVioSDK", "聚合广告SDK 穿山甲M版本初始化---> 当前广告SDK版本：2.3.9-beta，请更新公共SDK版本到" +
                "1.7.1.45版本及以上");

        // The return value is discarded; only the call itself happens here.
        TheoneSDKApplication.getComSDKVersion();

        // Storing the application context keeps getContext from holding on to an Activity passed
        // in as context.
        mApplicationContext = context.getApplicationContext();

        TheoneConfigure.init(context, isShowLog);
        ConfigOperation.initSupportAdapter();
        //清除广告缓存配置文件
        ConfigOperation.clearConfigCache();
    }

    public static Context getContext() {
        return mApplicationContext;
    }

    /**
     * Calls CsjSdkManager.init with a null third argument, then AdSdkInitializer, with no guard
     * against repeat calls.
     */
    public static void initCsj(Context context, String appId) {
        CsjSdkManager.init(context, appId, null);
        AdSdkInitializer.doInit(context, appId);
    }

    public static void initKs(Context context, String appId) {
        try {
            // The flag is set before KsAdSDK.init, so a throwing init still marks the platform as
            // started and later calls do not retry.
            if (!AdInitConfig.PLATFORM_KS_INIT) {
                AdInitConfig.PLATFORM_KS_INIT = true;
                // The controller is read at this moment, and notifications are enabled with debug
                // off.
                KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder()
                        .appId(appId)
                        .customController(ksCustomController)
                        .showNotification(true)
                        .debug(false)
                        .build());
            }
        } catch (Exception ignored) {
        }
    }

    public static void loadAdConfig(OnLoadAdConfigCallback listener) {
        ConfigOperation.loadConfig(new ConfigOperation.OnLoadConfigListener() {
            @Override
            public void onLoaded() {
                // A null listener is allowed; the config still loads but nobody is notified.
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        });
    }

    public static void preloadAd(Activity activity) {
        // Hands preloading to ConfigOperation.initStartPre with the given Activity.
        ConfigOperation.initStartPre(activity);
    }
}
