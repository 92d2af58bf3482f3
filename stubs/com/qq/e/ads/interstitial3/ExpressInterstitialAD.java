// Stand-in for the GDT ad SDK (com.qq.e): an express interstitial, a 300 dp placeholder dialog (half
// screen) or a full-screen placeholder video that counts down, then completes.
package com.qq.e.ads.interstitial3;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAd;

public class ExpressInterstitialAD {

    private final StandInAd.Slot slot;

    public ExpressInterstitialAD(Context context, String posId, final ExpressInterstitialAdListener listener) {
        slot = new StandInAd.Slot(posId) {
            @Override
            protected void onLoaded(boolean video) {
                listener.onAdLoaded();
                if (video) {
                    listener.onVideoCached();
                }
                // Every load here ends in onRenderSuccess; this stub never calls onRenderFail,
                // which the real SDK uses when rendering fails.
                listener.onRenderSuccess();
            }

            @Override
            protected void onError(AdError error) {
                listener.onError(error);
            }

            @Override
            public void onShow() {
                listener.onShow();
                listener.onExpose();
            }

            @Override
            public void onClick() {
                listener.onClick();
            }

            @Override
            public void onComplete() {
                listener.onVideoComplete();
            }

            @Override
            public void onClose() {
                listener.onClose();
            }
        };
    }

    public void loadHalfScreenAD() {
        slot.load(false);
    }

    public void loadFullScreenAD() {
        slot.load(true);
    }

    /** A loaded ad shows once. */
    public void showHalfScreenAD(Activity activity) {
        slot.show(activity, "Interstitial", false);
    }

    public void showFullScreenAD(Activity activity) {
        slot.show(activity, "Interstitial", true);
    }

    public void destroy() {
        slot.destroy();
    }
}
