package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the GroMore SDK: a banner ad. Its view is a placeholder, shown once in a window,
 * closed from its button.
 */
public class GMBannerAd extends GMStandInAd {
    private GMBannerAdListener listener;
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final GMAdSlotBanner adSlot, final GMBannerAdLoadCallback callback) {
        load(new LoadResult() {
            @Override
            public void onResult(AdError error) {
                if (error != null) {
                    callback.onAdFailedToLoad(error);
                    return;
                }
                bannerView = placeholderView(Color.rgb(255, 140, 0), "Banner", adSlot.width, adSlot.height,
                        new Events() {
                            @Override
                            public void onShow() {
                                if (listener != null) listener.onAdShow();
                            }

                            @Override
                            public void onClick() {
                                if (listener != null) listener.onAdClicked();
                            }

                            @Override
                            public void onClose() {
                                if (listener != null) listener.onAdClosed();
                            }
                        });
                callback.onAdLoaded();
            }
        });
    }

    /** Null before a load. */
    public View getBannerView() {
        return bannerView;
    }

    public void destroy() {
        listener = null;
        bannerView = null;
    }
}
