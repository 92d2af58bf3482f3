// Stand-in for the GDT ad SDK (com.qq.e): a unified interstitial, a 300 dp placeholder dialog (loadAD,
// show) or a full-screen placeholder video that counts down, then completes (loadFullScreenAD).
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAd;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final StandInAd.Slot slot;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, final UnifiedInterstitialADListener listener) {
        this.activity = activity;
        slot = new StandInAd.Slot(posId) {
            @Override
            protected void onLoaded(boolean video) {
                listener.onADReceive();
            }

            @Override
            protected void onError(AdError error) {
                listener.onNoAD(error);
            }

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
                // Only video completion reaches the media listener here; the real SDK's media
                // listener also reports video start, pause and error.
                if (mediaListener != null) {
                    mediaListener.onVideoComplete();
                }
            }

            @Override
            public void onClose() {
                listener.onADClosed();
            }
        };
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        slot.load(false);
    }

    public void loadFullScreenAD() {
        slot.load(true);
    }

    /** A loaded ad shows once. */
    public void show() {
        slot.show(activity, "Interstitial", false);
    }

    public void showFullScreenAD(Activity activity) {
        slot.show(activity, "Interstitial", true);
    }

    public void destroy() {
        slot.destroy();
    }
}
