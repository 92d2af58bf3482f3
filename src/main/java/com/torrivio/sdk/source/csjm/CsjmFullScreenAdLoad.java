/*
 * Loads and shows a GroMore full-screen video. requestAd initializes the SDK, asks
 * isNeedRequestAd, tags the analytics base, then builds a new GMFullVideoAd with the play listener
 * attached and loads it with an orientation slot. Load results are logged and passed to
 * mBaseOnAdRequestListener. showAd displays the ad only when it reports ready. Play events go
 * through fullVideoAdListener, which logs them and forwards them to mOnVideoAdListener, recording
 * the winning network on show.
 */
package com.torrivio.sdk.source.csjm;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.AdError;
import com.bytedance.msdk.api.v2.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.GMFullVideoAd;
import com.bytedance.msdk.api.v2.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.GMFullVideoAdLoadCallback;
import com.torrivio.sdk.utils.LogUtils;

/**
 * GroMore 全屏视频
 */
public class CsjmFullScreenAdLoad extends CsjmBaseAdLoad {

    private GMFullVideoAd fullVideoAd;

    @Override
    public void requestAd(Activity activity) {
        // A null activity returns without reporting any result.
        if (activity == null) {
            return;
        }
        // init runs on every call, including ones that isNeedRequestAd then answers from the held
        // ad or the show limit.
        init(activity);
        if (!isNeedRequestAd()) {
            return;
        }
        // These keys are added only after isNeedRequestAd, so answers from a cached ad or a
        // limited source log no request. They stay in mBaseTheoneEvent until setSourceBean
        // rebuilds it.
        mBaseTheoneEvent.putEnum("source", "gromore");
        mBaseTheoneEvent.putEnum("style", "fullscreen");
        // The request is logged before the orientation is picked. With no AdSetting, the
        // orientation falls back to 1.
        logReqStart();
        // 1: 竖屏, 2: 横屏
        int orientation = mAdSetting != null && mAdSetting.isShowLandScape() ? 2 : 1;
        // Each platform request creates a new ad object, and the play listener is attached before
        // loadAd so show callbacks are bound from the start.
        fullVideoAd = new GMFullVideoAd(activity, mSourceBean.getPosId());
        fullVideoAd.setFullVideoAdListener(fullVideoAdListener);
        fullVideoAd.loadAd(new GMAdSlotFullVideo.Builder().setOrientation(orientation).build(), new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoLoadFail(AdError adError) {
                LogUtils.LogD("TorriVioSDK", "csjm fullVideo onFullVideoLoadFail---> code: " + adError.code + " msg: " + adError.message);
                // The error is logged as code,message, so code 1 with message x logs "1,x".
                logReqError(adError.code + "," + adError.message);
                if (mBaseOnAdRequestListener != null) {
                    // The base listener clears the held-ad flag and passes the failure on to the
                    // manager.
                    mBaseOnAdRequestListener.onAdLoadFail(adError.code, adError.message);
                }
            }

            @Override
            public void onFullVideoAdLoad() {
                LogUtils.LogD("TorriVioSDK", "csjm fullVideo onFullVideoAdLoad---> ");
                logReqSuccess();
                if (mBaseOnAdRequestListener != null) {
                    // The base listener marks the ad as held, so the next request reuses it until
                    // it is shown.
                    mBaseOnAdRequestListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        // super clears the held-ad flag before the activity check, so a rejected activity still
        // discards the held ad.
        super.showAd(activity, container);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // If the ad is not ready, nothing is shown and no event fires.
        if (fullVideoAd != null && fullVideoAd.isReady()) {
            fullVideoAd.showFullAd(activity);
        }
    }

    @Override
    public void destroy() {
        // Only the ad from the latest request is destroyed.
        if (fullVideoAd != null) {
            fullVideoAd.destroy();
        }
    }

    GMFullVideoAdListener fullVideoAdListener = new GMFullVideoAdListener() {
        @Override
        public void onFullVideoAdShow() {
            LogUtils.LogD("TorriVioSDK", "csjm fullVideo onFullVideoAdShow---> ");
            // The winning network is read at show time, once GroMore has picked it.
            setGmShowInfo(fullVideoAd.getShowEcpm());
            logAdExposure();
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdShow();
            }
        }

        @Override
        public void onFullVideoAdClick() {
            LogUtils.LogD("TorriVioSDK", "csjm fullVideo onFullVideoAdClick---> ");
            logAdClick();
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdClick();
            }
        }

        @Override
        public void onFullVideoAdClosed() {
            LogUtils.LogD("TorriVioSDK", "csjm fullVideo onFullVideoAdClosed---> ");
            // Close is logged and forwarded. The held-ad flag was already cleared by showAd.
            logAdClose();
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onAdClose();
            }
        }

        @Override
        public void onVideoComplete() {
            LogUtils.LogD("TorriVioSDK", "csjm fullVideo onVideoComplete---> ");
            // Completion and skip are only forwarded, with no analytics event.
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onVideoComplete();
            }
        }

        @Override
        public void onSkippedVideo() {
            LogUtils.LogD("TorriVioSDK", "csjm fullVideo onSkippedVideo---> ");
            if (mOnVideoAdListener != null) {
                mOnVideoAdListener.onSkippedVideo();
            }
        }
    };
}
