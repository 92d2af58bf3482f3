/*
 * Works in two stages: requestAd only calls init, and the init success path in AdSourceBase calls
 * loadAd. loadAd checks isNeedRequestAd, builds a slot sized from mAdSetting or 300 x 300 dp, and
 * requests one interstitial. The returned ad is given interactionListener and rendered before
 * showAd is involved. showAd then opens it over a live activity, and interactionListener reports
 * show, click and dismiss to mOnAdEventListener.
 */
package com.torrivio.sdk.source.pangle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torrivio.sdk.utils.LogUtils;

import java.util.List;

/**
 * Pangle express interstitial source: the loaded ad is rendered first and counts as loaded once
 * rendered; showAd opens it over the activity.
 */
public class CsjInterstitialAdLoad extends AdSourceBase<CsjInterstitialAdLoad> {

    /**
     * Set when the load returns and cleared by destroy, so showAd after destroy does nothing.
     */
    private TTNativeExpressAd interstitialAd;

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void requestAd(Activity context) {
        if (context == null) {
            return;
        }
        // The actual request happens later in loadAd, called from init's success callback; if init
        // fails, no request is made.
        init(context);
    }

    @Override
    public void showAd(Activity context, ViewGroup parentView) {
        super.showAd(context, parentView);
        if (context != null && !context.isFinishing() && !context.isDestroyed() && interstitialAd != null) {
            interstitialAd.showInteractionExpressAd(context);
        }
    }

    @Override
    public void loadAd(Activity context) {
        // isNeedRequestAd is checked only after the SDK has been initialised.
        if (!isNeedRequestAd()) {
            return;
        }
        mBaseTheoneEvent.putEnum("source", "pangle");
        mBaseTheoneEvent.putEnum("style", "interstitial");
        logReqStart();
        // 默认 300 x 300 dp
        float width = 300;
        float height = 300;
        // Both sides must be non-zero to replace the default, so a setting of 280 x 0 keeps 300 x
        // 300.
        if (mAdSetting != null && mAdSetting.getAdWidth() != 0 && mAdSetting.getAdHeight() != 0) {
            width = mAdSetting.getAdWidth();
            height = mAdSetting.getAdHeight();
        }
        // The download type falls back to 1 without mAdSetting, and only one ad is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mSourceBean.getPosId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setDownloadType(mAdSetting != null ? mAdSetting.getDownloadType() : 1)
                .build();
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.LogD("TorriVioSDK", "csj loadInteractionExpressAd onError--> code: " + code + " msg: " + msg);
                logReqError(code + "," + msg);
                mBaseOnAdRequestListener.onAdLoadFail(code, msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogUtils.LogD("TorriVioSDK", "csj loadInteractionExpressAd onNativeExpressAdLoad-->");
                // Only the first ad is kept, and it is rendered at once, so it is ready before
                // showAd is called.
                interstitialAd = ads.get(0);
                interstitialAd.setExpressInteractionListener(interactionListener);
                interstitialAd.render();
            }
        });
    }

    TTNativeExpressAd.AdInteractionListener interactionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onRenderSuccess(View view, float width, float height) {
            LogUtils.LogD("TorriVioSDK", "csj interstitial onRenderSuccess--->");
            // The request is logged as successful here, after rendering, not when the ad list
            // arrived.
            logReqSuccess();
            mBaseOnAdRequestListener.onAdLoaded();
        }

        @Override
        public void onAdShow(View view, int type) {
            LogUtils.LogD("TorriVioSDK", "csj interstitial onAdShow--->");
            logAdExposure();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdShow();
            }
        }

        @Override
        public void onAdClicked(View view, int type) {
            LogUtils.LogD("TorriVioSDK", "csj interstitial onAdClicked--->");
            logAdClick();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClick();
            }
        }

        @Override
        public void onAdDismiss() {
            // The dismissal is logged as a close before the listener is told.
            LogUtils.LogD("TorriVioSDK", "csj interstitial onAdDismiss--->");
            logAdClose();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClose();
            }
        }
    };
}
