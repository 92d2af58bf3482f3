/*
 * Loads and shows one Pangle rewarded video per source instance, and reports each step to
 * analytics and to the listeners inherited from AdSourceBase. loadAd builds an AdSlot from
 * mAdSetting and mSourceBean and sends an adRequest event. On success it keeps the ad in
 * rewardVideoAd and attaches rewardAdListener, and showAd then plays that stored ad.
 * mBaseTheoneEvent is shared across these callbacks: source, style and request_id are written onto
 * it, and every event sent copies it into a fresh TheoneEvent, so per-event keys such as status
 * never stick to it.
 */
package com.torrivio.sdk.source.pangle;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.utils.LogUtils;
import com.ixmebex.analytics.TheoneclickAgent;
import com.ixmebex.analytics.event.TheoneEvent;

public class RewardVideoSource extends AdSourceBase<RewardVideoSource> {

    /**
     * Set only by a successful load and cleared by destroy; while it is null, showAd plays
     * nothing.
     */
    private TTRewardVideoAd rewardVideoAd;

    @Override
    public void destroy() {
        rewardVideoAd = null;
    }

    @Override
    public void requestAd(Activity context) {
        if (context == null){
            return;
        }
        init(context);
    }

    @Override
    public void showAd(Activity context, ViewGroup parentView) {
        super.showAd(context, parentView);
        // The ad plays only on an activity that is neither finishing nor destroyed; otherwise the
        // call does nothing beyond super.showAd.
        if (context != null && !context.isFinishing() && !context.isDestroyed()){
            if (rewardVideoAd != null){
                rewardVideoAd.showRewardVideoAd(context);
            }
        }
    }

