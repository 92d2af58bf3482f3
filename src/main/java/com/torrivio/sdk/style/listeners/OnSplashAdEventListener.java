/*
 * Splash ad callbacks: the load result, show, click and close, a countdown tick carrying the
 * remaining milliseconds, and time-over at the end of the countdown.
 */
package com.torrivio.sdk.style.listeners;

import android.view.View;

/**
 * 开屏广告回调；点睛（缩小）的两个回调可不实现
 */
public interface OnSplashAdEventListener {

    void onAdShowLoaded();

    void onAdShowLoadFail(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    /**
     * Receives the milliseconds still left in the countdown, so the app can update its own skip
     * label.
     */
    void onAdTick(long millisUntilFinished);

    void onAdTimeOver();

    default void onZoomOut(View view) {
    }

    default void onZoomOutPlayFinish(View view) {
    }
}
