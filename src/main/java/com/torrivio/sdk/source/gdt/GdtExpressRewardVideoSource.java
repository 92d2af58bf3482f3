/*
 * Loads and shows a rendered rewarded-video ad through the ad SDK's ExpressRewardVideoAD, and
 * passes its lifecycle on to the SDK's own listeners. requestAd tags the shared base event with
 * source and style, builds the ad bound to rewardVideoListener and starts a load. onAdLoaded or
 * onError then settles the request and notifies the request listener. showAd only acts on the ad
 * object that requestAd created, so it has to follow a load. Show, click, reward, completion and
 * close go to the video listener, and a click also sends an adClick analytics event.
 */
package com.torrivio.sdk.source.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.utils.LogUtils;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.ixmebex.analytics.TheoneclickAgent;
import com.ixmebex.analytics.event.TheoneEvent;

import java.util.Map;

/**
 * @desc: 优量汇渲染激励视频
 */
public class GdtExpressRewardVideoSource extends BaseAdSource<GdtExpressRewardVideoSource> {

    /**
     * Replaced on every request that passes the checks and null until then, so showAd before any
     * request does nothing.
     */
    private ExpressRewardVideoAD rewardVideoAd;

    @Override
    public void requestAd(Activity activity) {
        if (activity == null) {
            return;
        }
        init(activity);
        // Returns here when the base class reports that no request is needed; init has already run
        // with the activity by this point.
        if (!isNeedRequestAd()) {
            return;
        }
        // These tags go into the shared base event, so each analytics event later copied from it
        // carries them too.
        mBaseTheoneEvent.putEnum("source", "qq");
        mBaseTheoneEvent.putEnum("style", "rewarded");
        logReqStart();
        // The ad is built on the application rather than the activity; the activity is only handed
        // over later, in showAD.
        rewardVideoAd = new ExpressRewardVideoAD(activity.getApplication(), mSourceBean.getPosId(), rewardVideoListener);
        rewardVideoAd.loadAD();

    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        super.showAd(activity, container);
        if (activity == null || activity.isFinishing()
                || activity.isDestroyed()) {
            return;
        }
        // hasShown keeps the same loaded ad from being shown a second time; showing again needs a
        // new requestAd.
        if (rewardVideoAd != null && !rewardVideoAd.hasShown()) {
            rewardVideoAd.showAD(activity);
        }
    }

    @Override
    public void destroy() {

    }

    ExpressRewardVideoAdListener rewardVideoListener = new ExpressRewardVideoAdListener() {

        @Override
        public void onClick() {
            LogUtils.LogD("TorriVioSDK", "gdt ExpressRewardVideoAD onADClick---> ");
            // Copies the base event so the click carries the source and style tags without
            // changing the shared event.
            TheoneEvent event = new TheoneEvent();
            event.putAll(mBaseTheoneEvent);
            TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adClick", event);
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdClick();
            }
        }

        @Override
        public void onVideoCached() {
            LogUtils.LogD("TorriVioSDK", "gdt ExpressRewardVideoAD onVideoCached---> ");
        }

        @Override
        public void onClose() {
            LogUtils.LogD("TorriVioSDK", "gdt ExpressRewardVideoAD onADClose---> ");
            logVideoEnd();
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdClose();
            }
        }

        @Override
        public void onExpose() {
            LogUtils.LogD("TorriVioSDK", "gdt ExpressRewardVideoAD onADExpose---> ");
        }

        @Override
        public void onReward(Map<String, Object> map) {
            LogUtils.LogD("TorriVioSDK", "gdt ExpressRewardVideoAD onReward---> ");
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onRewardVerify();
            }
        }

        @Override
        public void onAdLoaded() {
            LogUtils.LogD("TorriVioSDK", "gdt ExpressRewardVideoAD onADLoad---> " + "posId: " + mSourceBean.getPosId());
            logReqSuccess();
            if (mBaseOnAdRequestListener != null) {
                mBaseOnAdRequestListener.onAdLoaded();
            }
        }

        @Override
        public void onVideoComplete() {
            LogUtils.LogD("TorriVioSDK", "gdt ExpressRewardVideoAD onVideoComplete---> ");
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onVideoComplete();
            }
        }

        @Override
        public void onShow() {
            LogUtils.LogD("TorriVioSDK", "gdt ExpressRewardVideoAD onADShow---> ");
            logVideoStart();
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdShow();
            }
        }

        @Override
        public void onError(AdError adError) {
            LogUtils.LogD("TorriVioSDK", "gdt ExpressRewardVideoAD onError---> code: " + adError.getErrorCode() + " msg: " + adError.getErrorMsg() + " posId: " + mSourceBean.getPosId());
            // Code and message are joined as "code,msg", so code 1 with message "x" is logged as
            // "1,x".
            logReqError(adError.getErrorCode() + "," + adError.getErrorMsg());
            if (mBaseOnAdRequestListener != null) {
                mBaseOnAdRequestListener.onAdLoadFail(adError.getErrorCode(), adError.getErrorMsg());
            }
        }
    };
}
