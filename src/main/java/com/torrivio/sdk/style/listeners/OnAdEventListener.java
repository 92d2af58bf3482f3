/*
 * Callbacks an ad reports through: the outcome of loading for a show, the show itself, clicks,
 * close, and whether its view rendered. Both failure callbacks carry a code and a message.
 */
package com.torrivio.sdk.style.listeners;

import android.view.View;

/**
 * 广告事件回调（插屏、信息流、banner、draw）
 */
public interface OnAdEventListener {

    void onAdShowLoaded();

    void onAdShowLoadFail(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRenderSuccess(View view);

    void onRenderFail(int code, String msg);
}
