/*
 * Loads and shows one kw interstitial. requestAd reports style interstitial through startRequest
 * and keeps the first ad of a non-empty result. On a live Activity with a loaded ad, showAd
 * attaches a fresh listener and shows the ad with a default play config. Click, show and close are
 * logged as ad click, exposure and close before the event listener is told.
 */
package com.torrivio.sdk.source.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrivio.sdk.utils.LogUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

/**
 * 快手插屏：展示、点击、关闭报给广告事件监听
 */
public class KsInterstitialAdLoad extends KsBaseAdLoad<KsInterstitialAdLoad> {

    /**
     * Replaced on each successful load and kept after destroy; showAd does nothing while it is
     * null.
     */
    private KsInterstitialAd interstitialAd;

    @Override
    public void destroy() {
    }

    @Override
    public void requestAd(Activity activity) {
        KsScene scene = startRequest(activity, "interstitial");
        if (scene == null) return;
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.LogD("TorriVioSDK", "kw loadInterstitialAd onError--->code: " + code + " msg: " + msg);
                logReqError(code + "," + msg);
                mBaseOnAdRequestListener.onAdLoadFail(code, msg);
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                LogUtils.LogD("TorriVioSDK", "kw onInterstitialAdLoad --->");
                // Null or empty results are turned into onError with -1, so they are logged as
                // request errors.
                if (adList == null || adList.isEmpty()) {
                    onError(-1, "kw interstitial ad list is empty");
                    return;
                }
                logReqSuccess();
                interstitialAd = adList.get(0);
                mBaseOnAdRequestListener.onAdLoaded();
            }
        });
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        super.showAd(activity, container);
        // A finishing or destroyed Activity ends the call quietly, with no log and no callback.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        if (interstitialAd == null) return;
        // A new listener is set on every show, replacing the one from any earlier show of the same
        // ad.
        interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.LogD("TorriVioSDK", "kw interstitial onAdClicked--->");
                logAdClick();
                if (mOnAdEventListener != null) {
                    mOnAdEventListener.onAdClick();
                }
            }

            @Override
            public void onAdShow() {
                LogUtils.LogD("TorriVioSDK", "kw interstitial onAdShow--->");
                logAdExposure();
                if (mOnAdEventListener != null) {
                    mOnAdEventListener.onAdShow();
                }
            }

            @Override
            public void onAdClosed() {
                LogUtils.LogD("TorriVioSDK", "kw interstitial onAdClosed--->");
                logAdClose();
                if (mOnAdEventListener != null) {
                    mOnAdEventListener.onAdClose();
                }
            }
        });
        // The play config is built with no options set.
        interstitialAd.showInterstitialAd(activity, new KsVideoPlayConfig.Builder().build());
    }
}
