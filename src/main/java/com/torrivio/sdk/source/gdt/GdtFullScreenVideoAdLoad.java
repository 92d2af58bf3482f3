/*
 * Loads and shows a full-screen video through ExpressInterstitialAD, with one listener carrying
 * both load and playback events. requestAd creates the ad and calls loadFullScreenAD. onAdLoaded
 * and onError go to mBaseOnAdRequestListener, while show, click, completion and close go to
 * mOnVideoAdListener. showAd opens the ad over the given activity.
 */
package com.torrivio.sdk.source.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAdListener;
import com.qq.e.comm.util.AdError;
import com.torrivio.sdk.utils.LogUtils;

/**
 * 优量汇渲染全屏视频（renderType "1"）
 */
public class GdtFullScreenVideoAdLoad extends BaseAdSource<GdtFullScreenVideoAdLoad> {

    /**
     * Replaced on each request that passes isNeedRequestAd.
     */
    private ExpressInterstitialAD fullScreenAd;

    @Override
    public void requestAd(Activity activity) {
        if (activity == null) {
            return;
        }
        init(activity);
        if (!isNeedRequestAd()) {
            return;
        }
        mBaseTheoneEvent.putEnum("source", "qq");
        mBaseTheoneEvent.putEnum("style", "fullscreen");
        logReqStart();
        // fullScreenListener is an instance field set at construction, so it is non-null when
        // passed to the constructor here.
        fullScreenAd = new ExpressInterstitialAD(activity, mSourceBean.getPosId(), fullScreenListener);
        fullScreenAd.loadFullScreenAD();
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        super.showAd(activity, container);
        // Nothing is shown for a null, finishing or destroyed activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (fullScreenAd != null) {
            fullScreenAd.showFullScreenAD(activity);
        }
    }

    @Override
    public void destroy() {
        if (fullScreenAd != null) {
            fullScreenAd.destroy();
        }
    }

    ExpressInterstitialAdListener fullScreenListener = new ExpressInterstitialAdListener() {
        @Override
        public void onAdLoaded() {
            LogUtils.LogD("TorriVioSDK", "gdt express fullscreen onAdLoaded---> posId: " + mSourceBean.getPosId());
            logReqSuccess();
            if (mBaseOnAdRequestListener != null) {
                mBaseOnAdRequestListener.onAdLoaded();
            }
        }

        @Override
        public void onVideoCached() {
            // Caching is only logged; the load was already reported in onAdLoaded.
            LogUtils.LogD("TorriVioSDK", "gdt express fullscreen onVideoCached---> ");
        }

        // Render results are not used; load success is reported from onAdLoaded alone.
        @Override
        public void onRenderSuccess() {
        }

        @Override
        public void onRenderFail() {
        }

        @Override
        public void onShow() {
            LogUtils.LogD("TorriVioSDK", "gdt express fullscreen onShow---> ");
            // The video start is logged on onShow; onExpose below only writes a debug line.
            logVideoStart();
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdShow();
            }
        }

        @Override
        public void onExpose() {
            LogUtils.LogD("TorriVioSDK", "gdt express fullscreen onExpose---> ");
        }

        @Override
        public void onClick() {
            LogUtils.LogD("TorriVioSDK", "gdt express fullscreen onClick---> ");
            logAdClick();
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdClick();
            }
        }

        @Override
        public void onVideoComplete() {
            // Completion is forwarded to the video listener without a log call.
            LogUtils.LogD("TorriVioSDK", "gdt express fullscreen onVideoComplete---> ");
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onVideoComplete();
            }
        }

        @Override
        public void onClose() {
            LogUtils.LogD("TorriVioSDK", "gdt express fullscreen onClose---> ");
            // logVideoEnd runs before the close reaches the video listener.
            logVideoEnd();
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdClose();
            }
        }

        @Override
        public void onError(AdError adError) {
            LogUtils.LogD("TorriVioSDK", "gdt express fullscreen onError---> code: " + adError.getErrorCode() + " msg: " + adError.getErrorMsg());
            // Every onError is reported as a load failure, including one that arrives after
            // onAdLoaded.
            logReqError(adError.getErrorCode() + "," + adError.getErrorMsg());
            if (mBaseOnAdRequestListener != null) {
                mBaseOnAdRequestListener.onAdLoadFail(adError.getErrorCode(), adError.getErrorMsg());
            }
        }
    };
}
