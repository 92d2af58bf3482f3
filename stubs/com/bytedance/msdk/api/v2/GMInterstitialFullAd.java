package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.graphics.Color;

/**
 * Stand-in for the GroMore SDK: an interstitial ad, shown as a placeholder dialog with a close
 * button.
 */
public class GMInterstitialFullAd extends GMStandInAd {
    private boolean ready;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final GMInterstitialFullAdLoadCallback callback) {
        load(new LoadResult() {
            @Override
            public void onResult(AdError error) {
                if (error != null) {
                    callback.onInterstitialFullLoadFail(error);
                } else {
                    ready = true;
                    callback.onInterstitialFullAdLoad();
                }
            }
        });
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        showDialog(activity, Color.BLUE, "插屏", false, KEEP_ORIENTATION, new Events() {
            @Override
            public void onShow() {
                if (listener != null) listener.onInterstitialFullShow();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onInterstitialFullClick();
            }

            @Override
            public void onClose() {
                if (listener != null) listener.onInterstitialFullClosed();
            }
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