    @Override
    public void loadAd(final Activity context) {
        // When isNeedRequestAd is false, nothing is sent to analytics and no load starts.
        if (!isNeedRequestAd()) {
            return;
        }
        mBaseTheoneEvent.putEnum("source", "pangle");
        mBaseTheoneEvent.putEnum("style", "rewarded");
        TheoneEvent theoneEvent = new TheoneEvent();
        theoneEvent.putAll(mBaseTheoneEvent);
        theoneEvent.putEnum("status", "request");
        TheoneclickAgent.onEvent(context, "adRequest", theoneEvent);

        // 1: 竖屏, 2: 横屏
        int orientation = 1;
        if (mAdSetting != null) {
            if (mAdSetting.isShowLandScape()) {
                orientation = 2;
            }
        }

        // Without settings the download type stays 1; with settings the configured value replaces
        // it, whatever it is.
        int downLoadType = 1;
        if (mAdSetting != null) {
            downLoadType = mAdSetting.getDownloadType();
        }

        AdSlot adSlot;
        // The express size is set only when both dimensions are non-zero. A width of 640 with a
        // height of 0 takes the second builder, which has no accepted size. Both builders use the
        // fixed reward of 1 "金币" and an empty user id.
        if (mAdSetting != null && mAdSetting.getAdWidth() != 0 && mAdSetting.getAdHeight() != 0) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mSourceBean.getPosId())
                    .setSupportDeepLink(true)
                    .setRewardName("金币")
                    .setRewardAmount(1)
                    .setExpressViewAcceptedSize(mAdSetting.getAdWidth(), mAdSetting.getAdHeight())
                    .setUserID("")
                    .setOrientation(orientation)
                    .setDownloadType(downLoadType)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(mSourceBean.getPosId())
                    .setSupportDeepLink(true)
                    .setRewardName("金币")
                    .setRewardAmount(1)
                    .setUserID("")
                    .setOrientation(orientation)
                    .setDownloadType(downLoadType)
                    .build();
        }
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.LogD("TorriVioSDK", "csj loadRewardVideoAd onError--> code: " + code + " msg: " + msg);
                TheoneEvent theoneEvent = new TheoneEvent();
                theoneEvent.putAll(mBaseTheoneEvent);
                // The error is recorded as "code,msg": code 1 with message "x" becomes "1,x". It
                // is sent under adRequest through the SDK context, not the activity.
                theoneEvent.putEnum("status_error", code + "," + msg);
                TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adRequest", theoneEvent);

                if (mBaseOnAdRequestListener != null) {
                    mBaseOnAdRequestListener.onAdLoadFail(code, msg);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

                LogUtils.LogD("TorriVioSDK", "csj loadRewardVideoAd onRewardVideoAdLoad -->");
                rewardVideoAd = ttRewardVideoAd;
                // Any exception while reading request_id, such as a missing extra info map or a
                // value that is not a String, is dropped, and the load still counts as a success.
                try {
                    String requestId = (String) rewardVideoAd.getMediaExtraInfo().get("request_id");
                    LogUtils.showLogE("TorriVioSDK", "onRdVideoVrLoad---> request_id: " + requestId);
                    // Written to the shared base event so the later exposure, click and close
                    // events also carry this request id.
                    mBaseTheoneEvent.putEnum("request_id", requestId);
                } catch (Exception e) {
                }

                TheoneEvent theoneEvent = new TheoneEvent();
                theoneEvent.putAll(mBaseTheoneEvent);
                theoneEvent.putEnum("status", "success");
                TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adRequest", theoneEvent);

                // The listener is attached before onAdLoaded is called, so a showAd made from
                // within onAdLoaded already reports show, click and close.
                rewardVideoAd.setRewardAdInteractionListener(rewardAdListener);

                if (mBaseOnAdRequestListener != null) {
                    mBaseOnAdRequestListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.LogD("TorriVioSDK", "csj loadRewardVideoAd onRewardVideoCached-->");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                LogUtils.LogD("TorriVioSDK", "csj loadRewardVideoAd onRewardVideoCached-->");
            }
        });
    }

    /**
     * Shared by every ad this instance loads. Show, click and close are sent to analytics as
     * adExposure, adClick and adClose. Completion, video error and skip go only to
     * mOnVideoAdListener.
     */
    TTRewardVideoAd.RewardAdInteractionListener rewardAdListener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            LogUtils.LogD("TorriVioSDK", "csj loadRewardVideoAd onAdShow--->");

            TheoneEvent theoneEvent = new TheoneEvent();
            theoneEvent.putAll(mBaseTheoneEvent);
            TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adExposure", theoneEvent);
            if (null != mOnVideoAdListener) {
                mOnVideoAdListener.onAdShow();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtils.LogD("TorriVioSDK", "csj loadRewardVideoAd onAdClick--->");

            TheoneEvent theoneEvent = new TheoneEvent();
            theoneEvent.putAll(mBaseTheoneEvent);
            TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adClick", theoneEvent);
            if (null != mOnVideoAdListener) {
                mOnVideoAdListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            LogUtils.LogD("TorriVioSDK", "csj loadRewardVideoAd onAdClose--->");

            TheoneEvent theoneEvent = new TheoneEvent();
            theoneEvent.putAll(mBaseTheoneEvent);
            TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adClose", theoneEvent);
            if (null != mOnVideoAdListener) {
                mOnVideoAdListener.onAdClose();
            }
        }

        @Override
        public void onVideoComplete() {
            LogUtils.LogD("TorriVioSDK", "csj loadRewardVideoAd onVideoComplete--->");
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onVideoComplete();
            }
        }

        @Override
        public void onVideoError() {
            LogUtils.LogD("TorriVioSDK", "csj loadRewardVideoAd onVideoError--->");

            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onVideoError();
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            // 获奖回调
            LogUtils.LogD("TorriVioSDK", "csj loadRewardVideoAd onRewardVerify--->");
            // Only a passed verification is passed on, without its other arguments.
            if (rewardVerify && mOnVideoAdListener != null) {
                mOnVideoAdListener.onRewardVerify();
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtils.LogD("TorriVioSDK", "csj loadRewardVideoAd onSkippedVideo--->");
            if (null != mOnVideoAdListener) {
                mOnVideoAdListener.onSkippedVideo();
            }
        }
    };
}
