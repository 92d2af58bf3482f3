/*
 * Callbacks for a native ad that the app lays out itself: the load result, a view to fill together
 * with its NativeCustomAdInfo, and show and click events.
 */
package com.torrivio.sdk.style.listeners;

import android.view.View;

import com.torrivio.sdk.data.entity.NativeCustomAdInfo;

/**
 * 自渲染信息流广告回调
 */
public interface OnNativeCustomAdListener {

    void onAdLoaded();

    void onAdLoadFail(int errorCode, String msg);

    void onRenderView(View view, NativeCustomAdInfo info);

    void onAdShow();

    void onAdClick();
}
