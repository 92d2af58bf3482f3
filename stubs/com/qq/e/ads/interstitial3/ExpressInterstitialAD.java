// Stand-in for the GDT ad SDK (com.qq.e): an express interstitial, a 300 dp placeholder dialog (half
// screen) or a full-screen placeholder video that counts down, then completes.
package com.qq.e.ads.interstitial3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAd;

public class ExpressInterstitialAD {

    private final String posId;
    private final ExpressInterstitialAdListener listener;
    private boolean loaded;
    private Dialog dialog;

    public ExpressInterstitialAD(Context context, String posId, ExpressInterstitialAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadHalfScreenAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    public void showHalfScreenAD(Activity activity) {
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

    private void load(final boolean video) {
        StandInAd.load(posId, new StandInAd.Loaded() {
            @Override
            public void onResult(AdError error) {
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                loaded = true;
                listener.onAdLoaded();
                if (video) {
                    listener.onVideoCached();
                }
                listener.onRenderSuccess();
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
        });
    }
}
