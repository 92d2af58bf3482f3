/*
 * Loads and shows one Pangle full-screen video ad. On success, loadAd stores the ad, records its
 * request_id when present and attaches videoListener before telling the request listener, so the
 * listener is in place before any show. showAd plays the stored ad only on a live Activity.
 * Completion and skip are sent only to the video listener, never to the event listener. destroy
 * just drops the stored reference.
 */
package com.torrivio.sdk.source.pangle;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.torrivio.sdk.utils.LogUtils;

/**
 * Pangle full-screen video source, also the csj interstitial for renderType "1". The interstitial
 * manager wires an event listener besides the video one: show, click and close then go to the
 * event listener, else to the video listener.
 */
public class CsjVideoAdLoad extends AdSourceBase<CsjVideoAdLoad> {

    /**
     * Set in onFullScreenVideoAdLoad; it is null until a load succeeds or after destroy, and
     * showAd then does nothing beyond the base call.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    @Override
    public void destroy() {
        fullScreenVideoAd = null;
    }

    @Override
    public void requestAd(Activity context) {
        if (context == null) {
            return;
        }
        init(context);
    }

    @Override
    public void showAd(Activity context, ViewGroup parentView) {
        super.showAd(context, parentView);
        // Showing on a finishing or destroyed Activity is skipped, so a call that arrives after
        // the screen closes is silently dropped.
        if (context != null && !context.isFinishing() && !context.isDestroyed() && fullScreenVideoAd != null) {
            fullScreenVideoAd.showFullScreenVideoAd(context);
        }
    }

    @Override
    public void loadAd(Activity context) {
        // When isNeedRequestAd is false, nothing is requested and no request event is logged.
        if (!isNeedRequestAd()) {
            return;
        }
        mBaseTheoneEvent.putEnum("source", "pangle");
        mBaseTheoneEvent.putEnum("style", "fullscreen");
        logReqStart();
        // 1: 竖屏, 2: 横屏
        int orientation = mAdSetting != null && mAdSetting.isShowLandScape() ? 2 : 1;
        // Orientation falls back to 1 when no setting exists, and the download type also falls
        // back to 1.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(mSourceBean.getPosId())
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .setDownloadType(mAdSetting != null ? mAdSetting.getDownloadType() : 1);
        // The express size is set only when both width and height are non-zero; otherwise the slot
        // carries no express size at all.
        if (mAdSetting != null && mAdSetting.getAdWidth() != 0 && mAdSetting.getAdHeight() != 0) {
            builder.setExpressViewAcceptedSize(mAdSetting.getAdWidth(), mAdSetting.getAdHeight());
        }
        adNative.loadFullScreenVideoAd(builder.build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.LogD("TorriVioSDK", "csj loadFullScreenVideoAd onError--> code: " + code + " msg: " + msg);
                logReqError(code + "," + msg);
                mBaseOnAdRequestListener.onAdLoadFail(code, msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.LogD("TorriVioSDK", "csj loadFullScreenVideoAd onFullScreenVideoAdLoad-->");
                fullScreenVideoAd = ad;
                // If getMediaExtraInfo returns null or request_id is not a String, the exception
                // is swallowed, so a missing id never blocks the success path.
                try {
                    mBaseTheoneEvent.putEnum("request_id", (String) ad.getMediaExtraInfo().get("request_id"));
                } catch (Exception e) {
                }
                logReqSuccess();
                // The listener is set before onAdLoaded, so a show started inside that callback
                // already has its events wired.
                ad.setFullScreenVideoAdInteractionListener(videoListener);
                mBaseOnAdRequestListener.onAdLoaded();
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.LogD("TorriVioSDK", "csj loadFullScreenVideoAd onFullScreenVideoCached-->");
            }
        });
    }

    /**
     * Shared by every show of this instance; it logs exposure, click and close before forwarding
     * them.
     */
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener videoListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            LogUtils.LogD("TorriVioSDK", "csj fullScreenVideo onAdShow--->");
            logAdExposure();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdShow();
            } else if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdShow();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtils.LogD("TorriVioSDK", "csj fullScreenVideo onAdClick--->");
            logAdClick();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClick();
            } else if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            LogUtils.LogD("TorriVioSDK", "csj fullScreenVideo onAdClose--->");
            logAdClose();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClose();
            } else if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdClose();
            }
        }

        // Completion has no log call and ignores mOnAdEventListener, so an interstitial caller
        // sees it only through the video listener.
        @Override
        public void onVideoComplete() {
            LogUtils.LogD("TorriVioSDK", "csj fullScreenVideo onVideoComplete--->");
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onVideoComplete();
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtils.LogD("TorriVioSDK", "csj fullScreenVideo onSkippedVideo--->");
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onSkippedVideo();
            }
        }
    };
}
