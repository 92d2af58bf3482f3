/*
 * Loads and shows a GroMore interstitial. requestAd initializes the SDK, asks isNeedRequestAd,
 * tags the analytics base, then builds a new GMInterstitialFullAd with its listener attached and
 * loads it. Load results are logged and sent to mBaseOnAdRequestListener. showAd calls the ad's
 * showAd without a readiness check. Show, click and close go through interstitialListener to
 * mOnAdEventListener, and the show also records the winning network.
 */
package com.torrivio.sdk.source.csjm;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.AdError;
import com.bytedance.msdk.api.v2.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.GMInterstitialFullAdLoadCallback;
import com.torrivio.sdk.utils.LogUtils;

/**
 * GroMore 插屏
 */
public class CsjmInterstitialAdLoad extends CsjmBaseAdLoad {

    private GMInterstitialFullAd interstitialAd;

    @Override
    public void requestAd(Activity activity) {
        if (activity == null) {
            return;
        }
        // init runs before the limit and held-ad checks, so it happens on every call.
        init(activity);
        if (!isNeedRequestAd()) {
            return;
        }
        // Tagged only on real platform requests. The tags persist in mBaseTheoneEvent until
        // setSourceBean rebuilds it.
        mBaseTheoneEvent.putEnum("source", "gromore");
        mBaseTheoneEvent.putEnum("style", "interstitial");
        logReqStart();
        // No slot settings are passed, unlike the full-screen loader's orientation.
        interstitialAd = new GMInterstitialFullAd(activity, mSourceBean.getPosId());
        // The listener is attached before loadAd, so show events of this ad object are routed from
        // the start.
        interstitialAd.setAdInterstitialFullListener(interstitialListener);
        interstitialAd.loadAd(new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                LogUtils.LogD("TorriVioSDK", "csjm interstitial onInterstitialFullLoadFail---> code: " + adError.code + " msg: " + adError.message);
                // The error is logged as code,message, so code 1 with message x logs "1,x".
                logReqError(adError.code + "," + adError.message);
                if (mBaseOnAdRequestListener != null) {
                    // The base listener clears the held-ad flag and tells the manager of the
                    // failure.
                    mBaseOnAdRequestListener.onAdLoadFail(adError.code, adError.message);
                }
            }

            @Override
            public void onInterstitialFullAdLoad() {
                LogUtils.LogD("TorriVioSDK", "csjm interstitial onInterstitialFullAdLoad---> ");
                logReqSuccess();
                if (mBaseOnAdRequestListener != null) {
                    // Marks the ad as held, so a later request returns it without loading again.
                    mBaseOnAdRequestListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        // super clears the held-ad flag first, even when the activity check below stops the show.
        super.showAd(activity, container);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // There is no readiness check here, so the call is made whenever an ad object exists.
        if (interstitialAd != null) {
            interstitialAd.showAd(activity);
        }
    }

    @Override
    public void destroy() {
        // Only the most recently created ad object is destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    GMInterstitialFullAdListener interstitialListener = new GMInterstitialFullAdListener() {
        @Override
        public void onInterstitialFullShow() {
            LogUtils.LogD("TorriVioSDK", "csjm interstitial onInterstitialFullShow---> ");
            // The winning network's details are read at show time and copied into the base fields.
            setGmShowInfo(interstitialAd.getShowEcpm());
            logAdExposure();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdShow();
            }
        }

        @Override
        public void onInterstitialFullClick() {
            LogUtils.LogD("TorriVioSDK", "csjm interstitial onInterstitialFullClick---> ");
            logAdClick();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClick();
            }
        }

        @Override
        public void onInterstitialFullClosed() {
            LogUtils.LogD("TorriVioSDK", "csjm interstitial onInterstitialFullClosed---> ");
            // Close is logged and forwarded. The held-ad flag was already cleared in showAd.
            logAdClose();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClose();
            }
        }
    };
}
