// Stand-in for the GDT ad SDK (com.qq.e): a unified interstitial, a 300 dp placeholder dialog (loadAD,
// show) or a full-screen placeholder video that counts down, then completes (loadFullScreenAD).
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAd;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    public void show() {
        show(activity, false);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity, true);
    }

    public void destroy() {
        loaded = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void load() {
        StandInAd.load(posId, new StandInAd.Loaded() {
            @Override
            public void onResult(AdError error) {
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                loaded = true;
                listener.onADReceive();
            }
        });
    }

    /** A loaded ad shows once. */
    private void show(Activity activity, boolean fullScreen) {
        if (!loaded) {
            return;
        }
        loaded = false;
        dialog = StandInAd.show(activity, "Interstitial", fullScreen, fullScreen, new StandInAd.Events() {
            @Override
            public void onShow() {
                listener.onADExposure();
            }

            @Override
            public void onClick() {
                listener.onADClicked();
            }

            @Override
            public void onComplete() {
                if (mediaListener != null) {
                    mediaListener.onVideoComplete();
                }
            }

            @Override
            public void onClose() {
                listener.onADClosed();
            }
        });
    }
}
