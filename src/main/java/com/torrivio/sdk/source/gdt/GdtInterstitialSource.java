/*
 * Loads and shows a half-screen interstitial through the ad SDK's ExpressInterstitialAD and
 * forwards its events. requestAd tags the shared base event with source and style "interstitial",
 * creates the ad bound to interstitialListener and loads it. onAdLoaded or onError then reports
 * the result to the request listener. showAd presents the ad after a load, and destroy releases
 * it. Show, click and close go to the generic ad event listener, and clicks and closes also send
 * analytics events.
 */
package com.torrivio.sdk.source.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.utils.LogUtils;
import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAdListener;
import com.qq.e.comm.util.AdError;
import com.ixmebex.analytics.TheoneclickAgent;
import com.ixmebex.analytics.event.TheoneEvent;

public class GdtInterstitialSource extends BaseAdSource<GdtInterstitialSource> {

    /**
     * Replaced on each request that passes the checks; while it is still null, showAd and destroy
     * do nothing.
     */
    private ExpressInterstitialAD interstitialAd;

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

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
        // Unlike the rewarded-video sources, this ad is built with the activity itself rather than
        // the application.
        interstitialAd = new ExpressInterstitialAD(activity, mSourceBean.getPosId(), interstitialListener);
        // The half-screen load pairs with showHalfScreenAD in showAd; the two calls have to stay
        // matched.
        interstitialAd.loadHalfScreenAD();
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        super.showAd(activity, container);
        if (activity == null || activity.isFinishing()
                || activity.isDestroyed()) {
            return;
        }
        // Shows whatever ad the last request produced, and only when the activity checks above
        // have passed.
        if (interstitialAd != null) {
            interstitialAd.showHalfScreenAD(activity);
        }
    }

    ExpressInterstitialAdListener interstitialListener = new ExpressInterstitialAdListener() {

        @Override
        public void onClick() {
            LogUtils.LogD("TorriVioSDK", "gdt express interstitial onADClicked---> ");
            TheoneEvent event = new TheoneEvent();
            // Works on a copy, so the click event carries the base tags while the shared event
            // stays unchanged.
            event.putAll(mBaseTheoneEvent);
            TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adClick", event);
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClick();
            }
        }

        @Override
        public void onClose() {
            LogUtils.LogD("TorriVioSDK", "gdt express interstitial onADClosed---> ");
            TheoneEvent event = new TheoneEvent();
            event.putAll(mBaseTheoneEvent);
            // The close is sent to analytics before the listener hears of it.
            TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adClose", event);
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClose();
            }
        }

        @Override
        public void onError(AdError adError) {
            LogUtils.LogD("TorriVioSDK", "gdt express interstitial onNoAD---> errorCode: " + adError.getErrorCode() + " errorMsg: " + adError.getErrorMsg());
            // The load error is logged as "code,msg", for example "1,x" for code 1 with message
            // "x".
            logReqError(adError.getErrorCode() + "," + adError.getErrorMsg());
            if (mBaseOnAdRequestListener != null) {
                mBaseOnAdRequestListener.onAdLoadFail(adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onExpose() {
            LogUtils.LogD("TorriVioSDK", "gdt express interstitial onExpose---> ");
        }

        @Override
        public void onShow() {
            LogUtils.LogD("TorriVioSDK", "gdt express interstitial onShow---> ");
            // Exposure is logged here in onShow; onExpose below only writes a debug line.
            logAdExposure();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdShow();
            }
        }

        @Override
        public void onAdLoaded() {
            LogUtils.LogD("TorriVioSDK", "gdt express interstitial onAdLoaded---> ");
            logReqSuccess();
            if (mBaseOnAdRequestListener != null) {
                mBaseOnAdRequestListener.onAdLoaded();
            }
        }

        @Override
        public void onVideoCached() {
            LogUtils.LogD("TorriVioSDK", "gdt interstitial onVideoCached---> ");
        }

        // Render results are not forwarded; the load, show, click and close callbacks alone drive
        // the listeners.
        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onRenderFail() {

        }

        @Override
        public void onVideoComplete() {
            LogUtils.LogD("TorriVioSDK", "gdt express interstitial onVideoComplete---> ");
        }
    };

}
