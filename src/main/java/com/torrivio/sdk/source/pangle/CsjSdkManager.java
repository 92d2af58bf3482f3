/*
 * Holds process-wide state for starting TTAdSdk. init stores the app id in a static field. doInit
 * then starts the SDK with a config built from that id and from TorriVioSDK's direct-download
 * setting, and reports the result to the caller's InitListener. getAdManager hands out the SDK's
 * manager only while the static initialized flag is set, so callers must go through init first.
 */
package com.torrivio.sdk.source.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.utils.LogUtils;
import com.torrivio.sdk.utils.SessionIdUtils;

public class CsjSdkManager {

    /**
     * buildConfig reads this field for either config, and init replaces it before doInit runs, so
     * the config always carries the id from the latest init call.
     */
    private static String appId = "1";

    /**
     * Shared by every caller. It is set to true as soon as TTAdSdk.init is started, and only the
     * fail callback resets it to false.
     */
    private static boolean initialized;

    /**
     * When the flag is false this throws instead of returning, so a caller that skipped init, or
     * whose init failed, gets a RuntimeException.
     */
    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId, InitListener listener) {
        CsjSdkManager.appId = appId;
        doInit(context, listener);
    }

    private static void doInit(final Context context, final InitListener listener) {

        LogUtils.showLogD("TorriVioSDK", "csj doInit----> sInit: " + initialized);

        // Only the first call starts TTAdSdk.init. Later calls report success to their listener at
        // once, until an init fails: then the next call starts it again.
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    LogUtils.showLogD("TorriVioSDK", "csj doInit----> sInit success: ");
                    initialized = true;
                    if (listener != null) {
                        listener.success();
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    LogUtils.showLogD("TorriVioSDK", "csj doInit----> sInit fail: " + code + "msg:" + msg);
                    initialized = false;
                    if (listener != null) {
                        listener.fail();
                    }
                }
            });
            // Set right after starting init, without waiting for the callback, so calls made while
            // init is pending take the else branch and getAdManager returns without throwing.
            initialized = true;
        } else {
            if (listener != null) {
                listener.success();
            }
        }
    }

    private static TTAdConfig buildConfig(Context context) {

        // The two builders differ only in directDownloadNetworkType: with direct download allowed
        // it gets the network types 4, 5 and 3, otherwise an empty set.
        if (TorriVioSDK.getAllowDirectDownloadAd()) {
            return new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(true) //使用TextureView控件播放视频
                    .appName(SessionIdUtils.getAppName(context))
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .debug(LogUtils.isShowDebugLog) //是否打开调试日志
                    .directDownloadNetworkType(4, 5, 3)
                    .supportMultiProcess(true)//是否支持多进程，true支持
                    .build();
        }
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(SessionIdUtils.getAppName(context))
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(LogUtils.isShowDebugLog) //是否打开调试日志
                .directDownloadNetworkType() //允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程，true支持
                .build();
    }
}
