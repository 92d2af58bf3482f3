package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: native express events.
 */
public interface GMNativeExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onRenderSuccess(float width, float height);
}
