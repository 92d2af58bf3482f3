/*
 * Loads and shows an interstitial through UnifiedInterstitialAD, using loadAD and show. Unlike the
 * full-screen sources, exposure, click and close go to mOnAdEventListener and are logged as ad
 * exposure, click and close. The load result goes to mBaseOnAdRequestListener. showAd opens the ad
 * over the current activity and does nothing before requestAd has created it.
 */
package com.torrivio.sdk.source.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.torrivio.sdk.utils.LogUtils;

/**
 * 优量汇插屏（renderType 非 "1"）
 */
public class GdtInterstitialAdLoad extends BaseAdSource<GdtInterstitialAdLoad> {

    /**
     * Replaced on each request that passes isNeedRequestAd.
     */
    private UnifiedInterstitialAD interstitialAd;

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
        mBaseTheoneEvent.putEnum("style", "interstitial");
        logReqStart();
        interstitialAd = new UnifiedInterstitialAD(activity, mSourceBean.getPosId(), interstitialListener);
        // loadAD here pairs with show() in showAd, whereas the full-screen source uses
        // loadFullScreenAD with showFullScreenAD.
        interstitialAd.loadAD();
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        super.showAd(activity, container);
        // The show is skipped for a null, finishing or destroyed activity; the activity itself is
        // not passed to show().
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            LogUtils.LogD("TorriVioSDK", "gdt interstitial onADReceive---> posId: " + mSourceBean.getPosId());
            logReqSuccess();
            if (mBaseOnAdRequestListener != null) {
                mBaseOnAdRequestListener.onAdLoaded();
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            LogUtils.LogD("TorriVioSDK", "gdt interstitial onNoAD---> code: " + adError.getErrorCode() + " msg: " + adError.getErrorMsg());
            // The failure log string joins the error code and message with a comma.
            logReqError(adError.getErrorCode() + "," + adError.getErrorMsg());
            if (mBaseOnAdRequestListener != null) {
                mBaseOnAdRequestListener.onAdLoadFail(adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onADExposure() {
            LogUtils.LogD("TorriVioSDK", "gdt interstitial onADExposure---> ");
            // Exposure here is logged as an ad exposure, not the video-start log the full-screen
            // sources use.
            logAdExposure();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdShow();
            }
        }

        @Override
        public void onADClicked() {
            LogUtils.LogD("TorriVioSDK", "gdt interstitial onADClicked---> ");
            logAdClick();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClick();
            }
        }

        @Override
        public void onADClosed() {
            LogUtils.LogD("TorriVioSDK", "gdt interstitial onADClosed---> ");
            // The close is logged before the listener is told.
            logAdClose();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClose();
            }
        }
    };
}
