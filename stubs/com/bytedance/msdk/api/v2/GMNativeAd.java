package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the GroMore SDK: a native express ad. render() makes its placeholder view (answered
 * on the main looper); shown once the view is in a window; its close button is the dislike.
 */
public class GMNativeAd extends GMStandInAd {
    private final GMAdSlotNative adSlot;
    private GMNativeExpressAdListener listener;
    private GMDislikeCallback dislikeCallback;
    private View expressView;

    GMNativeAd(Context context, String adUnitId, GMAdSlotNative adSlot) {
        super(context, adUnitId);
        this.adSlot = adSlot;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
    }

    public void render() {
        expressView = placeholderView(Color.rgb(0, 128, 0), "信息流", adSlot.width, adSlot.height, new Events() {
            @Override
            public void onShow() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onClick() {
                if (listener != null) listener.onAdClick();
            }

            @Override
            public void onClose() {
                if (dislikeCallback != null) dislikeCallback.onSelected(0, "不感兴趣");
            }
        });
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRenderSuccess(adSlot.width, adSlot.height);
            }
        });
    }

    /** Null before render(). */
    public View getExpressView() {
        return expressView;
    }

    public void destroy() {
        listener = null;
        dislikeCallback = null;
    }
}
