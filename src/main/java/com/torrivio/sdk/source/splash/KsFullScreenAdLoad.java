/*
 * Loads and plays one kw full-screen video. requestAd goes through startRequest and keeps the
 * first ad of a non-empty result. showAd checks the Activity and the ad's enabled state, attaches
 * interactionListener and plays the ad with the landscape flag from the settings. All events go
 * only to mOnVideoAdListener, and start and dismiss are logged as video start and video end rather
 * than as exposure and close.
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
 * 快手全屏视频：事件报给视频监听
 */
public class KsFullScreenAdLoad extends KsBaseAdLoad<KsFullScreenAdLoad> {

    /**
     * Replaced on each successful load; destroy does not clear it.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;

    @Override
    public void destroy() {
    }

    @Override
    public void requestAd(Activity activity) {
        // A null scene means startRequest already stopped or reported the request, so nothing more
        // is done.
        KsScene scene = startRequest(activity, "fullscreen");
        if (scene == null) return;
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.LogD("TorriVioSDK", "kw loadFullScreenVideoAd onError--->code: " + code + " msg: " + msg);
                logReqError(code + "," + msg);
                mBaseOnAdRequestListener.onAdLoadFail(code, msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                LogUtils.LogD("TorriVioSDK", "kw onFullScreenVideoAdLoad --->");
                // Null or empty results become onError with -1, so the request listener hears a
                // single failure path.
                if (adList == null || adList.isEmpty()) {
                    onError(-1, "kw fullscreen ad list is empty");
                    return;
                }
                logReqSuccess();
                fullScreenVideoAd = adList.get(0);
                mBaseOnAdRequestListener.onAdLoaded();
            }
        });
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        super.showAd(activity, container);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        // isAdEnable is checked at show time, so an ad that loaded but is no longer enabled is
        // skipped with only an error log, and no listener is told.
        if (fullScreenVideoAd == null || !fullScreenVideoAd.isAdEnable()) {
            LogUtils.showLogE("TorriVioSDK", "kw showFullScreenVideoAd ad is not enable--->");
            return;
        }
        // The listener is attached just before each show, because requestAd never sets it.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
        // Landscape is used only when a setting exists and asks for it; otherwise showLandscape is
        // false.
        boolean landscape = mAdSetting != null && mAdSetting.isShowLandScape();
        fullScreenVideoAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().showLandscape(landscape).build());
    }

    KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener = new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdClicked() {
            LogUtils.LogD("TorriVioSDK", "kw fullscreen onAdClicked--->");
            logAdClick();
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdClick();
            }
        }

        @Override
        public void onPageDismiss() {
            LogUtils.LogD("TorriVioSDK", "kw fullscreen onPageDismiss--->");
            logVideoEnd();
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdClose();
            }
        }

        @Override
        public void onVideoPlayEnd() {
            LogUtils.LogD("TorriVioSDK", "kw fullscreen onVideoPlayEnd--->");
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onVideoComplete();
            }
        }

        // Playback start stands in for exposure: it logs video start and reports onAdShow to the
        // video listener.
        @Override
        public void onVideoPlayStart() {
            LogUtils.LogD("TorriVioSDK", "kw fullscreen onVideoPlayStart--->");
            logVideoStart();
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdShow();
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtils.LogD("TorriVioSDK", "kw fullscreen onSkippedVideo--->");
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onSkippedVideo();
            }
        }
    };
}
