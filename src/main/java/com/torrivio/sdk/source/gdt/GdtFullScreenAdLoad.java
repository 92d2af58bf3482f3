/*
 * Loads and shows a full-screen video through UnifiedInterstitialAD. requestAd creates the ad with
 * fullScreenListener, attaches mediaListener, then calls loadFullScreenAD; the load result goes to
 * mBaseOnAdRequestListener. Playback events go to mOnVideoAdListener, with exposure logged as a
 * video start and close as a video end. showAd opens the ad over the given activity.
 */
package com.torrivio.sdk.source.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.torrivio.sdk.utils.LogUtils;

/**
 * 优量汇全屏视频（renderType 非 "1"）
 */
public class GdtFullScreenAdLoad extends BaseAdSource<GdtFullScreenAdLoad> {

    /**
     * Replaced on every request that passes isNeedRequestAd; read by showAd and destroy.
     */
    private UnifiedInterstitialAD fullScreenAd;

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
        fullScreenAd = new UnifiedInterstitialAD(activity, mSourceBean.getPosId(), fullScreenListener);
        // The media listener is attached before loading, so it is already in place for the
        // video-complete callback.
        fullScreenAd.setMediaListener(mediaListener);
        fullScreenAd.loadFullScreenAD();
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        super.showAd(activity, container);
        // The show is skipped for a null, finishing or destroyed activity, and no callback
        // follows.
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

    UnifiedInterstitialADListener fullScreenListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            LogUtils.LogD("TorriVioSDK", "gdt fullscreen onADReceive---> posId: " + mSourceBean.getPosId());
            logReqSuccess();
            if (mBaseOnAdRequestListener != null) {
                mBaseOnAdRequestListener.onAdLoaded();
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            LogUtils.LogD("TorriVioSDK", "gdt fullscreen onNoAD---> code: " + adError.getErrorCode() + " msg: " + adError.getErrorMsg());
            // The failure log string is the error code and message joined by a comma.
            logReqError(adError.getErrorCode() + "," + adError.getErrorMsg());
            if (mBaseOnAdRequestListener != null) {
                mBaseOnAdRequestListener.onAdLoadFail(adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onADExposure() {
            LogUtils.LogD("TorriVioSDK", "gdt fullscreen onADExposure---> ");
            // Exposure is logged through logVideoStart rather than logAdExposure, and goes to the
            // video listener, not mOnAdEventListener.
            logVideoStart();
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdShow();
            }
        }

        @Override
        public void onADClicked() {
            LogUtils.LogD("TorriVioSDK", "gdt fullscreen onADClicked---> ");
            logAdClick();
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdClick();
            }
        }

        @Override
        public void onADClosed() {
            LogUtils.LogD("TorriVioSDK", "gdt fullscreen onADClosed---> ");
            // logVideoEnd runs before the video listener hears of the close.
            logVideoEnd();
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdClose();
            }
        }
    };

    UnifiedInterstitialMediaListener mediaListener = new UnifiedInterstitialMediaListener() {
        @Override
        public void onVideoComplete() {
            LogUtils.LogD("TorriVioSDK", "gdt fullscreen onVideoComplete---> ");
            if (mOnVideoAdListener != null) {
                // Completion only reaches the video listener; nothing is logged here apart from
                // the debug line.
                mOnVideoAdListener.onVideoComplete();
            }
        }
    };
}
