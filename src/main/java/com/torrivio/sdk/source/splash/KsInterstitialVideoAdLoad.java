/*
 * Loads a kw full-screen video and shows it as an interstitial. requestAd uses the interstitial
 * style tag with startRequest but calls loadFullScreenVideoAd, keeping the first ad of a non-empty
 * result. showAd checks the Activity and isAdEnable before attaching interactionListener and
 * playing the ad with a default config. Unlike KsFullScreenAdLoad, playback start and page dismiss
 * are logged as exposure and close.
 */
package com.torrivio.sdk.source.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrivio.sdk.utils.LogUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * 快手视频插屏（renderType "1"）：以全屏视频展示，展示、点击、关闭报给广告事件监听，播放完成和跳过报给视频监听
 */
public class KsInterstitialVideoAdLoad extends KsBaseAdLoad<KsInterstitialVideoAdLoad> {

    /**
     * Set by the last successful load; destroy leaves it in place.
     */
    private KsFullScreenVideoAd videoAd;

    @Override
    public void destroy() {
    }

    @Override
    public void requestAd(Activity activity) {
        KsScene scene = startRequest(activity, "interstitial");
        if (scene == null) return;
        // The load goes through the full-screen video API even though events are tagged
        // interstitial.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.LogD("TorriVioSDK", "kw interstitial video onError--->code: " + code + " msg: " + msg);
                logReqError(code + "," + msg);
                mBaseOnAdRequestListener.onAdLoadFail(code, msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                LogUtils.LogD("TorriVioSDK", "kw interstitial video onFullScreenVideoAdLoad --->");
                if (adList == null || adList.isEmpty()) {
                    onError(-1, "kw interstitial video ad list is empty");
                    return;
                }
                logReqSuccess();
                videoAd = adList.get(0);
                mBaseOnAdRequestListener.onAdLoaded();
            }
        });
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        super.showAd(activity, container);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // A loaded ad that is no longer enabled is skipped with only an error log; no listener is
        // told.
        if (videoAd == null || !videoAd.isAdEnable()) {
            LogUtils.showLogE("TorriVioSDK", "kw show interstitial video ad is not enable--->");
            return;
        }
        videoAd.setFullScreenVideoAdInteractionListener(interactionListener);
        videoAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().build());
    }

    /**
     * One instance serves every show. It splits events between the two listeners, so a caller that
     * sets only one of them misses part of the lifecycle.
     */
    KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener = new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdClicked() {
            LogUtils.LogD("TorriVioSDK", "kw interstitial video onAdClicked--->");
            logAdClick();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClick();
            }
        }

        // Page dismiss, not a separate close callback, marks the close.
        @Override
        public void onPageDismiss() {
            LogUtils.LogD("TorriVioSDK", "kw interstitial video onPageDismiss--->");
            logAdClose();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClose();
            }
        }

        // Completion and skip have no log call here and reach only the video listener.
        @Override
        public void onVideoPlayEnd() {
            LogUtils.LogD("TorriVioSDK", "kw interstitial video onVideoPlayEnd--->");
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onVideoComplete();
            }
        }

        // Play start is the exposure signal for this source; it is logged and reported as
        // onAdShow.
        @Override
        public void onVideoPlayStart() {
            LogUtils.LogD("TorriVioSDK", "kw interstitial video onVideoPlayStart--->");
            logAdExposure();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdShow();
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtils.LogD("TorriVioSDK", "kw interstitial video onSkippedVideo--->");
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onSkippedVideo();
            }
        }
    };
}
