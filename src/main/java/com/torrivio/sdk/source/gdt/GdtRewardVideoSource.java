/*
 * Loads and shows a full-screen rewarded video through the ad SDK's RewardVideoAD and passes its
 * events on. requestAd tags the shared base event with source "qq" and style "rewarded", sends an
 * adRequest event with status "request", and starts a load bound to rewardVideoListener. onADLoad
 * or onError closes the request with a success or status_error adRequest event and notifies the
 * request listener. showAd plays the loaded ad at most once. The playback callbacks report
 * exposure, clicks, reward, completion and close to the video listener.
 */
package com.torrivio.sdk.source.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.utils.LogUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.ixmebex.analytics.TheoneclickAgent;
import com.ixmebex.analytics.event.TheoneEvent;

import java.util.Map;

public class GdtRewardVideoSource extends BaseAdSource<GdtRewardVideoSource> {

    /**
     * Null until a request passes the checks, and replaced on each request after that.
     */
    private RewardVideoAD rewardVideoAd;

    @Override
    public void destroy() {

    }

    @Override
    public void requestAd(Activity activity) {
        if (null == activity) {
            return;
        }
        init(activity);
        // Returns before any analytics is sent when the base class reports that no request is
        // needed.
        if (!isNeedRequestAd()) {
            return;
        }
        mBaseTheoneEvent.putEnum("source", "qq");
        mBaseTheoneEvent.putEnum("style", "rewarded");
        // A copy of the base event, so the "request" status tag stays off the shared event.
        TheoneEvent reqEvent = new TheoneEvent();
        reqEvent.putAll(mBaseTheoneEvent);
        reqEvent.putEnum("status", "request");
        TheoneclickAgent.onEvent(activity, "adRequest", reqEvent);

        // Built on the application; the activity itself is only passed to showAD.
        rewardVideoAd = new RewardVideoAD(activity.getApplication(), mSourceBean.getPosId(), rewardVideoListener);
        rewardVideoAd.loadAD();

    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        super.showAd(activity, container);
        if (null == activity || activity.isFinishing()
                || activity.isDestroyed()) {
            return;
        }
        // hasShown stops a second call from replaying the same loaded ad; another requestAd is
        // needed to show again.
        if (null != rewardVideoAd && !rewardVideoAd.hasShown()) {
            rewardVideoAd.showAD(activity);
        }
    }


    RewardVideoADListener rewardVideoListener = new RewardVideoADListener() {

        @Override
        public void onADLoad() {
            LogUtils.LogD("TorriVioSDK", "gdt RewardVideoAD onADLoad---> ");
            TheoneEvent reqEvent = new TheoneEvent();
            reqEvent.putAll(mBaseTheoneEvent);
            // Uses the same adRequest event name as the start event, told apart only by the status
            // value.
            reqEvent.putEnum("status", "success");
            TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adRequest", reqEvent);
            if (mBaseOnAdRequestListener != null) {
                mBaseOnAdRequestListener.onAdLoaded();
            }
        }

        @Override
        public void onVideoCached() {
            LogUtils.LogD("TorriVioSDK", "gdt RewardVideoAD onVideoCached---> ");
        }

        @Override
        public void onADShow() {
            LogUtils.LogD("TorriVioSDK", "gdt RewardVideoAD onADShow---> ");
            TheoneEvent event = new TheoneEvent();
            event.putAll(mBaseTheoneEvent);
            // Exposure is counted here in onADShow, while onADExpose below only writes a debug
            // log.
            TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adExposure", event);
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdShow();
            }
        }

        @Override
        public void onADExpose() {
            LogUtils.LogD("TorriVioSDK", " onADExpose---> ");
        }

        @Override
        public void onReward(Map<String, Object> map) {
            LogUtils.LogD("TorriVioSDK", "gdt RewardVideoAD onReward---> ");
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onRewardVerify();
            }
        }

        @Override
        public void onADClick() {
            LogUtils.LogD("TorriVioSDK", "gdt RewardVideoAD onADClick---> ");
            TheoneEvent event = new TheoneEvent();
            event.putAll(mBaseTheoneEvent);
            TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adClick", event);
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdClick();
            }
        }

        @Override
        public void onVideoComplete() {
            LogUtils.LogD("TorriVioSDK", "gdt RewardVideoAD onVideoComplete---> ");
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onVideoComplete();
            }
        }

        @Override
        public void onADClose() {
            LogUtils.LogD("TorriVioSDK", "gdt RewardVideoAD onADClose---> ");
            TheoneEvent event = new TheoneEvent();
            event.putAll(mBaseTheoneEvent);
            // The close goes to analytics first, and the listener is told after it.
            TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adClose", event);
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdClose();
            }
        }

        @Override
        public void onError(AdError adError) {
            LogUtils.LogD("TorriVioSDK", "gdt RewardVideoAD onError---> code: " + adError.getErrorCode() + " msg: " + adError.getErrorMsg());
            TheoneEvent reqEvent = new TheoneEvent();
            reqEvent.putAll(mBaseTheoneEvent);
            // The failure is tagged status_error as "code,msg", for example "1,x" for code 1 with
            // message "x".
            reqEvent.putEnum("status_error", adError.getErrorCode() + "," + adError.getErrorMsg());
            TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adRequest", reqEvent);
            if (mBaseOnAdRequestListener != null) {
                mBaseOnAdRequestListener.onAdLoadFail(adError.getErrorCode(), adError.getErrorMsg());
            }
        }
    };
}
