package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;

/**
 * Stand-in for the GroMore SDK: a full-screen video ad. Shown as a placeholder dialog that
 * completes after a short countdown, with a skip (later close) button.
 */
public class GMFullVideoAd extends GMStandInAd {
    private GMAdSlotFullVideo adSlot;
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final GMAdSlotFullVideo adSlot, final GMFullVideoAdLoadCallback callback) {
        load(new LoadResult() {
            @Override
            public void onResult(AdError error) {
                if (error != null) {
                    callback.onFullVideoLoadFail(error);
                } else {
                    GMFullVideoAd.this.adSlot = adSlot;
                    callback.onFullVideoAdLoad();
                }
            }
        });
    }

    /** True between a load and the show. */
    public boolean isReady() {
        return adSlot != null;
    }

    public void showFullAd(Activity activity) {
        if (adSlot == null) {
            return;
        }
        int orientation = adSlot.orientation == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        adSlot = null;
        showDialog(activity, Color.DKGRAY, "全屏视频", true, orientation, new Events() {
            @Override
            public void onShow() {
                if (listener != null) listener.onFullVideoAdShow();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onFullVideoAdClick();
            }

            @Override
            public void onComplete() {
                if (listener != null) listener.onVideoComplete();
            }

            @Override
            public void onSkip() {
                if (listener != null) listener.onSkippedVideo();
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onFullVideoAdClosed();
            }
        });
    }

    public void destroy() {
        adSlot = null;
        listener = null;
    }
}
